/*
 * Serializable course record with its teacher and activity list. orderActivityBean reorders that
 * list in place by the priority from getLevel, highest first, using one static TreeSet shared by
 * every instance as a sorting buffer. Activities with equal levels keep their original relative
 * order.
 */
package com.open.face2facestudent.factory.bean.courses;

import com.open.face2facecommon.course.bean.LecturerBean;
import com.renlarel.factory.bean.ActivityBean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

@SuppressWarnings("SimplifiableIfStatement")
public class CoursesBean implements Serializable {

    public boolean hasNew=false;
    /**
     * The comparator never returns 0, so activities with equal levels are all kept instead of
     * dropped as duplicates. A newly added activity goes after existing ones of the same level, so
     * ties keep their input order.
     */
    private static TreeSet<ActivityBean> order = new TreeSet<ActivityBean>(new Comparator<ActivityBean>() {
        @Override
        public int compare(ActivityBean bean1, ActivityBean bean2) {//利用TreeSet 数据结构 排序 运行中动态排序 动态更新列表
            return getLevel(bean2)<getLevel(bean1)?-1:1;
        }
    });
    private String createDate;
    private String name;
    private long orderList;
    private long clazzId;
    private long mainTeacherId;
    private LecturerBean mainTeacher;
    private List<ActivityBean> activities;
    private long identification;

    public String content;
    public String location;
    public String beginTime;
    public String endTime;
    public String courseDate;
    public String description;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMainTeacherId() {
        return mainTeacherId;
    }

    public void setMainTeacherId(long mainTeacherId) {
        this.mainTeacherId = mainTeacherId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public LecturerBean getMainTeacher() {
        return mainTeacher;
    }

    public void setMainTeacher(LecturerBean mainTeacher) {
        this.mainTeacher = mainTeacher;
    }

    public List<ActivityBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    /**
     * Copies the activities into the sorted set, rewrites the same list in that order, then
     * empties the set. For example, levels [2,3,1,0] become [3,2,1,0]. A null list is left as it
     * is.
     */
    public void orderActivityBean(){
        if (activities != null){
            order.clear();
            order.addAll(activities);
            activities.clear();
            activities.addAll(order);
            order.clear();
        }
    }

    /**
     * Introspection and evaluation types rank 1. The type must not be null, since a switch on a
     * null String throws NullPointerException.
     */
    private static int getLevel(ActivityBean bean) {
        int level = 1;
        switch (bean.getType()) {
            case "INTROSPECTION":
                level = 1;
                break;
            case "EVALUATION":
                level = 1;
                break;
            default:
                // Activities for specified students rank 3 when isAttend is "1" and 0 otherwise,
                // null included; activities open to everyone rank 2.
                if ("1".equals(bean.getSpecifyStudent())) {
                    String isAttend = bean.getIsAttend();
                    if ("0".equals(isAttend)){
                        level = 0;
                    } else if ("1".equals(isAttend)){
                        level = 3;
                    } else {
                        level = 0;
                    }
                    break;
                } else {
                    level = 2;
                    break;
                }
        }
        return level;
    }

    @Override
    public String toString() {
        return "CoursesBean{" +
                "createDate='" + createDate + '\'' +
                ", name='" + name + '\'' +
                ", courseDate='" + courseDate + '\'' +
                '}';
    }
}
