/*
 * Links the activity's fields to views in its layout and routes clicks on five views to
 * onViewClicked. The one-argument constructor binds against the window's decor view, so the
 * activity's content must already be set. unbind reverses the work: it nulls each bound field and
 * removes each click listener. A second call to unbind throws. Between binding and unbinding the
 * activity's view fields are non-null; after unbind they are null again.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class ApplyForMerchantActivity_ViewBinding implements Unbinder {
  private ApplyForMerchantActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners, including the two that
   * have no field on the activity.
   */
  private View llUploadPictureView;
  private View tvRightView;
  private View btnSubmitView;
  private View llUploadIdCardPictureView;
  private View tvMerchantProtrolView;

  @UiThread
  public ApplyForMerchantActivity_ViewBinding(ApplyForMerchantActivity target) {
    // Looks views up under the decor view, so they are found only after the layout has been set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForMerchantActivity_ViewBinding(final ApplyForMerchantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'mEtIdCardNumber'", EditText.class);
    target.mEtMerchantName = Utils.findRequiredViewAsType(source, R.id.et_merchant_name, "field 'mEtMerchantName'", EditText.class);
    target.mEtBussinessLicense = Utils.findRequiredViewAsType(source, R.id.et_bussiness_license, "field 'mEtBussinessLicense'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_upload_picture, "field 'mLlUploadPicture' and method 'onViewClicked'");
    target.mLlUploadPicture = Utils.castView(view, R.id.ll_upload_picture, "field 'mLlUploadPicture'", LinearLayout.class);
    llUploadPictureView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
    // main thread, so a double tap on submit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlExamplePicture = Utils.findRequiredViewAsType(source, R.id.ll_example_picture, "field 'mLlExamplePicture'", LinearLayout.class);
    target.mCbReadAndAgreeMerchantProtrol = Utils.findRequiredViewAsType(source, R.id.cb_read_and_agree_merchant_protrol, "field 'mCbReadAndAgreeMerchantProtrol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMerchantBrief = Utils.findRequiredViewAsType(source, R.id.et_merchant_brief, "field 'mEtMerchantBrief'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvUpload2 = Utils.findRequiredViewAsType(source, R.id.tv_upload2, "field 'mTvUpload2'", TextView.class);
    target.mIvPicture2 = Utils.findRequiredViewAsType(source, R.id.iv_picture2, "field 'mIvPicture2'", ImageView.class);
    // The ID card tile and the agreement link have no field. They are bound only for clicks, and
    // their views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_upload_id_card_picture, "method 'onViewClicked'");
    llUploadIdCardPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merchant_protrol, "method 'onViewClicked'");
    tvMerchantProtrolView = view;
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
    ApplyForMerchantActivity target = this.target;
    // A null target means unbind already ran. The field is cleared first, so a second call fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that runs later must
    // not use them.
    target.mEtRealName = null;
    target.mEtIdCardNumber = null;
    target.mEtMerchantName = null;
    target.mEtBussinessLicense = null;
    target.mLlUploadPicture = null;
    target.mLlExamplePicture = null;
    target.mCbReadAndAgreeMerchantProtrol = null;
    target.mTvRight = null;
    target.mEtMerchantBrief = null;
    target.mBtnSubmit = null;
    target.mTvUpload = null;
    target.mIvPicture = null;
    target.mTvUpload2 = null;
    target.mIvPicture2 = null;

    // Removing each listener also drops that listener's reference to the activity.
    llUploadPictureView.setOnClickListener(null);
    llUploadPictureView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llUploadIdCardPictureView.setOnClickListener(null);
    llUploadIdCardPictureView = null;
    tvMerchantProtrolView.setOnClickListener(null);
    tvMerchantProtrolView = null;
  }
}
