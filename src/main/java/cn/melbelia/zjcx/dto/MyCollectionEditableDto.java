/*
 * Carries an editable flag and a checked-item count. Its three constructors set both fields, only
 * the flag, or only the count, and a field a constructor skips keeps its default; for example new
 * MyCollectionEditableDto(3) gives isEdtable false and checkNum 3.
 */
package cn.melbelia.zjcx.dto;

public class MyCollectionEditableDto {
    private boolean isEdtable;

    public MyCollectionEditableDto(boolean isEdtable, int checkNum) {
        this.isEdtable = isEdtable;
        this.checkNum = checkNum;
    }

    public MyCollectionEditableDto(boolean isEdtable) {

        this.isEdtable = isEdtable;
    }

    public MyCollectionEditableDto(int checkNum) {
        this.checkNum = checkNum;
    }

    public boolean isEdtable() {
        return isEdtable;
    }

    public void setEdtable(boolean edtable) {
        isEdtable = edtable;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    private int checkNum;
}
