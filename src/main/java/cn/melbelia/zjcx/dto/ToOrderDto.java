/*
 * Bean for the result of placing an order: order id, order serial, balance and total price, all
 * held as strings. Amounts stay text, so a caller must parse them before any arithmetic.
 * Implementing Serializable lets an instance be put into an Intent or Bundle.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：商品下单
 */

public class ToOrderDto implements Serializable {

    private String orderId;
    private String orderSn;
    private String balance;
    private String totalPrice;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
