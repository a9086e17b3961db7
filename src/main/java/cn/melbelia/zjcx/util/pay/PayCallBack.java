/*
 * Gets the outcome of a payment, tagged with the channel that took it.
 */
package cn.melbelia.zjcx.util.pay;

public interface PayCallBack {
    void onPaySuccess(PayType type);

    void onPayFail(PayType type);

    void onPayCancel(PayType type);
}
