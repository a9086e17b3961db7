/*
 * Wires the six child views of an expert list row into an ExpertAdapter.ViewHolder: the
 * constructor looks each one up by id and stores it in the holder, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor reaches this class by the holder's class name, so
 * these ids must exist in the item layout or binding fails when the row is set up.
 */
package cn.melbelia.zjcx.ui.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

public class ExpertAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpertAdapter.ViewHolder target;

  @UiThread
  public ExpertAdapter$ViewHolder_ViewBinding(ExpertAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ivIamge = Utils.findRequiredViewAsType(source, R.id.iv_iamge, "field 'ivIamge'", ImageView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
    target.tvComIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_com_introduce, "field 'tvComIntroduce'", TextView.class);
    target.btnConsult = Utils.findRequiredViewAsType(source, R.id.btn_consult, "field 'btnConsult'", Button.class);
    target.llExpert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'llExpert'", LinearLayout.class);
    target.tvIntereal = Utils.findRequiredViewAsType(source, R.id.tv_intereal, "field 'tvIntereal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIamge = null;
    target.tvCom = null;
    target.tvComIntroduce = null;
    target.btnConsult = null;
    target.llExpert = null;
    target.tvIntereal = null;
  }
}
