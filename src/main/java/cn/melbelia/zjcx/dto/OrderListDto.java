/*
 * Describes one goods order in a list: id, order sn, an int status, the goods image, name and
 * title, a unit price, a number and a total price.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商品订单
 */

public class OrderListDto {

    private String id;
    private String orderSn;
    /**
     * Defaults to 0 and accepts any int; no status values are defined here.
     */
    private int status;
    private String goodsImage;
    private String goodsName;
    private String goodsTitle;
    private String price;
    private String number;
    /**
     * Stored as given, not computed from price and number: with price "2.50" and number "3" this
     * field still holds whatever setTotalPrice received, not "7.50".
     */
    private String totalPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
