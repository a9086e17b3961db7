/*
 * Looks up the seven views of AddBankCardActivity and assigns them to its fields. The bank row,
 * the branch row and confirm also get debounced click listeners that forward to onViewClicked.
 * Those three views are kept in fields here so that unbind can detach their listeners after the
 * activity's fields are cleared. unbind is single-use: it nulls target, so a second call throws.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach the view to remove its listener.
   */
  private View mTvChooseBankView;

  private View mTvChooseBranchBankView;

  private View mTvConfirmView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // The window's decor view is the root, so the lookup searches the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mEtNameOnCard = Utils.findRequiredViewAsType(source, R.id.et_name_on_card, "field 'mEtNameOnCard'", EditText.class);
    target.mEtNumberOnCard = Utils.findRequiredViewAsType(source, R.id.et_number_on_card, "field 'mEtNumberOnCard'", EditText.class);
    // Finding the view and casting it are separate steps, so the uncast view stays available for
    // the listener. The message names both the field and the method, for the error raised when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.tv_choose_bank, "field 'mTvChooseBank' and method 'onViewClicked'");
    target.mTvChooseBank = Utils.castView(view, R.id.tv_choose_bank, "field 'mTvChooseBank'", TextView.class);
    mTvChooseBankView = view;
    // The debouncing listener drops a second tap that arrives before it resets, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_branch_bank, "field 'mTvChooseBranchBank' and method 'onViewClicked'");
    target.mTvChooseBranchBank = Utils.castView(view, R.id.tv_choose_branch_bank, "field 'mTvChooseBranchBank'", TextView.class);
    mTvChooseBranchBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtAddressOnCard = Utils.findRequiredViewAsType(source, R.id.et_address_on_card, "field 'mEtAddressOnCard'", EditText.class);
    target.mEtObligatePhoneNumberOnCard = Utils.findRequiredViewAsType(source, R.id.et_obligate_phone_number_on_card, "field 'mEtObligatePhoneNumberOnCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    mTvConfirmView = view;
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
    AddBankCardActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNameOnCard = null;
    target.mEtNumberOnCard = null;
    target.mTvChooseBank = null;
    target.mTvChooseBranchBank = null;
    target.mEtAddressOnCard = null;
    target.mEtObligatePhoneNumberOnCard = null;
    target.mTvConfirm = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    mTvChooseBankView.setOnClickListener(null);
    mTvChooseBankView = null;
    mTvChooseBranchBankView.setOnClickListener(null);
    mTvChooseBranchBankView = null;
    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
  }
}
