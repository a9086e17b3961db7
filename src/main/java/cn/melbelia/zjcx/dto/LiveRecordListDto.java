/*
 * Describes one past live record: id, title, image, a creation time already held as text, a watch
 * count and a total price. All six fields are Strings, stored and returned unchanged, so any
 * display formatting must be done before setCreateTimeString is called.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：直播记录
 */

public class LiveRecordListDto {

    private String id;
    private String title;
    private String image;
    /**
     * A ready-made text value; there is no Date or timestamp field to derive it from.
     */
    private String createTimeString;
    private String watchNum;
    private String totalPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
