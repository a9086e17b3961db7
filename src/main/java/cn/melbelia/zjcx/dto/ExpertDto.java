/*
 * Carries one expert list entry: id, name, image, introduction text and cost, with plain getters
 * and setters.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：专家
 */

public class ExpertDto {

    private String id;
    private String expertName;
    private String expertImage;
    /**
     * Free text stored as received; nothing here limits its length.
     */
    private String expertIntroduce;
    /**
     * price is text and integral is an int that reads 0 when unset, so the two are formatted
     * separately.
     */
    private String price;
    private int integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertImage() {
        return expertImage;
    }

    public void setExpertImage(String expertImage) {
        this.expertImage = expertImage;
    }

    public String getExpertIntroduce() {
        return expertIntroduce;
    }

    public void setExpertIntroduce(String expertIntroduce) {
        this.expertIntroduce = expertIntroduce;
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
}
