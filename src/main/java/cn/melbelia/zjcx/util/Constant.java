/*
 * App-wide constants: collection deletion codes, the password character pool, the default page
 * size, payment channel codes and a currency sign string.
 */
package cn.melbelia.zjcx.util;

public class Constant {
    public static final int DELETE_COLUMN_COLLECTION = 1001; // 专栏
    public static final int DELETE_MERCHANT_COLLECTION = 1002; // 商家

    /**
     * The pool holds 62 characters: 26 lowercase letters, then 10 digits, then 26 uppercase
     * letters.
     */
    public static final String PWD_DIGITS = "abcdefghijklmnopqrstuvwxyz0123456789" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; // 密码字符取值范围

    public static final int DEFAULT_PAGE_SIZE = 10; // 默认分页数量

    public static final int RC_WECHAT = 1003;
    public static final int RC_ALIPAY = 1004;
    public static final int RC_BANKCARD = 1005;

    public static final String REN_MIN_BI = String.valueOf('\u00A5');

    public static final String QiniuConstant = "";

}
