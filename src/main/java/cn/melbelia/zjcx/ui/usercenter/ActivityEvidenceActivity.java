/*
 * Shows a WebView page for one order, built by appending the order id from the launch bundle to
 * ProtocalApi.ACTIVITY_EVIDENCE. onGetBundle stores the id and init uses it, so the URL depends on
 * onGetBundle running before init. The WebView setup matches the about-us screen: links open in
 * the same view, and each page load blocks network images and shows the loading indicator until it
 * finishes.
 */
package cn.melbelia.zjcx.ui.usercenter;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.util.ProtocalApi;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;

public class ActivityEvidenceActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    private String mOrderId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getString returns null when the key is missing, and string concatenation would
        // then append the text "null" to the URL.
        mOrderId=bundle.getString("orderId");

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_activity_evidence;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LogUtil.e(mOrderId);
        setTitle(getString(R.string.activities_evidence));
        mWebView.getSettings().setJavaScriptEnabled(true);//支持JavaScript脚本
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every followed link inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Skips the loading UI while the activity is closing.
                if (!isFinishing()) {
                    // Network images stay blocked until onPageFinished lifts the block.
                    mWebView.getSettings().setBlockNetworkImage(true);
                    showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isFinishing()) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    dismissLoading();
                }
            }
        });
        // The order id is appended directly, so ACTIVITY_EVIDENCE must end where the id belongs.
        mWebView.loadUrl(ProtocalApi.ACTIVITY_EVIDENCE+mOrderId);
        LogUtil.e("adsfadsf",ProtocalApi.ACTIVITY_EVIDENCE+mOrderId);
    }

    @Override
    protected void initListener() {

    }
}
