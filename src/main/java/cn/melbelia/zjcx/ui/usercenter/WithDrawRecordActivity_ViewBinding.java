package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.library.widget.refreshlayout.RefreshLayout;

/**
 * Binds WithDrawRecordActivity's views and the click on its message icon for ButterKnife. Views
 * are found with the required-view helpers, so a missing or wrongly typed view fails at bind time.
 * The click goes through a debouncing listener to target.onViewClicked. unbind clears every bound
 * field and the listener, and can run only once.
 */
public class WithDrawRecordActivity_ViewBinding implements Unbinder {
  private WithDrawRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View ivMessageView;

  @UiThread
  public WithDrawRecordActivity_ViewBinding(WithDrawRecordActivity target) {
    // Uses the activity's decor view as the root when searching for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawRecordActivity_ViewBinding(final WithDrawRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_record, "field 'mRvWithdrawRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'mTvBubble'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRecordActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWithdrawRecord = null;
    target.mRefreshLayout = null;
    target.mIvMessage = null;
    target.mTvBubble = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // back into the activity.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
