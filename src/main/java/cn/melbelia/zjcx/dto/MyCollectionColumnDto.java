/*
 * Extends ColumnDto with a collect id and a check flag that starts false; isCheck and setCheck
 * name the bean property check, not isCheck.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：收藏、浏览的专栏
 */

public class MyCollectionColumnDto extends ColumnDto {

    private String collectId;
    private boolean isCheck;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
