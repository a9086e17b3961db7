// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMCallBack (in-process replacement, see TIMManager).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
