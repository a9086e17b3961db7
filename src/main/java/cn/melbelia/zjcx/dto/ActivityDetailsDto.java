/*
 * Carries an activity's name, image and share link as three String fields with plain getters and
 * setters.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：活动详情
 */

public class ActivityDetailsDto {

    private String activityName;
    private String activityImage;
    /**
     * Kept as received; nothing here checks that it is a valid URL.
     */
    private String shareUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
