/*
 * Connects MainFragment's @BindView fields to views in an inflated layout. The constructor looks
 * up each id in the source view and assigns it, and unbind clears the same fields. unbind can
 * succeed once per binding; a second call throws IllegalStateException.
 */
package cn.melbelia.zjcx.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.widget.BannerLayout;

import com.library.widget.NGridView;
import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, and the message names
    // the field.
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NGridView.class);
    target.indexGrid = Utils.findRequiredViewAsType(source, R.id.index_grid, "field 'indexGrid'", NGridView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", TipLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the fields lets code such as onLoad's null check detect that the views are gone.
    target.bannerLayout = null;
    target.tvTitle = null;
    target.rlBanner = null;
    target.gridview = null;
    target.indexGrid = null;
    target.tipLayout = null;
    target.refreshLayout = null;
  }
}
