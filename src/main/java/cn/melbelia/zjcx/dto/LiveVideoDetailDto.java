/*
 * Holds the details of one replay: the owner's nickname and avatar, title, image, video URL, an
 * attention count and an attention flag. It implements Serializable and every field is a String or
 * an int.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：回放详情
 */

public class LiveVideoDetailDto implements Serializable {

    private String nickname;
    private String title;
    private String avatar;
    private String image;
    private String videoUrl;
    /**
     * Unlike the String counts in LiveDetailDto, this count is an int, so it defaults to 0 and can
     * be used in arithmetic directly.
     */
    private int attentionNum;
    /**
     * Not linked to attentionNum; setting one leaves the other unchanged.
     */
    private int isAttention;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
