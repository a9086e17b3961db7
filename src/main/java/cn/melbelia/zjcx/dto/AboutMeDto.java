/*
 * Carries a title and a body text as two String fields that stay null until set; the setters store
 * values as given.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商户协议
 */

public class AboutMeDto {

    private String title;
    private String content;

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
}
