/*
 * Bean for a user's profile: avatar, phone, nickname, sex, birthday, profession and annual income,
 * stored and returned without validation or formatting.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：个人资料
 */

public class UserInfoDto {

    private String avatar;
    private String phone;
    private String nickname;
    /**
     * Sex is kept as an int code, and nothing in this bean maps codes to labels.
     */
    private int sex;
    /**
     * Birthday stays as text with no date parsing, so whatever format the sender uses passes
     * through unchanged.
     */
    private String birthday;
    private String profession;
    /**
     * Annual income is a string rather than a number, so it can hold a range label or any other
     * text the sender supplies.
     */
    private String annualIncome;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }
}
