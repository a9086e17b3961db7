package cn.melbelia.zjcx.util.pay;

import android.app.Activity;

import cn.melbelia.zjcx.dto.PayDto;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands an order the server signed to Alipay or WeChat pay. Alipay's answer comes back to the caller
 * on the main thread; a WeChat order that can't be sent is reported as failed, one that is sent is
 * answered by WeChat's broadcast (WeiXinPayReceiver).
 */
public class PayUtils {

    private final Activity activity;
    private final PayCallBack callBack;

    public PayUtils(Activity activity, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void payByAliPay(final PayDto payDto) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payDto.getPayInfo(), true);
                final String status = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            callBack.onPaySuccess(PayType.ALIPAY);
                        } else if ("6001".equals(status)) {
                            callBack.onPayCancel(PayType.ALIPAY);
                        } else {
                            callBack.onPayFail(PayType.ALIPAY);
                        }
                    }
                });
            }
        }).start();
    }

    public void payByWXPay(PayWeixin payWeixin) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payWeixin.appid);
        api.registerApp(payWeixin.appid);
        PayReq req = new PayReq();
        req.appId = payWeixin.appid;
        req.partnerId = payWeixin.mch_id;
        req.prepayId = payWeixin.prepay_id;
        req.nonceStr = payWeixin.nonce_str;
        req.timeStamp = payWeixin.timeStamp;
        req.packageValue = payWeixin.packageX;
        req.sign = payWeixin.sign;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            callBack.onPayFail(PayType.WEIXIN);
        }
    }
}
