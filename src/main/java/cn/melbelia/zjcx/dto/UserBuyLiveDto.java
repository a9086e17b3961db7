/*
 * Bean of an int status, an int isBuy and a price string. isBuy is an int rather than a boolean,
 * so readers compare it against numeric codes.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：直播购买状态
 */

public class UserBuyLiveDto {

    private int status;
    private int isBuy;
    private String price;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
