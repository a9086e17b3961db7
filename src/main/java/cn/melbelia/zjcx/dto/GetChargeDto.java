/*
 * Carries a tokens figure and a list of price options. Each PriceListBean pairs a price with a
 * tokens amount, both Strings, so any arithmetic on them needs parsing by the caller.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：充值列表
 */

public class GetChargeDto {

    private String tokens;
    private List<PriceListBean> priceList;

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show up here; it is null
     * until setPriceList is called.
     */
    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public static class PriceListBean {
        private String price;
        private String tokens;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTokens() {
            return tokens;
        }

        public void setTokens(String tokens) {
            this.tokens = tokens;
        }
    }
}
