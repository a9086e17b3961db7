/*
 * Connects a video-list holder to the eleven views of its row by id and later disconnects them.
 * The constructor stores each view in the holder field of the same name. unbind clears the
 * holder's fields and may be called only once.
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

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the bindings as cleared.
   */
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or holds a view of another
    // widget type, so the row layout must provide all eleven.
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
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is reset before the fields are cleared, so a second unbind throws at the check
    // above.
    this.target = null;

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
    target.mLlPrice = null;
  }
}
