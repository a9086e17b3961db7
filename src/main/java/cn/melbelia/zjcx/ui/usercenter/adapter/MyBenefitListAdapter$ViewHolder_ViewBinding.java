/*
 * Assigns MyBenefitListAdapter.ViewHolder's three text fields from an item view and nulls them in
 * unbind. Each lookup is required, so the item layout must contain all three ids as TextViews. A
 * second unbind throws because target is cleared on the first.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class MyBenefitListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBenefitListAdapter.ViewHolder target;

  @UiThread
  public MyBenefitListAdapter$ViewHolder_ViewBinding(MyBenefitListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvBenefitTitle = Utils.findRequiredViewAsType(source, R.id.tv_benefit_title, "field 'mTvBenefitTitle'", TextView.class);
    target.mTvBenefitAmount = Utils.findRequiredViewAsType(source, R.id.tv_benefit_amount, "field 'mTvBenefitAmount'", TextView.class);
    target.mTvBenefitTime = Utils.findRequiredViewAsType(source, R.id.tv_benefit_time, "field 'mTvBenefitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBenefitListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, build must not run on this holder, because its fields are null.
    target.mTvBenefitTitle = null;
    target.mTvBenefitAmount = null;
    target.mTvBenefitTime = null;
  }
}
