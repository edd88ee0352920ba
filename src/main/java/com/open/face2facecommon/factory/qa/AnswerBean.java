/*
 * The answer to one questionnaire question as sent back: a type, the chosen answers, an optional
 * filled-in "other" choice, a required flag and a free-text other answer.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷中一道题的作答
 */
public class AnswerBean implements Serializable {
    private String type;
    private List<String> answer;
    private OtherBean other;
    private int required;
    /**
     * Write-only; OtherBean also holds an otherAnswer, and nothing here keeps the two in step.
     */
    private String otherAnswer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public int getRequired() {
        return required;
    }

    public void setOtherAnswer(String otherAnswer) {
        this.otherAnswer = otherAnswer;
    }

    public void setRequired(int required) {
        this.required = required;
    }
}
