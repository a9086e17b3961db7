/*
 * Assigns the twelve view fields of BrowserRecordVideoAudioAdapter.ViewHolder from an item view
 * and nulls them again in unbind. ButterKnife.bind in the holder's constructor is what reaches
 * this class. The fields are assigned directly, so they must keep these names and stay visible
 * within the package.
 */
package cn.melbelia.zjcx.ui.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class BrowserRecordVideoAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrowserRecordVideoAudioAdapter.ViewHolder target;

  @UiThread
  public BrowserRecordVideoAudioAdapter$ViewHolder_ViewBinding(
      BrowserRecordVideoAudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: an item layout without one of these ids, or with a different view
    // class under it, fails as soon as the holder is created.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvSharePrice = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'mTvSharePrice'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mIvEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    target.mTvEye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'mTvEye'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", LinearLayout.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    target.tvIntereal = Utils.findRequiredViewAsType(source, R.id.tv_intereal, "field 'tvIntereal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserRecordVideoAudioAdapter.ViewHolder target = this.target;
    // target is cleared first, so any later unbind of the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's fields are null, so holderView must not be run on this holder
    // again.
    target.mIvImage = null;
    target.mTvSharePrice = null;
    target.mLlShare = null;
    target.mIvPlay = null;
    target.mIvEye = null;
    target.mTvEye = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mLlView = null;
    target.tvYuan = null;
    target.tvIntereal = null;
  }
}
