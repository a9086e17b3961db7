/*
 * startActivity stores title, url and content in a Bundle, and onGetBundle copies them into
 * fields. init sets the title and wires a WebViewClient that drives the loading indicator. It then
 * loads either the url or the HTML content.
 */
package com.library.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.R;

/**
 * Shows a web page under the title bar: the given url, or, when there is none, the given HTML
 * content. Links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    private String mTitle;
    private String mUrl;
    private String mContent;

    public static void startActivity(BaseActivity context, String title, String url, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("content", content);
        context.startActivity(bundle, WebViewActivity.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTitle = bundle.getString("title");
        mUrl = bundle.getString("url");
        mContent = bundle.getString("content");
    }

    @Override
    protected int getViewId() {
        return R.layout.library_activity_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(mTitle);
        WebView webView = findViewById(R.id.library_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // No loading indicator is shown once the screen is already closing.
                if (!isFinishing()) {
                    showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }
        });
        // isEmpty covers both null and "", so an empty url falls back to the HTML content.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        } else {
            // With a null base URL, relative links and resources inside the content have nothing
            // to resolve against.
            webView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {
    }
}
