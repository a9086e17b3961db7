/*
 * Carries one banner's id, title, image, an int type and two possible destinations, targetId and
 * url.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：轮播图
 */

public class BannerDto {

    private String id;
    private String title;
    private String image;
    /**
     * Nothing in this class picks between targetId and url by type; that choice is left to
     * callers, and type reads 0 when unset.
     */
    private int type;
    private String targetId;
    private String url;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
