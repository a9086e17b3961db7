/*
 * Describes one payment record with a title and three values already rendered as text: balance,
 * payment type and creation time. None is parsed or formatted here; each getter returns the String
 * passed to its setter.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：支付记录
 */

public class PayRecordListDto {

    private String title;
    private String balanceString;
    /**
     * A text label, not a code; there is no numeric type field alongside it.
     */
    private String payTypeString;
    private String createTimeString;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBalanceString() {
        return balanceString;
    }

    public void setBalanceString(String balanceString) {
        this.balanceString = balanceString;
    }

    public String getPayTypeString() {
        return payTypeString;
    }

    public void setPayTypeString(String payTypeString) {
        this.payTypeString = payTypeString;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }
}
