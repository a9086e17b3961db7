/*
 * Connects a RegisterActivity to its register layout. The constructor looks up each required view
 * under the source view and stores it in the activity's fields. It also routes clicks on the
 * get-code, user-protocol and done views to the activity's onViewClicked. unbind undoes this by
 * clearing those fields and removing the three listeners, and it may run only once for each
 * binding.
 */
package cn.melbelia.zjcx.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.widget.CountDownTextView;

import com.library.widget.PasswordEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * activity's own fields have been cleared.
   */
  private View cdtvGetCodeView;
  private View tvUserProtrolView;
  private View tvDoneView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // quoted text names the field in that error.
    target.mTvSellPhone = Utils.findRequiredViewAsType(source, R.id.tv_sell_phone, "field 'mTvSellPhone'", TextView.class);
    target.mTvIdentifyCode = Utils.findRequiredViewAsType(source, R.id.tv_identify_code, "field 'mTvIdentifyCode'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mEtIdentifyCode'", EditText.class);
    // The view is found and then cast in two steps because it feeds both a field and a click
    // handler.
    view = Utils.findRequiredView(source, R.id.cdtv_get_code, "field 'mCdtvGetCode' and method 'onViewClicked'");
    target.mCdtvGetCode = Utils.castView(view, R.id.cdtv_get_code, "field 'mCdtvGetCode'", CountDownTextView.class);
    cdtvGetCodeView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mPetPwd = Utils.findRequiredViewAsType(source, R.id.pet_pwd, "field 'mPetPwd'", PasswordEditText.class);
    target.mCbReadAndAgree = Utils.findRequiredViewAsType(source, R.id.cb_read_and_agree, "field 'mCbReadAndAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protrol, "field 'mTvUserProtrol' and method 'onViewClicked'");
    target.mTvUserProtrol = Utils.castView(view, R.id.tv_user_protrol, "field 'mTvUserProtrol'", TextView.class);
    tvUserProtrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRegisterSuccessful = Utils.findRequiredViewAsType(source, R.id.ll_register_successful, "field 'mLlRegisterSuccessful'", LinearLayout.class);
    target.mLlProtrol = Utils.findRequiredViewAsType(source, R.id.ll_protrol, "field 'mLlProtrol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The first call nulls target, so a repeated unbind fails here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSellPhone = null;
    target.mTvIdentifyCode = null;
    target.mEtPhone = null;
    target.mEtIdentifyCode = null;
    target.mCdtvGetCode = null;
    target.mTvPwd = null;
    target.mPetPwd = null;
    target.mCbReadAndAgree = null;
    target.mTvUserProtrol = null;
    target.mTvDone = null;
    target.mLlRegisterSuccessful = null;
    target.mLlProtrol = null;

    // Removing the listener releases the anonymous class's hold on the old activity.
    cdtvGetCodeView.setOnClickListener(null);
    cdtvGetCodeView = null;
    tvUserProtrolView.setOnClickListener(null);
    tvUserProtrolView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
