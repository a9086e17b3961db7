/*
 * Subclasses call requiresPermission with permissions and a reason. The system's answer returns
 * through onRequestPermissionsResult to EasyPermissions, which calls onPermissionsGranted or
 * onPermissionsDenied here. Each request overwrites the stored set and reason.
 */
package com.library.activity;

import com.library.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A screen that asks for runtime permissions through EasyPermissions. requiresPermission runs
 * permissionsGranted at once when all are held, else asks for them; a permanent refusal offers the
 * app's settings.
 */
public abstract class BasePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_PERMISSIONS = 0x7001;
    /**
     * The whole set asked for, so the granted callback can recheck all of it and not just the part
     * granted in that answer.
     */
    private String[] mPermissions;
    private String mPermissionReason;

    protected void requiresPermission(String[] perms, String reason) {
        mPermissions = perms;
        mPermissionReason = reason;
        if (EasyPermissions.hasPermissions(this, perms)) {
            permissionsGranted(perms);
        } else {
            EasyPermissions.requestPermissions(this, reason, RC_PERMISSIONS, perms);
        }
    }

    protected abstract void permissionsGranted(String[] perms);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // With two permissions asked and one refused, this still fires for the granted one, but
        // hasPermissions fails, so permissionsGranted waits for the full set.
        if (requestCode == RC_PERMISSIONS && EasyPermissions.hasPermissions(this, mPermissions)) {
            permissionsGranted(mPermissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An ordinary refusal does nothing; only a permanent one opens the dialog, using the
        // stored reason as its text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.no_permission)
                    .setRationale(mPermissionReason)
                    .setPositiveButton(R.string.confirm)
                    .setNegativeButton(R.string.cancel)
                    .build().show();
        }
    }
}
