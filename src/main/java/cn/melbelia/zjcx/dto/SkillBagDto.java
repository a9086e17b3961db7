/*
 * Plain bean holding a list of answer strings, an int time and a tips string. Values pass through
 * the setters and getters unchanged, and the list reference is kept as given, so later edits to
 * that list show through getAnswerList.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：锦囊
 */

public class SkillBagDto {

    private List<String> answerList;
    private int time;
    private String tips;

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
