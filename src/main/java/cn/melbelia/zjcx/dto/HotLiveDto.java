/*
 * Describes one live entry: id, type code, title, image, nickname, live flag, a live URL and a
 * video URL, a purchase flag and a price. The int fields type, isLive and isBuy start at 0 and are
 * stored exactly as set; the class holds no rule about which values are allowed or which of the
 * two URLs applies.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：直播
 */

public class HotLiveDto {

    private String id;
    private int type;
    private String title;
    private String image;
    private String nickname;
    /**
     * Kept as an int rather than a boolean, so any value, not only 0 and 1, can be stored.
     */
    private int isLive;
    private String liveUrl;
    private String videoUrl;
    private int isBuy;
    /**
     * Held as a String; it is not parsed here or checked against isBuy.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
