/*
 * Summarizes manual grade adjustments for a class: a total, how many additions and reductions were
 * made, the average of each, and an overall average. Each value sits behind a pass-through getter
 * and setter. Nothing is derived here, so the counts and averages agree with each other only if
 * the producer sets them together.
 */
package com.open.face2facecommon.factory.studysituation;

public class SituationGradeSet implements java.io.Serializable {

    /**
     * Stored as an int, unlike the averages, so a total with a fractional part cannot be held
     * here.
     */
    private int totalManuallyOperateGrade;
    private int addCount;
    /**
     * This average is not recomputed from addCount. With zero additions it holds whatever the
     * producer sent, or 0.0 by default.
     */
    private double avgAddManuallyOperateGrade;
    private int reduceCount;
    /**
     * Likewise independent of reduceCount. No setter checks that a count is non-negative.
     */
    private double avgReduceManuallyOperateGrade;
    private double avgManuallyOperateGrade;

    public int getTotalManuallyOperateGrade() {
        return totalManuallyOperateGrade;
    }

    public void setTotalManuallyOperateGrade(int totalManuallyOperateGrade) {
        this.totalManuallyOperateGrade = totalManuallyOperateGrade;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public double getAvgAddManuallyOperateGrade() {
        return avgAddManuallyOperateGrade;
    }

    public void setAvgAddManuallyOperateGrade(double avgAddManuallyOperateGrade) {
        this.avgAddManuallyOperateGrade = avgAddManuallyOperateGrade;
    }

    public int getReduceCount() {
        return reduceCount;
    }

    public void setReduceCount(int reduceCount) {
        this.reduceCount = reduceCount;
    }

    public double getAvgReduceManuallyOperateGrade() {
        return avgReduceManuallyOperateGrade;
    }

    public void setAvgReduceManuallyOperateGrade(double avgReduceManuallyOperateGrade) {
        this.avgReduceManuallyOperateGrade = avgReduceManuallyOperateGrade;
    }

    public double getAvgManuallyOperateGrade() {
        return avgManuallyOperateGrade;
    }

    public void setAvgManuallyOperateGrade(double avgManuallyOperateGrade) {
        this.avgManuallyOperateGrade = avgManuallyOperateGrade;
    }
}
