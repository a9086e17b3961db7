/*
 * Finds the grid and the refresh layout under the given root view and assigns them to
 * ShopSubFragment's fields. unbind clears those fields again and can run only once, because the
 * cleared target makes a second call throw.
 */
package cn.melbelia.zjcx.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.library.widget.refreshlayout.RefreshLayout;

public class ShopSubFragment_ViewBinding implements Unbinder {
  private ShopSubFragment target;

  @UiThread
  public ShopSubFragment_ViewBinding(ShopSubFragment target, View source) {
    this.target = target;

    target.mGvShop = Utils.findRequiredViewAsType(source, R.id.gv_shop, "field 'mGvShop'", GridView.class);
    target.mRefLayout = Utils.findRequiredViewAsType(source, R.id.ref_layout, "field 'mRefLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With mRefLayout set to null, ShopSubFragment.onLoad skips any late request result.
    target.mGvShop = null;
    target.mRefLayout = null;
  }
}
