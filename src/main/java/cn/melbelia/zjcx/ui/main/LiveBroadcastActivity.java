/*
 * Form for starting a live broadcast: a grid of categories taken from the bundled LiveCategoryDto,
 * a title, a free or paid price and one cover picture. Tapping the cover asks for camera and
 * storage permissions, then opens the image selector, whose result fills pathList and the cover
 * preview. The start button checks the form in order, uploads the cover through QiniuUtils, then
 * startLive posts the fields and passes the returned room id to getLiveDetail. That method makes
 * sure the IM user is logged in, opens EnterZhiBoActivity and finishes this form. The permission
 * steps share mPerms, mReason and the mExcuted flag.
 */
package cn.melbelia.zjcx.ui.main;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.api.HomeApi;
import cn.melbelia.zjcx.dto.LiveCategoryDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.QueRuleDto;
import cn.melbelia.zjcx.ui.main.adapter.LiveBroadcastAdapter;
import cn.melbelia.zjcx.util.ListUtil;
import cn.melbelia.zjcx.util.QiniuUtils;
import cn.melbelia.zjcx.util.ToastUtils;

import com.library.activity.BasePermissionActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.NGridView;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LiveBroadcastActivity extends BasePermissionActivity {
    String TAG = "LiveBroadcastActivity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rb_free)
    RadioButton rbFree;
    @BindView(R.id.rb_charge)
    RadioButton rbCharge;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.radio_groud)
    RadioGroup radioGroud;
    @BindView(R.id.gridview)
    NGridView gridview;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Rationale text shown both in the permission request and in the app-settings dialog from
     * refuseOperate.
     */
    protected String mReason = "";
    /**
     * Request code that ties EasyPermissions results to the annotated requiresPermission and to
     * onPermissionsGranted.
     */
    private static final int RC_PERMISSION = 0x8001;
    /**
     * Replaced by each selector result; only its first path is shown and uploaded, and an empty
     * list blocks starting.
     */
    private List<String> pathList = new ArrayList<>();
    private ImgSelConfig mConfig;
    /**
     * Set once the selector has been opened for the current cover tap, so the two routes into
     * permissionsGranted open it only once; each tap resets it.
     */
    private boolean mExcuted;
    private String[] mPerms;
    /**
     * Request code for the image selector, matched in onActivityResult.
     */
    private static final int RC_PIC = 545;
    private LiveBroadcastAdapter mAdapter;
    private List<QueRuleDto> mData = new ArrayList<>();
    private LiveCategoryDto dto;
    private String title;
    /**
     * Stays "0" for free broadcasts and is the value sent as price.
     */
    private String price = "0";
    private String image;
    private HomeApi homeApi = Http.http.createApi(HomeApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        dto = (LiveCategoryDto) bundle.getSerializable("LiveCategoryDto");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("发起直播");
        mData.clear();
        // The bundle must carry a LiveCategoryDto, since its category list is read here without a
        // null check.
        mData.addAll(dto.getLiveCategoryDto());

        mAdapter = new LiveBroadcastAdapter(context, mData);
        gridview.setAdapter(mAdapter);
        initConfig();

    }

    @Override
    protected void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips one category, so any number can be selected at once.
                mData.get(position).setCheck(!mData.get(position).isCheck());
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.back, R.id.iv_cover, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_cover:
                // Clears the guard so this tap can open the selector again.
                mExcuted = false;
                requiresPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, getString(R.string.not_open_permission));


                break;
            case R.id.btn_start:
                title = etTitle.getText().toString().trim();

                if (CheckUtil.isNull(title)) {
                    showToast("标题不能为空");
                    return;
                }
                // If neither radio button is checked, price keeps its last value, "0" at first.
                if (rbFree.isChecked()) {
                    price = "0";
                } else if (rbCharge.isChecked()) {
                    if (CheckUtil.isNull(etPrice.getText().toString())) {
                        showToast("价格不能为空");
                        return;
                    } else {
                        price = etPrice.getText().toString().trim();
                    }
                }
                // At least one category must be selected before the cover is checked, so the
                // toasts appear in this order.
                boolean isCheck = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        isCheck = true;
                        break;
                    }
                }
                if (!isCheck) {
                    showToast("请选择直播分类");
                    return;
                }
                // Collects the ids of the selected categories; final so the upload callback can
                // pass them on.
                final List<String> categoryData = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        categoryData.add(mData.get(i).getId());
                    }
                }
                // A cover must have been picked; its first path is what gets uploaded.
                if (pathList.size() == 0) {
                    showToast("请选择封面");
                    return;
                }

                showLoading();
                // Uploads the cover first, and the broadcast is created only from the upload
                // callback, once a non-empty key comes back.
                QiniuUtils.upload(pathList.get(0), new QiniuUtils.CallBack() {
                    @Override
                    public void complete(String key) {//上传完成

                        dismissLoading();
                        if (CheckUtil.isNull(key)) {
                            showToast("上传图片失败");
                        } else {
                            // The upload key is kept as the image field sent by startLive.
                            image = "" + key;
                            startLive(categoryData);
                        }
                    }

                    @Override
                    public void process(double persont) {

                    }
                });

                break;
        }
    }

    private void startLive(List<String> categoryData) {
        Map params = new HashMap();
        // Selected category ids are sent as one value built by ListUtil.listToString.
        params.put("category", ListUtil.listToString(categoryData));
        params.put("title", title);
        params.put("image", image);
        params.put("price", price);

        showLoading();
        homeApi.startLive(params).enqueue(new CallBack<String>() {
            @Override
            public void success(final String response) {
                dismissLoading();
                // The string this call returns is used as the room id for the detail request.
                getLiveDetail(response);
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);
            }
        });

    }

    private void getLiveDetail(final String roomId) {
        showLoading();
        homeApi.getLiveDetail(roomId).enqueue(new CallBack<LiveDetailDto>() {
            @Override
            public void success(final LiveDetailDto response) {
                dismissLoading();
                // If the IM user already matches the stored "hxId", the broadcast opens at once.
                // Otherwise it logs in with "hxId" and "sign" first. A failed IM login is shown as
                // a toast, and the user stays on this form.
                if (TIMManager.getInstance().getLoginUser().equals(Hawk.get("hxId", ""))) {
                    LogUtil.e(TAG, "已经登录");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LiveDetailDto", response);
                    bundle.putString("roomId", roomId);
                    startActivity(bundle, EnterZhiBoActivity.class);
                    // Finishing removes this form, so going back from the broadcast does not
                    // return here.
                    finish();
                } else {
                    showLoading();
                    TIMManager.getInstance().login(Hawk.get("hxId", ""), Hawk.get("sign", ""), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            dismissLoading();
                            LogUtil.e(TAG, "login im failed splash" + code + desc);
                            showToast(getString(R.string.login_fail));
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            LogUtil.e(TAG, "登录成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LiveDetailDto", response);
                            bundle.putString("roomId", roomId);
                            startActivity(bundle, EnterZhiBoActivity.class);
                            finish();

                        }
                    });
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissLoading();
                ToastUtils.showToast(context, code, message);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns early and leaves the earlier cover and pathList as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_PIC:
                // Replaces pathList with the selector's "result" list and previews its first path,
                // with a default picture as placeholder.
                pathList = data.getStringArrayListExtra("result");
                GlideUtil.loadPicture(pathList.get(0), ivCover, R.mipmap.me_defaultavatar);
                break;
        }
    }

    /**
     * 选择图片配置
     */
    private void initConfig() {
        // Selector settings: a single picture, a camera entry first, a 1:1 crop at 200 by 200, and
        // nothing remembered between openings.
        mConfig = new ImgSelConfig.Builder(mContext, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                GlideUtil.loadPicture(path, imageView);
            }
        })
                // 是否多选
                .multiSelect(false)
                // 是否记住已选图片
                .rememberSelected(false)
                //"确定"按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                //"确定"按钮文字颜色
                .btnTextColor(Color.WHITE)
                //状态栏颜色
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                //返回键图标
                .backResId(R.mipmap.nav_ic_back_03)
                //标题
                .title(getString(R.string.picture))
                //标题文字颜色
                .titleColor(Color.WHITE)
                //TitleBar背景色
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color))
                //设置裁剪框
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        // Empties the library's shared Constant.imageList before any selection is made.
        Constant.imageList.clear();
    }

    /**
     * Stores the permissions and rationale in fields so the no-argument variant, which
     * EasyPermissions calls back, can use them.
     */
    @Override
    protected void requiresPermission(String[] perms, String reason) {
        mReason = reason;
        mPerms = perms;
        requiresPermission();
    }

    /**
     * Because of the annotation, EasyPermissions runs this again once every RC_PERMISSION
     * permission is granted.
     */
    @AfterPermissionGranted(RC_PERMISSION)
    private void requiresPermission() {
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            // Location permissions get an extra AppOps check; for the cover's camera and storage
            // request this stays false and flow goes straight to permissionsGranted.
            boolean locationPermission = false;
            for (String perm : mPerms) {
                if (CheckUtil.checkEqual(perm, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || CheckUtil.checkEqual(perm, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationPermission = true;
                    break;
                }
            }
            // On KitKat and later, a fine-location op set to MODE_IGNORED sends the user to the
            // settings dialog even though the permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && locationPermission) {
                AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), getPackageName());
                if (mode == AppOpsManager.MODE_IGNORED) {
                    refuseOperate();
                    return;
                }
            }
            permissionsGranted(mPerms);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, mReason, RC_PERMISSION, mPerms);
        }
    }

    @Override
    protected void permissionsGranted(String[] perms) {
        // Opens the selector only on the first call per cover tap, since both the annotated method
        // and onPermissionsGranted can reach here.
        if (!mExcuted) {
            ImgSelActivity.startActivity(mContext, mConfig, RC_PIC);
            mExcuted = true;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_PERMISSION:
                // Copies the granted list into an array for permissionsGranted, which runs only
                // once every asked permission is held.
                String[] ps = new String[perms.size()];
                for (int i = 0, len = perms.size(); i < len; i++) {
                    ps[i] = perms.get(i);
                }
                if (EasyPermissions.hasPermissions(this, mPerms)) {
                    permissionsGranted(ps);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission opens the settings dialog; any other denial does
        // nothing, and a new tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            refuseOperate();
        }
    }

    /**
     * Opens a dialog that directs the user to the app's settings, using mReason as its rationale.
     */
    private void refuseOperate() {
        // This will display a dialog directing them to enable the permission in app settings.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.no_permission)
                .setRationale(mReason)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build().show();
    }
}
