/*
 * Carries a version value and a content text from an update check, both as Strings.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：版本更新
 */

public class CheckUpdateDto {

    /**
     * Kept as text, so comparing it with the installed version is left to the caller.
     */
    private String versionValue;
    private String content;

    public String getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(String versionValue) {
        this.versionValue = versionValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
