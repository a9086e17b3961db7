// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMUserConfig: keeps the listeners for TIMManager.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMUserStatusListener userStatusListener;
    TIMConnListener connectionListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }
}
