/*
 * Connects the column fragment to its layout. The constructor looks up three views by id and
 * stores them in the fragment's fields, and unbind sets those fields back to null. The null
 * mTipLayout is what the fragment's callbacks check before touching the views.
 */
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

public class MyCollectionColumnFragment_ViewBinding implements Unbinder {
  private MyCollectionColumnFragment target;

  @UiThread
  public MyCollectionColumnFragment_ViewBinding(MyCollectionColumnFragment target, View source) {
    this.target = target;

    // A required view that is missing from the layout, or has the wrong type, fails here instead
    // of leaving the field null.
    target.mLvColumn = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'mLvColumn'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'mTipLayout'", TipLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionColumnFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvColumn = null;
    target.mRefreshLayout = null;
    target.mTipLayout = null;
  }
}
