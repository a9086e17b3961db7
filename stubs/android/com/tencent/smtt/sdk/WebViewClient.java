// Stands in for the X5 web view SDK's com.tencent.smtt.sdk.WebViewClient; the stand-in WebView
// hands the system web view's callbacks on to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
