/*
 * Wraps a list of QueRuleDto in a Serializable holder whose field shares the class name; the list
 * is stored and returned by reference.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Describle：直播分类Dto
 */

public class LiveCategoryDto implements Serializable{

    private List<QueRuleDto> LiveCategoryDto;

    public List<QueRuleDto> getLiveCategoryDto() {
        return LiveCategoryDto;
    }

    public void setLiveCategoryDto(List<QueRuleDto> LiveCategoryDto) {
        this.LiveCategoryDto = LiveCategoryDto;
    }


}
