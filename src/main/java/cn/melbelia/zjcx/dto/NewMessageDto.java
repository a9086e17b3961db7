/*
 * Holds only a title and a time already formatted as text, both Strings returned exactly as set.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：最新消息
 */

public class NewMessageDto {

    private String title;
    private String timeString;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
