/*
 * Holds the end-of-quiz result for one player: avatar, nickname, score and three account figures,
 * each kept as a String and returned exactly as set, with no checks or conversion. It implements
 * Serializable and all six fields are Strings, so a whole instance can be serialized; every field
 * is null until its setter is called.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：答题结束
 */

public class GameOverDto implements Serializable {

    private String avatar;
    private String nickname;
    private String score;
    private String integral;
    private String balance;
    private String tokens;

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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }
}
