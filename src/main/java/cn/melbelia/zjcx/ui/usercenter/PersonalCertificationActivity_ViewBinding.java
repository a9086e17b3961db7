/*
 * Binds PersonalCertificationActivity's views with ButterKnife: required lookups fill the
 * activity's fields. tv_right, ll_upload_picture and btn_submit all forward taps to onViewClicked,
 * which sorts them by id. The three clickable views are kept here so unbind can detach their
 * listeners. unbind also nulls the activity's fields and throws if called a second time.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  private PersonalCertificationActivity target;

  private View rightView;

  private View uploadPictureView;

  private View submitView;

  /**
   * Searches the whole window decor view, so the content view must be set first, or the required
   * lookups throw.
   */
  @UiThread
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_right is both a field and a click source, so it is found once, cast to TextView and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    // Debounced: a tap is ignored while clicks are still disabled by an earlier tap on any
    // debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups: a missing id or a view of another class throws, naming the field from the
    // description string.
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'mEtIdCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_picture, "field 'mLlUploadPicture' and method 'onViewClicked'");
    target.mLlUploadPicture = Utils.castView(view, R.id.ll_upload_picture, "field 'mLlUploadPicture'", LinearLayout.class);
    uploadPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mLlExamplePicture = Utils.findRequiredViewAsType(source, R.id.ll_example_picture, "field 'mLlExamplePicture'", LinearLayout.class);
    // btn_submit has no field in the activity; it is bound only to route its clicks.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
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
    PersonalCertificationActivity target = this.target;
    // A null target marks a binding already released, so a second call fails here before any field
    // or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mEtRealName = null;
    target.mEtContactNumber = null;
    target.mEtIdCardNumber = null;
    target.mLlUploadPicture = null;
    target.mTvUpload = null;
    target.mIvPicture = null;
    target.mLlExamplePicture = null;

    // Listeners are removed so these views stop holding references to the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    uploadPictureView.setOnClickListener(null);
    uploadPictureView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
