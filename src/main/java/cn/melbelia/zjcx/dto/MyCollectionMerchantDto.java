/*
 * Describes one collected merchant by id, name, image, introduction, page views and score, plus a
 * separate collectId, an int enabled flag and a boolean flag. Everything is a plain field with a
 * getter and setter.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商户DTO
 */

public class MyCollectionMerchantDto {

    private String businessImage;
    private String businessIntroduce;
    private String businessName;
    private String id;
    /**
     * collectId is a separate value from the merchant id, and nothing here keeps the two related.
     */
    private String collectId;
    private boolean isCheck;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getBusinessIntroduce() {
        return businessIntroduce;
    }

    public void setBusinessIntroduce(String businessIntroduce) {
        this.businessIntroduce = businessIntroduce;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isEnabled is an int, not a boolean, so it reads 0 until set and any int is accepted;
     * isCheck, by contrast, is a boolean that defaults to false.
     */
    private int isEnabled;

    /**
     * pageView is an int here but a String in BusinessDto.
     */
    private int pageView;
    private float score;

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

}
