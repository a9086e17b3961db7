/*
 * Connects PaySuccessActivity's five view fields to its layout and routes taps on the message
 * icon, the view-order text and the back-to-shop text to its single onViewClicked handler. The
 * constructor looks up every view and installs the click listeners; unbind reverses both and may
 * run only once, throwing if called again.
 */
package cn.melbelia.zjcx.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind can still detach
   * their listeners after clearing the target.
   */
  private View ivMessageView;
  private View tvViewOrderView;
  private View tvBackToShopView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Without an explicit source, views are searched under the activity window's decor view, which
    // holds the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView then checks the type, so from one
    // lookup each clickable is both assigned to its field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    ivMessageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'mTvBubble'", TextView.class);
    target.mTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_order, "field 'tvViewOrder' and method 'onViewClicked'");
    target.tvViewOrder = Utils.castView(view, R.id.tv_view_order, "field 'tvViewOrder'", TextView.class);
    tvViewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_shop, "field 'tvBackToShop' and method 'onViewClicked'");
    target.tvBackToShop = Utils.castView(view, R.id.tv_back_to_shop, "field 'tvBackToShop'", TextView.class);
    tvBackToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessage = null;
    target.mTvBubble = null;
    target.mTvOrderSn = null;
    target.tvViewOrder = null;
    target.tvBackToShop = null;

    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvViewOrderView.setOnClickListener(null);
    tvViewOrderView = null;
    tvBackToShopView.setOnClickListener(null);
    tvBackToShopView = null;
  }
}
