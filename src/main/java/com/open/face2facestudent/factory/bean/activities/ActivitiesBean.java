/*
 * Serializable data holder for an activity, exposed as public fields, including a list of
 * StatisticsBean entries that each count one type.
 */
package com.open.face2facestudent.factory.bean.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesBean implements Serializable {
    public String createDate;
    public String name;
    public int clazzId;
    public long orderList;
    public int identification;
    /**
     * 集体活动状态统计信息
     */
    public List<StatisticsBean> statistics;
}
