/*
 * Carries an avatar, a nickname, an int attention flag and two totals kept as text.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：直播结束
 */

public class ExitLiveDto implements Serializable {

    /**
     * Holds only String and int fields and is Serializable, so the whole object can travel as an
     * Intent extra.
     */
    private String avatar;
    private String nickname;
    /**
     * An int, not a boolean, which reads 0 when unset; its values are not checked here.
     */
    private int isAttention;
    /**
     * totalNum and totalPrice are text, shown as received rather than computed.
     */
    private String totalNum;
    private String totalPrice;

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

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
