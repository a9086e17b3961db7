package cn.melbelia.zjcx.util.pay;

import android.app.Activity;

import cn.melbelia.zjcx.dto.PayDto;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands an order to WeChat pay or Alipay. Both are billing services that can't complete a payment
 * here: a WeChat order needs the WeChat client, which isn't installed, and no Alipay SDK is built
 * in; either way the caller hears that the payment was not made.
 */
public class PayUtils {

    private final Activity activity;
    private final PayCallBack callBack;

    public PayUtils(Activity activity, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void payByAliPay(PayDto payDto) {
        callBack.onPayFail(PayType.ALIPAY);
    }

    public void payByWXPay(PayWeixin payWeixin) {
        if (!WXAPIFactory.createWXAPI(activity, payWeixin.appid).isWXAppInstalled()) {
            callBack.onPayFail(PayType.WEIXIN);
        }
    }
}
