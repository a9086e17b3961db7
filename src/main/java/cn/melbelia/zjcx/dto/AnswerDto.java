/*
 * Carries the result of an answer as an int code plus a String id, both stored unchecked.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：答题结果
 */

public class AnswerDto {

    /**
     * Reads 0 when never set.
     */
    private int answerResult;
    private String answerId;

    public int getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(int answerResult) {
        this.answerResult = answerResult;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
