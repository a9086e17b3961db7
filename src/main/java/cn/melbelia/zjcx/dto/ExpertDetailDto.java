/*
 * Carries an expert's price, a purchase status flag, a share link, an hxId, a nickname and an
 * avatar.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：专家详情
 */

public class ExpertDetailDto {

    private String price;
    /**
     * An int status, not a boolean, which reads 0 when unset; nothing here ties it to price.
     */
    private int isBuyStatus;
    private String shareUrl;
    /**
     * Held as an opaque String with no checks.
     */
    private String hxId;
    private String nickname;
    private String avatar;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsBuyStatus() {
        return isBuyStatus;
    }

    public void setIsBuyStatus(int isBuyStatus) {
        this.isBuyStatus = isBuyStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
