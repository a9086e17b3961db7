// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask. Alipay is a billing service that is not
// rebuilt here and has neither a client app nor its servers to reach: no payment is made, every order
// answers unpaid with the SDK's "network error" status (6002), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** the result of paying the signed order payInfo: resultStatus, result, memo */
    public Map<String, String> payV2(String payInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "网络连接出错");
        return result;
    }
}
