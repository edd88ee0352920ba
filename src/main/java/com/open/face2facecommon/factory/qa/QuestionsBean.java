/*
 * One question of a questionnaire or exam, used both as a list row model through getItemType and
 * as a carrier of results: options, the user's answers, per-option statistics, score, mark,
 * explanation and correct answer indexes. Server data is read-only, while display state such as
 * answerStr, checkedCounts, mostCheckedSize and sorted can be set by callers.
 */
package com.open.face2facecommon.factory.qa;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷或考试中的一道题；考试题按类型分行：单选 0，多选 1，主观 2
 */
public class QuestionsBean implements MultiItemEntity, Serializable {
    private String type;
    private String question;
    private int required;
    private List<String> selections;
    /**
     * answers and answer are two separate lists with separate accessors; nothing here copies one
     * to the other.
     */
    private List<String> answers;
    private String answerStr;
    private String otherSelection;
    private OtherBean otherSelectionStatistics;
    private List<OptionStatisticsBean> optionStatistics;
    private int checkedCounts;
    /**
     * Boxed so it can be null; unboxing it into an int when unset throws NullPointerException.
     */
    private Integer mostCheckedSize;
    private boolean sorted;
    private List<String> answer;
    private double score;
    /**
     * Boxed Double, null when no mark is present, unlike score which defaults to 0.0.
     */
    private Double mark;
    private String explain;
    /**
     * Integer indexes, while the user's choices above are strings, so comparing them needs a
     * conversion.
     */
    private List<Integer> correctAnswers;
    private int judge;

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public int getRequired() {
        return required;
    }

    public List<String> getSelections() {
        return selections;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public String getOtherSelection() {
        return otherSelection;
    }

    public OtherBean getOtherSelectionStatistics() {
        return otherSelectionStatistics;
    }

    public void setOtherSelectionStatistics(OtherBean otherSelectionStatistics) {
        this.otherSelectionStatistics = otherSelectionStatistics;
    }

    public List<OptionStatisticsBean> getOptionStatistics() {
        return optionStatistics;
    }

    public void setOptionStatistics(List<OptionStatisticsBean> optionStatistics) {
        this.optionStatistics = optionStatistics;
    }

    public int getCheckedCounts() {
        return checkedCounts;
    }

    public void setCheckedCounts(int checkedCounts) {
        this.checkedCounts = checkedCounts;
    }

    public Integer getMostCheckedSize() {
        return mostCheckedSize;
    }

    public void setMostCheckedSize(Integer mostCheckedSize) {
        this.mostCheckedSize = mostCheckedSize;
    }

    public boolean isSorted() {
        return sorted;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public double getScore() {
        return score;
    }

    public Double getMark() {
        return mark;
    }

    public String getExplain() {
        return explain;
    }

    public List<Integer> getCorrectAnswers() {
        return correctAnswers;
    }

    public int getJudge() {
        return judge;
    }

    @Override
    public int getItemType() {
        // Matching is exact and case-sensitive against the spelling "MUILTSELECT", so
        // "MULTISELECT" falls through to 0; a null type also gives 0 because the literal is
        // compared first.
        if ("MUILTSELECT".equals(type)) {
            return 1;
        } else if ("SUBJECTIVE".equals(type)) {
            return 2;
        }
        return 0;
    }
}
