/*
 * Bundles sign, course, evaluation, introspection, live and chart payloads with counts and margins
 * for one item. Each accessor only returns or overwrites its field, and no field is checked
 * against another. A caller fills just the fields an item uses and leaves the rest null or 0.
 * Because the class extends MultipleItem, instances can be held wherever that base type is
 * expected.
 */
package com.open.face2facecommon.factory;

import com.renlarel.common.view.recyclerview.entity.MultipleItem;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ActivitySimpleBean;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;

/**
 * No constructor is declared, so the implicit no-argument one runs MultipleItem's no-argument
 * constructor; any base-class state must be set through MultipleItem's own members.
 */
public class ActivityTaskBean extends MultipleItem {


    private int titleIcon;
    private String name;
    /**
     * The sign label, sign response and sign rate are three independent references; setting one
     * neither fills nor clears the others.
     */
    private SignLabelBean signLabel;
    private SignResponse signBean;
    private SignRateBean signRate;
    /**
     * todayCourses is a plain String while courses and coursesAll hold structured beans, and
     * nothing keeps the three consistent.
     */
    private String todayCourses;
    private CoursesBean courses;
    private CoursesAllBean coursesAll;
    /**
     * evaluation and introspection use ActivitySimpleBean, while evaluationBean and
     * introspectionBean below use ActivityBean; each is stored separately, so code reading one
     * must not assume its counterpart is set.
     */
    private ActivitySimpleBean evaluation;
    private ActivitySimpleBean introspection;
    /**
     * An int rather than a boolean; like every int field here it reads 0 both when never set and
     * when set to 0, so the two cases cannot be told apart.
     */
    private int hasSign;
    private LiveBean liveBean;
    private ActivityBean evaluationBean;
    private ActivityBean introspectionBean;
    /**
     * These counts are stored as given and are not derived from the course, sign or activity
     * fields, so they can disagree with them.
     */
    private int courseCount;
    /**
     * Margins are plain ints with no unit or range enforced here; negative values are accepted
     * unchanged.
     */
    private int marginBottom;
    private int marginTop;
    private int homeworkCount;
    private int signCount;
    private int evaluationCount;
    private int introspectionCount;
    /**
     * Typed as Object so any chart payload fits; readers must cast to the expected type, and a
     * wrong type throws ClassCastException at the cast.
     */
    private Object chartBean;//表格数据


    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SignLabelBean getSignLabel() {
        return signLabel;
    }

    public void setSignLabel(SignLabelBean signLabel) {
        this.signLabel = signLabel;
    }

    public SignResponse getSignBean() {
        return signBean;
    }

    public void setSignBean(SignResponse signBean) {
        this.signBean = signBean;
    }

    public SignRateBean getSignRate() {
        return signRate;
    }

    public void setSignRate(SignRateBean signRate) {
        this.signRate = signRate;
    }

    public String getTodayCourses() {
        return todayCourses;
    }

    public void setTodayCourses(String todayCourses) {
        this.todayCourses = todayCourses;
    }

    public CoursesBean getCourses() {
        return courses;
    }

    public void setCourses(CoursesBean courses) {
        this.courses = courses;
    }

    public CoursesAllBean getCoursesAll() {
        return coursesAll;
    }

    public void setCoursesAll(CoursesAllBean coursesAll) {
        this.coursesAll = coursesAll;
    }

    public ActivitySimpleBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(ActivitySimpleBean evaluation) {
        this.evaluation = evaluation;
    }

    public ActivitySimpleBean getIntrospection() {
        return introspection;
    }

    public void setIntrospection(ActivitySimpleBean introspection) {
        this.introspection = introspection;
    }

    public int getHasSign() {
        return hasSign;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public ActivityBean getEvaluationBean() {
        return evaluationBean;
    }

    public void setEvaluationBean(ActivityBean evaluationBean) {
        this.evaluationBean = evaluationBean;
    }

    public ActivityBean getIntrospectionBean() {
        return introspectionBean;
    }

    public void setIntrospectionBean(ActivityBean introspectionBean) {
        this.introspectionBean = introspectionBean;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public int getIntrospectionCount() {
        return introspectionCount;
    }

    public void setIntrospectionCount(int introspectionCount) {
        this.introspectionCount = introspectionCount;
    }

    /**
     * Returns the raw Object, null until set; casting null succeeds, so a null check is still
     * needed after the cast.
     */
    public Object getChartBean() {
        return chartBean;
    }

    public void setChartBean(Object chartBean) {
        this.chartBean = chartBean;
    }
}
