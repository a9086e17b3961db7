/*
 * Connects a payment-record row holder to its four text views by id and later clears them. The
 * constructor fills the holder's fields and unbind empties them, once per binding object.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class PayRecordListAdapter$ViewHoler_ViewBinding implements Unbinder {
  private PayRecordListAdapter.ViewHoler target;

  @UiThread
  public PayRecordListAdapter$ViewHoler_ViewBinding(PayRecordListAdapter.ViewHoler target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the exception names the
    // field.
    target.mTvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'mTvPayTitle'", TextView.class);
    target.mTvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvPayAmount'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordListAdapter.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any second unbind fails the null check above.
    this.target = null;

    target.mTvPayTitle = null;
    target.mTvPayAmount = null;
    target.mTvPayWay = null;
    target.mTvPayTime = null;
  }
}
