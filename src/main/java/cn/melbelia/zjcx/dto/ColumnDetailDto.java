/*
 * Carries one item of a column and is the element type of ColumnViewDto's video, audio and article
 * lists. Beside the int type it holds the same cover, name, cost and counter fields as
 * BrowserVideoAudioListDto.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：专栏小节
 */

public class ColumnDetailDto {

    private String id;
    /**
     * Reads 0 when unset; nothing here ties it to the list the item arrives in.
     */
    private int type;
    private String name;
    private String cover;
    private String price;
    private int integral;
    /**
     * watchTotal is text here but an int in ColumnViewDto, so values cannot be copied across
     * without conversion.
     */
    private String watchTotal;
    private String timeString;
    private String shareAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(String watchTotal) {
        this.watchTotal = watchTotal;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }
}
