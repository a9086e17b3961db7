/*
 * Bean pairing an int count with a list of ColumnDetailDto. SpecialColumnAdapter prints num in
 * each section header and inflates one card per entry of listBeans.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：专栏详情的视频、音频、文章
 */

public class SpecialColumnDto {

    private int num;
    private List<ColumnDetailDto> listBeans;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ColumnDetailDto> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ColumnDetailDto> listBeans) {
        this.listBeans = listBeans;
    }
}
