/*
 * Binds the delivery-address edit screen's views to fields on the activity and sends clicks on two
 * of them to its onViewClicked handler. The two-argument constructor looks up every view under the
 * given root and fails if any is missing. The one-argument form searches the window's decor view,
 * so the activity's content must already be set. The two clickable views are kept in fields so
 * unbind can remove their listeners. unbind may run only once; a second call throws.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class EditDeliveryAddressActivity_ViewBinding implements Unbinder {
    private EditDeliveryAddressActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; view2131297010 does the same for
     * the choose-address view.
     */
    private View view2131297106;

    private View view2131297010;

    @UiThread
    public EditDeliveryAddressActivity_ViewBinding(EditDeliveryAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditDeliveryAddressActivity_ViewBinding(final EditDeliveryAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view2131297106 = view;
        // DebouncingOnClickListener ignores a second click that fires before the first one is
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtDeliveryName = Utils.findRequiredViewAsType(source, R.id.et_delivery_name, "field 'mEtDeliveryName'", EditText.class);
        target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'mEtContactNumber'", EditText.class);
        target.mEtInputAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'mEtInputAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'mTvChooseAddress' and method 'onViewClicked'");
        target.mTvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'mTvChooseAddress'", TextView.class);
        view2131297010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also serves as the bound flag: null means the bindings were already cleared.
        EditDeliveryAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRight = null;
        target.mEtDeliveryName = null;
        target.mEtContactNumber = null;
        target.mEtInputAddress = null;
        target.mTvChooseAddress = null;

        // Removing the listeners drops the anonymous callbacks, which hold a reference to the
        // activity.
        view2131297106.setOnClickListener(null);
        view2131297106 = null;
        view2131297010.setOnClickListener(null);
        view2131297010 = null;
    }
}
