// Stands in for the X5 web view SDK's com.tencent.smtt.sdk.QbSdk: there is no X5 core here; the
// stand-in WebView uses the system android.webkit.WebView, so nothing needs setting up.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }
}
