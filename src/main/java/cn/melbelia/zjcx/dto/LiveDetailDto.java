/*
 * Holds the details of one live room: ids, room number, a liver flag, push and live URLs, the
 * owner's profile, watch and attention counts, a total price and an attention flag. It implements
 * Serializable, and every field is a String or an int, so an instance can be serialized whole.
 * Counts and the price are Strings and the flags are ints, all stored as set with no parsing or
 * range check.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：直播间详情
 */

public class LiveDetailDto implements Serializable {

    private String id;
    private String roomNo;
    /**
     * An int flag defaulting to 0; the class does not limit it to 0 or 1.
     */
    private int isLiver;
    /**
     * pushUrl and liveUrl are separate fields; nothing here picks one over the other based on
     * isLiver.
     */
    private String pushUrl;
    private String liveUrl;
    private String userId;
    private String avatar;
    private String nickname;
    private String watchNum;
    private String attentionNum;
    private String totalPrice;
    /**
     * Defaults to 0 and is not kept in step with attentionNum; calling the setter of one leaves
     * the other unchanged.
     */
    private int isAttention;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getIsLiver() {
        return isLiver;
    }

    public void setIsLiver(int isLiver) {
        this.isLiver = isLiver;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
