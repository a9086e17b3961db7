/*
 * Fills MyActivitiesActivity's view fields from a source view and routes clicks on the iv_message
 * view to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the source. unbind clears every bound field, removes the click listener,
 * and may be called only once.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.widget.MyScrollView;

import com.library.widget.NListView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;

public class MyActivitiesActivity_ViewBinding implements Unbinder {
    private MyActivitiesActivity target;

    /**
     * Holds the iv_message view so unbind can remove the click listener set on it.
     */
    private View view2131296615;

    @UiThread
    public MyActivitiesActivity_ViewBinding(MyActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivitiesActivity_ViewBinding(final MyActivitiesActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the source lacks the id
        // or the view has another type.
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        // The view is looked up once and then used both for the field and for the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
        target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
        view2131296615 = view;
        // The debouncing listener filters out rapid repeat clicks before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'mTvBubble'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'mTipLayout'", TipLayout.class);
        target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivitiesActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRight = null;
        target.mIvMessage = null;
        target.mTvBubble = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mTipLayout = null;
        target.mFlMessage = null;
        target.scrollView = null;

        // Dropping the listener releases its reference to the activity held through the captured
        // target.
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
    }
}
