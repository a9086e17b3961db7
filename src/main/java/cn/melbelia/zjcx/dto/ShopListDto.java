/*
 * Describes one goods item in a list: id, name, title, image, price, sales volume and integral.
 * Apart from id, every field also exists in ShopDetailsDto with the same type, so values can be
 * copied field by field.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商品
 */

public class ShopListDto {

    private String id;
    private String name;
    private String title;
    private String image;
    private String price;
    /**
     * A String, so sorting by sales volume needs parsing first: compared as text, "9" sorts after
     * "10".
     */
    private String salesVolume;
    private int integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
