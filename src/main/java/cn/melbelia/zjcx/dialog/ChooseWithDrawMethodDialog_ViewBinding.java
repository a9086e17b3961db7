/*
 * Connects ChooseWithDrawMethodDialog's annotated fields to the views in its layout and routes
 * clicks on its three method rows to onViewClicked; unbind undoes all of it. When built from the
 * dialog alone, it searches for views under the window's decor view. Each row view is kept in its
 * own field so that unbind can remove that row's listener. unbind works once, and a second call
 * throws.
 */
package cn.melbelia.zjcx.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class ChooseWithDrawMethodDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it first, and a null value marks bindings that were
   * already cleared.
   */
  private ChooseWithDrawMethodDialog target;

  /**
   * These three fields hold the bank-card, WeChat and Alipay rows in that order, so their click
   * listeners can be removed in unbind.
   */
  private View view2131296671;

  private View view2131296737;

  private View view2131296669;

  @UiThread
  public ChooseWithDrawMethodDialog_ViewBinding(ChooseWithDrawMethodDialog target) {
    // Uses the decor view as the search root, so the content view must already be set. The
    // dialog's constructor calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseWithDrawMethodDialog_ViewBinding(final ChooseWithDrawMethodDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of the wrong type. The quoted text
    // names the field or method in that error message.
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_card, "field 'mLlBankCard' and method 'onViewClicked'");
    target.mLlBankCard = Utils.castView(view, R.id.ll_bank_card, "field 'mLlBankCard'", LinearLayout.class);
    view2131296671 = view;
    // The debouncing listener filters rapid repeat taps before it forwards to onViewClicked, which
    // starts an activity on each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBankChecked = Utils.findRequiredViewAsType(source, R.id.iv_bank_checked, "field 'mIvBankChecked'", ImageView.class);
    target.mIvWechatChecked = Utils.findRequiredViewAsType(source, R.id.iv_wechat_checked, "field 'mIvWechatChecked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onViewClicked'");
    target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAlipayChecked = Utils.findRequiredViewAsType(source, R.id.iv_alipay_checked, "field 'mIvAlipayChecked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = Utils.castView(view, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tv_wechat_account, "field 'mTvWechatAccount'", TextView.class);
    target.mTvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseWithDrawMethodDialog target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankCard = null;
    target.mLlBankCard = null;
    target.mIvBankChecked = null;
    target.mIvWechatChecked = null;
    target.mLlWechat = null;
    target.mIvAlipayChecked = null;
    target.mLlAlipay = null;
    target.mTvWechatAccount = null;
    target.mTvAlipayAccount = null;

    // Removing the listeners drops the rows' references back to the dialog through the anonymous
    // listeners.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
