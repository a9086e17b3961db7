// Stands in for the app's ShareSDK wrapper module, com.zijing.sharesdk.ThirdPartLoginCallback.
package com.zijing.sharesdk;

import cn.sharesdk.framework.Platform;

public interface ThirdPartLoginCallback {
    void success(String openId, String nickname, String unionId, String thumbnail, ShareType shareType);

    void error(Platform platform, Throwable t);

    void cancel(Platform platform);
}
