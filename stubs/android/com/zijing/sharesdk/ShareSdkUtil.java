// Stands in for the app's ShareSDK wrapper module, com.zijing.sharesdk.ShareSdkUtil. The sign-in
// services are not rebuilt and no client app is here to sign in with, so a sign-in answers error.
package com.zijing.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class ShareSdkUtil {

    public static void init(Context context) {
    }

    public static void thirdPartLogin(ShareType shareType, ThirdPartLoginCallback callback) {
        callback.error(ShareSDK.getPlatform(shareType.name()), new Throwable(shareType + " client not installed"));
    }
}
