/*
 * Synchronous training grade group: the list of activity groups and their total grade, behind
 * pass-through getters and setters. ClassStudySituation holds one as syncTrainingItemVo.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

/**
 * 同步成绩分组实体
 *
 */
public class SyncTrainingItem implements Serializable {

    private List<ActivityItemType> items;
    private double syncTrainingGrade;

    public double getSyncTrainingGrade() {
        return syncTrainingGrade;
    }

    public void setSyncTrainingGrade(double syncTrainingGrade) {
        this.syncTrainingGrade = syncTrainingGrade;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Changes to the returned list
     * alter this object's items.
     */
    public List<ActivityItemType> getItems() {
        return items;
    }

    public void setItems(List<ActivityItemType> items) {
        this.items = items;
    }
}
