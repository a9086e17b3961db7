/*
 * Carries one activity entry as plain fields: ids, name, image, video, cost, schedule and place.
 * The getters and setters store values unchecked.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：活动
 */

public class ActivityDto {

    /**
     * id and orderId are separate text fields; nothing here links one to the other.
     */
    private String id;
    private String orderId;
    private String activityName;
    private String activityImage;
    private String video;
    private String charge;
    /**
     * price stays text while integral is an int, so the caller formats or parses each; integral
     * reads 0 when never set.
     */
    private String price;
    private int integral;
    /**
     * Both times are raw text; nothing here parses them or checks that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;
    private String address;
    /**
     * storeName and address are set independently, so either may be null.
     */
    private String storeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
