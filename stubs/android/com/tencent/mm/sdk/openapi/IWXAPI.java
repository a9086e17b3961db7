// Stands in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI. WeChat is a billing service that
// is not rebuilt here and has no client app: no request is ever sent, so a pay request is never
// completed (unpaid).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
