package cn.melbelia.zjcx.dto;

/**
 * Describle：收藏、浏览的专栏
 */

public class MyCollectionColumnDto {

    private String id;
    private String collectId;
    private boolean isCheck;
    private String title;
    private String specialistAvatar;
    private String storeName;
    private float evaluateTotal;
    private String watchTotal;
    private String shareAmount;
    private int integral;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialistAvatar() {
        return specialistAvatar;
    }

    public void setSpecialistAvatar(String specialistAvatar) {
        this.specialistAvatar = specialistAvatar;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public float getEvaluateTotal() {
        return evaluateTotal;
    }

    public void setEvaluateTotal(float evaluateTotal) {
        this.evaluateTotal = evaluateTotal;
    }

    public String getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(String watchTotal) {
        this.watchTotal = watchTotal;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
