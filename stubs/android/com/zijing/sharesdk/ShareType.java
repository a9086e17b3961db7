// Stands in for the app's ShareSDK wrapper module, com.zijing.sharesdk.ShareType: the sign-in platforms.
package com.zijing.sharesdk;

public enum ShareType {
    Wechat, QQ
}
