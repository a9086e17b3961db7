/*
 * Holds the details of one goods item: name, title, price, image, a video URL and its cover image,
 * detail text, sales volume, integral, a share URL and a contact's account, nickname and avatar.
 * Every field except integral is a String; integral is an int defaulting to 0. Values are stored
 * and returned exactly as set, with no parsing of price or salesVolume.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商品详情
 */

public class ShopDetailsDto {

    private String name;
    private String title;
    private String price;
    private String image;
    /**
     * goodsVideo and videoImage are independent; either can be null while the other is set, so
     * display code must check each.
     */
    private String goodsVideo;
    private String videoImage;
    private String detail;
    private String salesVolume;
    /**
     * Same int type as ShopListDto's integral, so a value can be copied across directly.
     */
    private int integral;
    private String shareUrl;
    /**
     * customAccount, customNickname and customAvatar have three separate setters with no grouping,
     * so a partly filled contact is possible.
     */
    private String customAccount;
    private String customNickname;
    private String customAvatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsVideo() {
        return goodsVideo;
    }

    public void setGoodsVideo(String goodsVideo) {
        this.goodsVideo = goodsVideo;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCustomAccount() {
        return customAccount;
    }

    public void setCustomAccount(String customAccount) {
        this.customAccount = customAccount;
    }

    public String getCustomNickname() {
        return customNickname;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public String getCustomAvatar() {
        return customAvatar;
    }

    public void setCustomAvatar(String customAvatar) {
        this.customAvatar = customAvatar;
    }
}
