/*
 * Wires WithdrawInputAccountActivity's nine annotated view fields and its confirm click to views
 * found under a root view, and undoes both in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup is required, so a layout missing any id
 * fails while binding rather than later in init. The confirm listener is debounced and passes the
 * clicked view on to onViewClicked.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class WithdrawInputAccountActivity_ViewBinding implements Unbinder {
  private WithdrawInputAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View tvConfirmView;

  @UiThread
  public WithdrawInputAccountActivity_ViewBinding(WithdrawInputAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawInputAccountActivity_ViewBinding(final WithdrawInputAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mEtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEtAlipayAccount'", EditText.class);
    target.mLlAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    target.mEtWeAccount = Utils.findRequiredViewAsType(source, R.id.et_we_account, "field 'mEtWeAccount'", EditText.class);
    target.mLlWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    target.mLlRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'mLlRealName'", LinearLayout.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtNameOnCard = Utils.findRequiredViewAsType(source, R.id.et_name_on_card, "field 'mEtNameOnCard'", EditText.class);
    target.mEtNumberOnCard = Utils.findRequiredViewAsType(source, R.id.et_number_on_card, "field 'mEtNumberOnCard'", EditText.class);
    target.mLlBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'mLlBankCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener ignores clicks that come right after a handled one, so rapid taps on
    // confirm do not start several addAccount requests.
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
    WithdrawInputAccountActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAlipayAccount = null;
    target.mLlAlipay = null;
    target.mEtWeAccount = null;
    target.mLlWechat = null;
    target.mLlRealName = null;
    target.mEtRealName = null;
    target.mEtNameOnCard = null;
    target.mEtNumberOnCard = null;
    target.mLlBankCard = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds on to
    // the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
