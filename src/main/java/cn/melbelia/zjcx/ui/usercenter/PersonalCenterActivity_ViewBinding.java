/*
 * Connects PersonalCenterActivity to its layout through ButterKnife. The constructor looks up each
 * required view under the given root and stores it in the activity's fields. It also hooks
 * fourteen clickable views to the activity's single onViewClicked method, which has to tell them
 * apart by view id. Those clickable views are also kept in this object's own fields so that unbind
 * can later detach their listeners. unbind clears the activity's view fields and those listeners,
 * and may run only once per binding; a second call throws.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.library.widget.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private PersonalCenterActivity target;

  /**
   * Each View field below holds a view that was given a click listener, kept only so unbind can
   * remove that listener and drop the reference.
   */
  private View payRecordView;

  private View myCollectionView;

  private View myActivityView;

  private View contactClientServiceView;

  private View settingView;

  private View myOrderView;

  private View applyToBeAMerchantView;

  private View daibiView;

  private View intergrelView;

  private View shouyiView;

  private View allView;

  private View messageView;

  private View userDetailsView;

  private View liveRecordView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window;
   * the content view must already be set, or the required lookups throw.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: when an id is missing from source, or a view is not of the stated
   * class, ButterKnife throws and names the field or method from the description string, so
   * binding fails at once instead of leaving a null field.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into the activity field,
    // remembered for unbind and then given a listener, in that order.
    View view;
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mTvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mTvUnread'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", Button.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_record, "field 'mTvPayRecord' and method 'onViewClicked'");
    target.mTvPayRecord = Utils.castView(view, R.id.tv_pay_record, "field 'mTvPayRecord'", TextView.class);
    payRecordView = view;
    // DebouncingOnClickListener passes a click on only while clicks are enabled, and that flag is
    // shared by all its instances. A second tap on any bound view is ignored until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "field 'mTvMyCollection' and method 'onViewClicked'");
    target.mTvMyCollection = Utils.castView(view, R.id.tv_my_collection, "field 'mTvMyCollection'", TextView.class);
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_activity, "field 'mTvMyActivity' and method 'onViewClicked'");
    target.mTvMyActivity = Utils.castView(view, R.id.tv_my_activity, "field 'mTvMyActivity'", TextView.class);
    myActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_client_service, "field 'mTvContactClientService' and method 'onViewClicked'");
    target.mTvContactClientService = Utils.castView(view, R.id.tv_contact_client_service, "field 'mTvContactClientService'", TextView.class);
    contactClientServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener, so unbind just nulls it.
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlLoginRegister = Utils.findRequiredViewAsType(source, R.id.ll_login_register, "field 'mLlLoginRegister'", LinearLayout.class);
    target.mCivUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'mCivUserAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mFlUserDetails = Utils.findRequiredViewAsType(source, R.id.fl_user_details, "field 'mFlUserDetails'", FrameLayout.class);
    target.mIvMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'mIvMember'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'mTvMyOrder' and method 'onViewClicked'");
    target.mTvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'mTvMyOrder'", TextView.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as plain View with no cast, so any view class at these ids is accepted.
    target.mVLineMyOrder = Utils.findRequiredView(source, R.id.v_line_my_order, "field 'mVLineMyOrder'");
    target.mVLineMyRecord = Utils.findRequiredView(source, R.id.v_line_my_record, "field 'mVLineMyRecord'");
    target.mVLineApplyToBeAMerchant = Utils.findRequiredView(source, R.id.v_line_apply_to_be_a_merchant, "field 'mVLineApplyToBeAMerchant'");
    view = Utils.findRequiredView(source, R.id.tv_apply_to_be_a_merchant, "field 'mTvApplyToBeAMerchant' and method 'onViewClicked'");
    target.mTvApplyToBeAMerchant = Utils.castView(view, R.id.tv_apply_to_be_a_merchant, "field 'mTvApplyToBeAMerchant'", TextView.class);
    applyToBeAMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views of the daibi, intergrel and shouyi rows get no listeners; taps on those rows
    // arrive through the ll_ views bound right after each one.
    target.tvDaibi = Utils.findRequiredViewAsType(source, R.id.tv_daibi, "field 'tvDaibi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_daibi, "field 'llDaibi' and method 'onViewClicked'");
    target.llDaibi = Utils.castView(view, R.id.ll_daibi, "field 'llDaibi'", LinearLayout.class);
    daibiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntereal = Utils.findRequiredViewAsType(source, R.id.tv_intereal, "field 'tvIntereal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_intergrel, "field 'llIntergrel' and method 'onViewClicked'");
    target.llIntergrel = Utils.castView(view, R.id.ll_intergrel, "field 'llIntergrel'", LinearLayout.class);
    intergrelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shouyi, "field 'llShouyi' and method 'onViewClicked'");
    target.llShouyi = Utils.castView(view, R.id.ll_shouyi, "field 'llShouyi'", LinearLayout.class);
    shouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids are bound only for clicks: the activity has no field for them, so the
    // description names just the method, and onViewClicked is their only link to the activity.
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_details, "method 'onViewClicked'");
    userDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record, "method 'onViewClicked'");
    liveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: first the target reference, so a second call throws before touching
   * anything, then the activity's view fields, then each listener together with the stored view.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // Guards against double unbinding; by then the stored views below would already be null, and
    // calling setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any read of these fields inside the activity yields null, so the activity must
    // not touch its views once unbound.
    target.mIvBg = null;
    target.mIvBack = null;
    target.mIvMessage = null;
    target.mTvUnread = null;
    target.mTvRegister = null;
    target.mTvLogin = null;
    target.mTvPayRecord = null;
    target.mTvMyCollection = null;
    target.mTvMyActivity = null;
    target.mTvContactClientService = null;
    target.mRvVideo = null;
    target.mIvSetting = null;
    target.mLlLoginRegister = null;
    target.mCivUserAvatar = null;
    target.mTvUserName = null;
    target.mFlUserDetails = null;
    target.mIvMember = null;
    target.mTvMyOrder = null;
    target.mVLineMyOrder = null;
    target.mVLineMyRecord = null;
    target.mVLineApplyToBeAMerchant = null;
    target.mTvApplyToBeAMerchant = null;
    target.tvDaibi = null;
    target.llDaibi = null;
    target.tvIntereal = null;
    target.llIntergrel = null;
    target.tvShouyi = null;
    target.llShouyi = null;
    target.tvAll = null;

    // Removing each listener drops the inner class that holds the activity, so the view no longer
    // keeps it reachable; the stored reference is cleared right after.
    payRecordView.setOnClickListener(null);
    payRecordView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myActivityView.setOnClickListener(null);
    myActivityView = null;
    contactClientServiceView.setOnClickListener(null);
    contactClientServiceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    applyToBeAMerchantView.setOnClickListener(null);
    applyToBeAMerchantView = null;
    daibiView.setOnClickListener(null);
    daibiView = null;
    intergrelView.setOnClickListener(null);
    intergrelView = null;
    shouyiView.setOnClickListener(null);
    shouyiView = null;
    allView.setOnClickListener(null);
    allView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    userDetailsView.setOnClickListener(null);
    userDetailsView = null;
    liveRecordView.setOnClickListener(null);
    liveRecordView = null;
  }
}
