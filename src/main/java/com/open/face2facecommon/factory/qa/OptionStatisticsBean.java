/*
 * One choice of a question together with whether it was selected and how often. selected is an int
 * flag.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/**
 * 选项及其被选统计
 */
public class OptionStatisticsBean implements Serializable {
    private String optionContent;
    private int selected;
    /**
     * Read-only, unlike selected, so the count comes only from deserialized data.
     */
    private int selectedCounts;
    /**
     * order is a string label while index is an int position; they are set independently.
     */
    private String order;
    private int index;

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

    public int getSelectedCounts() {
        return selectedCounts;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }}
