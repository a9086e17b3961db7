/*
 * Holds a sort option's title and a direction flag that starts false; isUp and setUp name the bean
 * property up.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：商城排序
 */

public class ShopDto {

    private String title;
    private boolean isUp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
