/*
 * The "other" choice of a selection question: its label, the text the user typed, the option text,
 * a selected flag and a selection count.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/**
 * 选择题的“其他”选项及填写内容
 */
public class OtherBean implements Serializable {
    private String otherSelection;
    private String otherAnswer;
    private String optionContent;
    private int selected;
    /**
     * Write-only here, the reverse of OptionStatisticsBean where the count has only a getter.
     */
    private int selectedCounts;

    public String getOtherSelection() {
        return otherSelection;
    }

    public void setOtherSelection(String otherSelection) {
        this.otherSelection = otherSelection;
    }

    public String getOtherAnswer() {
        return otherAnswer;
    }

    public void setOtherAnswer(String otherAnswer) {
        this.otherAnswer = otherAnswer;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSelectedCounts(int selectedCounts) {
        this.selectedCounts = selectedCounts;
    }}
