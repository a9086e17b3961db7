/*
 * Holds an attention count, a total price and a watch count, all as Strings passed through
 * unparsed, so formatting and number checks fall to callers.
 */
package cn.melbelia.zjcx.dto;

public class ReqDetailDto {

    private String attentionNum;
    private String totalPrice;
    private String watchNum;

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }
}
