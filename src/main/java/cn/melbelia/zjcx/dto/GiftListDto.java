/*
 * Carries a tokens figure and a list of gifts, each GiftListBean holding an id, name, image, price
 * and a check flag for selection state.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：礼物列表
 */

public class GiftListDto {

    private String tokens;
    private List<GiftListBean> giftList;

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    /**
     * Returns the held list itself, not a copy; it is null until setGiftList is called.
     */
    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public static class GiftListBean {
        private String id;
        private String name;
        private String image;
        private String price;
        /**
         * Starts false for each new bean; the accessors isCheck and setCheck follow bean naming
         * for a property called check, while the field is named isCheck, so tools that read fields
         * and tools that read accessors see different names.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
