/*
 * Binds three views from a fragment's layout to the fragment's fields and later clears them. The
 * constructor looks up each view by id in the given root view and casts it to the field's type.
 * ButterKnife's required lookup fails if a view is missing. unbind drops the stored fragment and
 * nulls the same three fields, so it must follow construction.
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

public class BrowserRecordVideoAudioFragment_ViewBinding implements Unbinder {
    private BrowserRecordVideoAudioFragment target;

    @UiThread
    public BrowserRecordVideoAudioFragment_ViewBinding(BrowserRecordVideoAudioFragment target, View source) {
        this.target = target;

        target.mLvMerchant = Utils.findRequiredViewAsType(source, R.id.lv_merchant, "field 'mLvMerchant'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'mTipLayout'", TipLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserRecordVideoAudioFragment target = this.target;
        // A second call finds target already null and throws, so a repeated unbind is reported
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvMerchant = null;
        target.mRefreshLayout = null;
        target.mTipLayout = null;
    }
}
