/*
 * Connects a withdrawal-record holder to its five text views by id and later clears them. The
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

public class WithDrawRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithDrawRecordListAdapter.ViewHolder target;

  @UiThread
  public WithDrawRecordListAdapter$ViewHolder_ViewBinding(WithDrawRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw with the field named, so the row
    // layout must provide all five.
    target.mTvBenefitTitle = Utils.findRequiredViewAsType(source, R.id.tv_benefit_title, "field 'mTvBenefitTitle'", TextView.class);
    target.mTvStatusSuccess = Utils.findRequiredViewAsType(source, R.id.tv_status_success, "field 'mTvStatusSuccess'", TextView.class);
    target.mTvStatusHandle = Utils.findRequiredViewAsType(source, R.id.tv_status_handle, "field 'mTvStatusHandle'", TextView.class);
    target.mTvStatusFail = Utils.findRequiredViewAsType(source, R.id.tv_status_fail, "field 'mTvStatusFail'", TextView.class);
    target.mTvBenefitTime = Utils.findRequiredViewAsType(source, R.id.tv_benefit_time, "field 'mTvBenefitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRecordListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first is what makes a repeated unbind fail the check above instead of clearing
    // again.
    this.target = null;

    target.mTvBenefitTitle = null;
    target.mTvStatusSuccess = null;
    target.mTvStatusHandle = null;
    target.mTvStatusFail = null;
    target.mTvBenefitTime = null;
  }
}
