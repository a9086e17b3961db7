/*
 * Carries one list entry with cover, name, cost, and counters and a time already formatted as
 * text, all as plain fields with unchecked setters.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：浏览记录：视频、音频、文章
 */

public class BrowserVideoAudioListDto {

    private String id;
    private String cover;
    private String name;
    /**
     * price is text while integral is an int that defaults to 0, so the caller formats the two
     * costs separately.
     */
    private String price;
    private int integral;
    /**
     * shareAmount, watchTotal and timeString are text, so they are shown as received and are not
     * summed or compared numerically here.
     */
    private String shareAmount;
    private String watchTotal;
    private String timeString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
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
}
