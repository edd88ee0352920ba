/*
 * Gathers a whole class's grade management into separate parts: synchronous training, offline
 * course, online course, manual grade adjustments and the weighting settings. Each part is held as
 * its own object behind a getter and a setter. Nothing here computes or checks a value, so each
 * getter returns the reference last set, or null if its setter was never called.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/**
 * 整体班级成绩管理
 * 同步和异步
 */
public class ClassStudySituation implements Serializable {

    /**
     * Holds the synchronous activity groups together with their total grade.
     */
    private SyncTrainingItem syncTrainingItemVo;
    //线下培训
    private StudentStudySituation offlineCourseItemVo;
    //线上培训
    private OnlineCourseItem onlineCourseItemVo;
    /**
     * Holds the manual grade adjustments: the counts and averages of added and reduced grades.
     */
    private SituationGradeSet manuallyOperateGradeItemVo;
    //线上和线下的占比
    private SituationGroupSetting divisionEventSettings;

    public SyncTrainingItem getSyncTrainingItemVo() {
        return syncTrainingItemVo;
    }

    public void setSyncTrainingItemVo(SyncTrainingItem syncTrainingItemVo) {
        this.syncTrainingItemVo = syncTrainingItemVo;
    }

    /**
     * The offline part reuses the per-student StudentStudySituation type rather than a class-level
     * type.
     */
    public StudentStudySituation getOfflineCourseItemVo() {
        return offlineCourseItemVo;
    }

    public void setOfflineCourseItemVo(StudentStudySituation offlineCourseItemVo) {
        this.offlineCourseItemVo = offlineCourseItemVo;
    }

    public OnlineCourseItem getOnlineCourseItemVo() {
        return onlineCourseItemVo;
    }

    public void setOnlineCourseItemVo(OnlineCourseItem onlineCourseItemVo) {
        this.onlineCourseItemVo = onlineCourseItemVo;
    }

    public SituationGradeSet getManuallyOperateGradeItemVo() {
        return manuallyOperateGradeItemVo;
    }

    public void setManuallyOperateGradeItemVo(SituationGradeSet manuallyOperateGradeItemVo) {
        this.manuallyOperateGradeItemVo = manuallyOperateGradeItemVo;
    }

    public SituationGroupSetting getDivisionEventSettings() {
        return divisionEventSettings;
    }

    public void setDivisionEventSettings(SituationGroupSetting divisionEventSettings) {
        this.divisionEventSettings = divisionEventSettings;
    }
}
