/*
 * Shows the about-us page in a WebView. init sets the title, configures the view, installs a
 * client and then loads ProtocalApi.ABOUT_US. The client keeps every followed link inside this
 * WebView. Around each page load it blocks network images and shows the loading indicator, then
 * lifts the block and hides the indicator when the page finishes.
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

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.about_us));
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
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Skips the loading UI while the activity is closing.
                if (!isFinishing()) {
                    // Text loads first; images are unblocked again in onPageFinished.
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
        mWebView.loadUrl(ProtocalApi.ABOUT_US);
    }

    @Override
    protected void initListener() {

    }
}
