package cn.melbelia.zjcx.util.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast "WEI_XI_PAY_CALLBACK" with the WeChat pay result in the extra "code".
 */
public class WeiXinPayReceiver extends BroadcastReceiver {

    private WeiXinPayCallBack weiXinPayCallBack;

    public void setWeiXinPayCallBack(WeiXinPayCallBack weiXinPayCallBack) {
        this.weiXinPayCallBack = weiXinPayCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (weiXinPayCallBack != null) {
            weiXinPayCallBack.onWXPay(String.valueOf(intent.getStringExtra("code")));
        }
    }
}
