/*
 * The two payment channels a payment result can come from.
 */
package cn.melbelia.zjcx.util.pay;

public enum PayType {
    ALIPAY, WEIXIN
}
