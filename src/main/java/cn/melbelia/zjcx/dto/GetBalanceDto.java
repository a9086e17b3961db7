/*
 * Pairs a balance kept as a String with an exchange value kept as a double; nothing here converts
 * or combines the two.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：提现
 */

public class GetBalanceDto {

    private String balance;
    private double exchange;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getExchange() {
        return exchange;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }
}
