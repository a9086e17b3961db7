/*
 * Connects an order-row holder to the views of its inflated row and later disconnects them. The
 * constructor looks up each of the eleven views by id in the given row view and stores it in the
 * holder's field of the same name. unbind then clears those same fields, and it can run only once
 * per binding object.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class MyOrderListAdapter$ViewHoler_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and a null value is how a second
   * unbind is detected.
   */
  private MyOrderListAdapter.ViewHoler target;

  @UiThread
  public MyOrderListAdapter$ViewHoler_ViewBinding(MyOrderListAdapter.ViewHoler target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or holds a view of
    // another widget type, so the row layout must provide all eleven ids with these types.
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mOrderGoodsTitle = Utils.findRequiredViewAsType(source, R.id.order_goods_title, "field 'mOrderGoodsTitle'", TextView.class);
    target.mTvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'mTvGoodsType'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'mTvGoodsNumber'", TextView.class);
    target.mTvGoodsNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_number2, "field 'mTvGoodsNumber2'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvActionStatus = Utils.findRequiredViewAsType(source, R.id.tv_action_status, "field 'mTvActionStatus'", TextView.class);
    target.mRvButtonField = Utils.findRequiredViewAsType(source, R.id.rv_button_field, "field 'mRvButtonField'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListAdapter.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the null check above and
    // throws instead of clearing again.
    this.target = null;

    target.mTvOrderNumber = null;
    target.mTvOrderStatus = null;
    target.mIvImage = null;
    target.mOrderGoodsTitle = null;
    target.mTvGoodsType = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsNumber = null;
    target.mTvGoodsNumber2 = null;
    target.mTvTotalPrice = null;
    target.mTvActionStatus = null;
    target.mRvButtonField = null;
  }
}
