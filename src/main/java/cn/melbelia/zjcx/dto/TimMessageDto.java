/*
 * Bean for one message: an int type plus the sender's id, nickname and avatar, a text content and
 * an image, each stored exactly as set. Nothing here checks type against which of content or image
 * is filled, so any pairing set by the caller is kept and returned as is.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：直播间消息
 */

public class TimMessageDto {

    private int type;
    private String userId;
    private String nickname;
    private String avatar;
    private String content;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
