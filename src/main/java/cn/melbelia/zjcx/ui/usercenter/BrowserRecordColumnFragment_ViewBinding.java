package cn.melbelia.zjcx.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melbelia.zjcx.R;

import com.library.widget.TipLayout;
import com.library.widget.refreshlayout.RefreshLayout;

/**
 * Attaches the list, refresh layout and tip layout of the fragment's view to its fields, and
 * detaches them again in unbind.
 */
public class BrowserRecordColumnFragment_ViewBinding implements Unbinder {
  private BrowserRecordColumnFragment target;

  @UiThread
  public BrowserRecordColumnFragment_ViewBinding(BrowserRecordColumnFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails here at binding time.
    target.mLvColumn = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'mLvColumn'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'mTipLayout'", TipLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserRecordColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call throws instead of running twice.
    this.target = null;

    target.mLvColumn = null;
    target.mRefreshLayout = null;
    target.mTipLayout = null;
  }
}
