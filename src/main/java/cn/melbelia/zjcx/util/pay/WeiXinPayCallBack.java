package cn.melbelia.zjcx.util.pay;

/**
 * The WeChat pay result: "0" paid, "-2" cancelled, anything else failed.
 */
public interface WeiXinPayCallBack {
    void onWXPay(String code);
}
