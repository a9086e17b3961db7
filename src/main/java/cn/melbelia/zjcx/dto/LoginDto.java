/*
 * Holds the result of a login: user id, session id, hxId, sign, avatar, nickname, phone and code,
 * all Strings stored and returned unchanged.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：登录
 */

public class LoginDto {

    private String id;
    /**
     * Kept in a plain field with no expiry or validation; whatever reads it must handle null
     * before setSessionId is called.
     */
    private String sessionId;
    private String hxId;
    /**
     * Stored as given; this class neither computes nor checks it.
     */
    private String sign;
    private String avatar;
    private String nickname;
    private String phone;
    /**
     * Another plain String defaulting to null; nothing here relates it to phone.
     */
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
