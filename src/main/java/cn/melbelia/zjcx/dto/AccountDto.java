/*
 * Holds payout account numbers and holders' real names for three payment channels, one account and
 * name pair per channel, as six independent String fields with plain getters and setters. No field
 * is validated or tied to another, so each pair must be filled separately, and an unset field
 * reads null.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：账户管理类
 */

public class AccountDto {
    // 支付宝账号
    private String alAccount;
    // 支付宝名字
    private String alRealName;
    // 微信账号
    private String wxAccount;
    // 微信名字
    private String wxRealName;
    // 银联账号
    private String yhAccount;
    // 银联名字
    private String yhRealName;

    /**
     * Getters return the stored reference as is, with no trimming or default value.
     */
    public String getAlAccount() {
        return alAccount;
    }

    public void setAlAccount(String alAccount) {
        this.alAccount = alAccount;
    }

    public String getAlRealName() {
        return alRealName;
    }

    public void setAlRealName(String alRealName) {
        this.alRealName = alRealName;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getWxRealName() {
        return wxRealName;
    }

    public void setWxRealName(String wxRealName) {
        this.wxRealName = wxRealName;
    }

    public String getYhAccount() {
        return yhAccount;
    }

    public void setYhAccount(String yhAccount) {
        this.yhAccount = yhAccount;
    }

    public String getYhRealName() {
        return yhRealName;
    }

    public void setYhRealName(String yhRealName) {
        this.yhRealName = yhRealName;
    }
}
