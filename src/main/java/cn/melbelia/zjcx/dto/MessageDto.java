/*
 * Describes one message: id, int type, title, content, a separate msgId, and a time already in
 * text form.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：系统消息
 */

public class MessageDto {

    private String id;
    /**
     * Defaults to 0; no values are defined or checked here.
     */
    private int type;
    private String title;
    private String content;
    /**
     * Distinct from id; both are plain Strings and nothing here keeps them related.
     */
    private String msgId;
    /**
     * A text value stored unchanged, with no date parsing.
     */
    private String timeString;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
