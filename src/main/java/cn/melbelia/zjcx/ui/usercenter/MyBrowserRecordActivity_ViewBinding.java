/*
 * Fills MyBrowserRecordActivity's view fields from a source view and routes clicks on the
 * iv_message view to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls the fields, removes the listener, and
 * throws if it is called a second time.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.flyco.tablayout.SlidingTabLayout;

public class MyBrowserRecordActivity_ViewBinding implements Unbinder {
    private MyBrowserRecordActivity target;

    /**
     * Holds the iv_message view so unbind can remove the click listener set on it.
     */
    private View view2131296615;

    @UiThread
    public MyBrowserRecordActivity_ViewBinding(MyBrowserRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBrowserRecordActivity_ViewBinding(final MyBrowserRecordActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is absent from
        // the source or has another view type.
        View view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
        target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so that the switch in onViewClicked can read its
                // id.
                target.onViewClicked(v);
            }
        });
        target.mTvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'mTvBubble'", TextView.class);
        target.mSl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'mSl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBrowserRecordActivity target = this.target;
        // target is cleared on the first call, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMessage = null;
        target.mTvBubble = null;
        target.mSl = null;
        target.mVp = null;
        target.mFlMessage = null;

        // Removing the listener drops its reference to the activity captured as target.
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
    }
}
