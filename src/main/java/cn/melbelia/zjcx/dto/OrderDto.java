/*
 * Holds the result of placing an order: order id, order sn, name, total price and balance. It
 * implements Serializable and all five fields are Strings.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：下单
 */

public class OrderDto implements Serializable {

    private String orderId;
    private String orderSn;
    private String orderName;
    /**
     * totalPrice and balance are Strings with no parsing or comparison here, so any check that the
     * balance covers the total must be done by the caller.
     */
    private String totalPrice;
    private String balance;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
