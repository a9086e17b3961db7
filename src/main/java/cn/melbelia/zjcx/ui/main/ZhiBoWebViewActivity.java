/*
 * Shows a web live page: onGetBundle keeps the title and the two addresses, and init titles the
 * screen and loads one of them into the WebView. init therefore depends on onGetBundle having run
 * first.
 */
package cn.melbelia.zjcx.ui.main;

import android.os.Bundle;

import butterknife.BindView;

import cn.melbelia.zjcx.R;

import com.library.activity.BaseActivity;
import com.library.utils.CheckUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * A web live (no login or payment): shows its page, or its video address when it has no page.
 */
public class ZhiBoWebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    private String title;
    private String url;
    private String videoUrl;

    @Override
    protected void onGetBundle(Bundle bundle) {
        title = bundle.getString("title");
        url = bundle.getString("url");
        videoUrl = bundle.getString("videoUrl");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_zhibo_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // When CheckUtil.isNull reports url as missing, videoUrl is loaded instead. JavaScript is
        // switched on before this, so the page's scripts can run from the first load.
        webView.loadUrl(CheckUtil.isNull(url) ? videoUrl : url);
    }

    @Override
    protected void initListener() {

    }
}
