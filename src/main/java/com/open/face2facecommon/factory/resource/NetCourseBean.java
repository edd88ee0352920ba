/*
 * Holds one course entry: its code, type, name, teacher, section count, selection counts, learned
 * and recommended time, and a finished flag. Every value sits in a plain field with a getter and
 * setter, and nothing is validated. It also implements MultiItemEntity through getItemType, which
 * returns the itemType field. That field starts at 142 and changes only through setItemType.
 */
package com.open.face2facecommon.factory.resource;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and breaks reading instances serialized earlier.
 */
public class NetCourseBean implements Serializable, MultiItemEntity {

    /**
     * code : string
     * courseType : required
     * id : 0
     * learnTime : 0
     * name : string
     * recommendLearnTime : 0
     * sectionCount : 0
     * selectedInOptional : 0
     * selectedInRequired : 0
     * teacher : string
     */

    private String code;
    private String courseType;
    private int id;
    /**
     * learnTime is the only fractional field here; recommendLearnTime and the counts are ints, so
     * comparing 2.5 learned against 3 recommended mixes types.
     */
    private float learnTime;
    private String name;
    private int recommendLearnTime;
    private int sectionCount;
    private int selectedInOptional;
    private int selectedInRequired;
    private String teacher;
    /**
     * Every instance reports 142 from getItemType until setItemType changes it, so all courses
     * share one item type by default.
     */
    private int itemType = 142;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLearnTime(float learnTime) {
        this.learnTime = learnTime;
    }

    public float getLearnTime() {
        return learnTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRecommendLearnTime(int recommendLearnTime) {
        this.recommendLearnTime = recommendLearnTime;
    }

    public int getRecommendLearnTime() {
        return recommendLearnTime;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSelectedInOptional(int selectedInOptional) {
        this.selectedInOptional = selectedInOptional;
    }

    public int getSelectedInOptional() {
        return selectedInOptional;
    }

    public void setSelectedInRequired(int selectedInRequired) {
        this.selectedInRequired = selectedInRequired;
    }

    public int getSelectedInRequired() {
        return selectedInRequired;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * finished is an int, 0 until set; no other member of this class reads it.
     */
    private int finished;

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
