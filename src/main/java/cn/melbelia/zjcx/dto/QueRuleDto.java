/*
 * Describes one selectable category by id, name and icon, with a check flag for selection state.
 * It implements Serializable; isCheck starts false, and isCheck and setCheck name the bean
 * property check.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;

/**
 * Describle：直播分类
 */

public class QueRuleDto implements Serializable {

    private String id;
    private String name;
    private String icon;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
