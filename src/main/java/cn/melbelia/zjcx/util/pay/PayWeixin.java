package cn.melbelia.zjcx.util.pay;

/**
 * A WeChat pay order as the server signed it.
 */
public class PayWeixin {
    public String appid;
    public String prepay_id;
    public String mch_id;
    public String nonce_str;
    public String timeStamp;
    public String packageX;
    public String sign;
}
