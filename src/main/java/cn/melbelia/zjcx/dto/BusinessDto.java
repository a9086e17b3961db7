/*
 * Describes one merchant in a list by name, image, introduction, collection total, page views,
 * score and id, plus a boolean flag. All members are plain fields with getters and setters, and
 * nothing is computed.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商家列表
 */

public class BusinessDto {

    private String businessImage;
    private String businessIntroduce;
    private String businessName;
    private String collectTotal;

    /**
     * isCheck defaults to false and changes only through setCheck; its accessors use the isCheck
     * and setCheck form rather than getIsCheck and setIsCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * pageView and collectTotal are Strings here, while AppBusinessBean holds the same-named
     * values as ints, so moving values between the two classes needs conversion.
     */
    private String pageView;
    private float score;
    private String id;

    private boolean isCheck;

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

    public String getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(String collectTotal) {
        this.collectTotal = collectTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
