/*
 * Holds the text, integer value, icon int and tag for one rule entry through plain getters and
 * setters with no validation. Unset strings stay null and unset ints stay 0.
 */
package com.open.face2facecommon.rule;

public class RuleViewBean {
    private String fieldKey;
    private String titleStr;
    /**
     * Whole numbers only, unlike the float grades in RuleResultBean, so a value like 2.5 cannot be
     * kept here.
     */
    private int valueInt;
    private String hint;
    private int iconRes;
    private String parentTag;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getParentTag() {
        return parentTag;
    }

    public void setParentTag(String parentTag) {
        this.parentTag = parentTag;
    }
}
