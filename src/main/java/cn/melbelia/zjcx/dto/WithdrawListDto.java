/*
 * Bean of three ready-made display strings for one withdrawal record: amount, creation time and
 * status. Because each is already text, a list row can show them directly with no formatting,
 * parsing or lookup.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：提现记录
 */

public class WithdrawListDto {

    private String balanceString;
    private String createTimeString;
    private String statusString;

    public String getBalanceString() {
        return balanceString;
    }

    public void setBalanceString(String balanceString) {
        this.balanceString = balanceString;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
