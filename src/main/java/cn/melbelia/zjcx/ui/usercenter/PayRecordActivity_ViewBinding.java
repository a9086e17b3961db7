/*
 * Butter Knife binding for PayRecordActivity: it finds the list and refresh layout by id in a
 * source view and assigns them to the activity's fields. unbind sets both fields back to null and
 * works only once.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.library.widget.refreshlayout.RefreshLayout;

public class PayRecordActivity_ViewBinding implements Unbinder {
  private PayRecordActivity target;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target) {
    // Without an explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.mRvPayRecord = Utils.findRequiredViewAsType(source, R.id.rv_pay_record, "field 'mRvPayRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPayRecord = null;
    target.mRefreshLayout = null;
  }
}
