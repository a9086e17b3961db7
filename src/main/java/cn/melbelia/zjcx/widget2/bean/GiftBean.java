/*
 * Holds the data of one gift entry: the sender's name and avatar URL, and the gift's name and
 * image URL. The group and sort number have setters only.
 */
package cn.melbelia.zjcx.widget2.bean;

/**
 * One gift shown in a live room: who sent which gift.
 */
public class GiftBean {
    private int group;
    private int sortNum;
    private String giftImage;
    private String giftName;
    private String userName;
    private String userAvatar;

    public void setGroup(int group) {
        this.group = group;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Image URL that GiftItemLayout hands to the image loader.
     */
    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
