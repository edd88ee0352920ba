/*
 * Carries one class course as a serializable list item: schedule strings, teacher and assistant
 * data, live-room records and the activities attached to the course, mostly behind plain getters
 * and setters. Identity rests on the identification number alone, which both equals and hashCode
 * use. orderActivityBean reorders the activities list in place by a priority that getLevel picks
 * per app flavour. It uses the manager ranking by activity type when the app settings report a
 * non-student app, and otherwise the student ranking by type, specifyStudent and isAttend. The
 * sort goes through one static TreeSet shared by every instance, which is emptied before and after
 * each use.
 */
package com.open.face2facecommon.course.bean;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.recyclerview.entity.MultipleItem;
import com.renlarel.factory.bean.ActivityBean;
import com.open.face2facecommon.factory.live.LiveRoomRecord;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 班级课程
 */
public class CoursesBean extends MultipleItem implements Serializable {

    //直播间数据
    private List<LiveRoomRecord> roomLiveVideoList;
    public String subjectTypeName;
    //直播间数据
    private LiveCourseBean liveRoomAuthInfo;
    public String subjectType;

    private boolean setMergin;

    /**
     * Values compared against type; isLivingCourse treats TYPE_LIVE and TYPE_MULTI_LIVE as live,
     * while TYPE_MULTI and TYPE_ELECTIVE are not checked anywhere in this class.
     */
    public static final String TYPE_MULTI = "MULTI";
    public static final String TYPE_MULTI_LIVE = "MULTI_LIVE";
    public static final String TYPE_LIVE = "LIVE";
    public static final String TYPE_ELECTIVE = "ELECTIVE";

    /**
     * Status strings for live courses; this class only stores liveStatus through its getter and
     * setter and never compares it with these.
     */
    public static final String LIVE_WAITING = "WAITING";
    public static final String LIVE_LIVING = "LIVING";
    public static final String LIVE_END = "END";
    private String liveStatus;
    /**
     * Course type string; isLivingCourse calls equals on it, so it must be set before that call.
     */
    private String type;


    /**
     * Public fields that also have accessors: isLast through isLast() and setLast(), hasNew
     * through isHasNew() and setHasNew().
     */
    public boolean isLast;
    public boolean hasNew;

    public String description;
    public String location;
    public String beginTime;
    public String endTime;
    public String courseDate;
    private int defaultFlag;
    private String courseTime;
    private String createDate;

    private long orderList;
    private String name;

    private List<String> assistantIds;
    private List<SelectMemeberBean> assistantUserList;

    private AuthUser authUser;

    private String endDate;
    private long mainTeacherId;
    private String mainTeacherName;
    private LecturerBean mainTeacher;
    private String organizationId;
    private List<SelectClassBean> refClazzList;

    /**
     * 课程状态
     */
    private String courseStatus;


    /**
     * electiveId : 选修课id
     * createEva : 是否评价课程   0=否，1=是
     * createIntro : 是否课程反思 	0=否，1=是
     * customOrder : 自定义顺序
     */

    private int electiveId;
    private int createEva;
    private int createIntro;
    /**
     * Public combined flag with no accessor; this class never derives it from createEva or
     * createIntro.
     */
    public int createEvaAndIntro;
    private int customOrder;
    private String learnTime;

    /**
     * Activities of the course; orderActivityBean sorts this list in place, so it must be a
     * mutable list when that method runs.
     */
    private List<ActivityBean> activities;
    /**
     * Kept apart from activities; orderActivityBean never reorders this list or
     * resourceActivities.
     */
    private List<ActivityBean> liveActivity;
    /**
     * Sole key of equality: equals and hashCode compare only this value, so two beans with the
     * same identification are equal even if every other field differs.
     */
    private long identification;
    //1可以编辑 0不可以编辑
    private int editable;
    private long clazzId;
    private int activityCount;
    private String courseImageUrl;
    private List<ActivityBean> resourceActivities;

    /**
     * 课程主讲人姓名
     */
    private String courseTeacher;
    // 是否已经看了直播
    private int lookIsCheck;
    // 进入直播间的直播密码
    private String roomCode;
    //查看直播时长
    private String lookLiveTime;
    //直播时长
    private String liveTime;
    //是否是第一次进班级查看 直播=1 ;0 ;点播=1;0
    private int lookFinished;
    //是否有评价
    private int courseEvaluationStatus;
    //游客权限
    private int visitorSwitch;
    /**
     * 课程评价
     */
    private ActivityBean evaluation;
    /**
     * 培养反思
     */
    private ActivityBean introspection;


    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isSetMergin() {
        return setMergin;
    }

    public void setSetMergin(boolean setMergin) {
        this.setMergin = setMergin;
    }

    public List<LiveRoomRecord> getRoomLiveVideoList() {
        return roomLiveVideoList;
    }

    public void setRoomLiveVideoList(List<LiveRoomRecord> roomLiveVideoList) {
        this.roomLiveVideoList = roomLiveVideoList;
    }

    public void setLiveRoomAuthInfo(LiveCourseBean liveRoomAuthInfo) {
        this.liveRoomAuthInfo = liveRoomAuthInfo;
    }

    public LiveCourseBean getLiveRoomAuthInfo() {
        return liveRoomAuthInfo;
    }

    public int getLookIsCheck() {
        return lookIsCheck;
    }

    public void setLookIsCheck(int lookIsCheck) {
        this.lookIsCheck = lookIsCheck;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }


    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public void setCourseTeacher(String courseTeacher) {
        this.courseTeacher = courseTeacher;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public String getMainTeacherName() {
        return mainTeacherName;
    }

    public void setMainTeacherName(String mainTeacherName) {
        this.mainTeacherName = mainTeacherName;
    }


    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(int customOrder) {
        this.customOrder = customOrder;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public List<ActivityBean> getResourceActivities() {
        return resourceActivities;
    }

    public void setResourceActivities(List<ActivityBean> resourceActivities) {
        this.resourceActivities = resourceActivities;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    // 按优先等级从高到低排序，相同等级不去重
    private static TreeSet<ActivityBean> order = new TreeSet<>(new Comparator<ActivityBean>() {
        // Ranks the higher level first and never returns 0, so the TreeSet keeps every activity,
        // including those of equal level, where a set would normally drop an element its
        // comparator calls equal.
        @Override
        public int compare(ActivityBean o1, ActivityBean o2) {
            // A new element with a higher level goes before the existing one; with equal levels
            // the else branch places it after, so ties keep the order they were added in. Example
            // in the manager app: HOMEWORK (100), VOTE (99), HOMEWORK (100) come out as HOMEWORK,
            // HOMEWORK, VOTE.
            if (getLevel(o2) < getLevel(o1)) {
                return -1;
            } else {
                return 1;
            }
        }
    });

    /**
     * Sorts activities in place by descending level; a null list is left alone and an empty list
     * stays empty. The same list object is kept, so code already holding it from getActivities
     * sees the new order.
     */
    public void orderActivityBean() {
        if (activities != null) {
            // Empties the shared set first so no entries from an earlier call can mix into this
            // list.
            order.clear();
            order.addAll(activities);
            // Refills the original list rather than replacing the field, so existing references to
            // it stay valid.
            activities.clear();
            activities.addAll(order);
            // Empties the shared set again so the static field holds no activity between calls.
            order.clear();
        }
    }

    /**
     * True only for LIVE and MULTI_LIVE; a null type makes the first equals call throw a
     * NullPointerException.
     */
    public boolean isLivingCourse() {
        return type.equals(TYPE_LIVE) || type.equals(TYPE_MULTI_LIVE);
    }


    /**
     * 获取优先等级
     *
     * @param o1
     * @return
     */
    private static int getLevel(ActivityBean o1) {
        BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();
        int levelInt = 0;
        // Uses the manager levels only when settings exist and report a non-student app; a missing
        // settings object falls back to the student levels.
        if (settingOption != null && !settingOption.isStudentApp()) {
            levelInt = getManagerLevel(o1);
        } else {
            levelInt = getStudentLevel(o1);
        }
        return levelInt;
    }

    /**
     * 学生版优先级：
     * 指定学生且已参与 > 非指定学生 > 课程评价、课程反思 > 指定学生但未参与
     *
     * @param o1
     * @return
     */
    private static int getStudentLevel(ActivityBean o1) {
        // The type must be non-null, since a switch on a null String throws a
        // NullPointerException. Levels run from 3 down to 0, and higher sorts first.
        String typeString = o1.getType();
        int levelInt = 0;
        switch (typeString) {
            case "EVALUATION":
                levelInt = 1;
                break;
            case "INTROSPECTION":
                levelInt = 1;
                break;
            default:
                // Only the exact string "1" counts as assigned to specific students; a null or any
                // other specifyStudent value lands in the level 2 branch.
                if ("1".equals(o1.getSpecifyStudent())) {
                    String isAttend = o1.getIsAttend();
                    // An isAttend that is neither "0" nor "1", including null, keeps the initial 0
                    // and so ranks with unattended activities.
                    if ("0".equals(isAttend)) {
                        levelInt = 0;
                    } else if ("1".equals(isAttend)) {
                        levelInt = 3;
                    }
                } else {
                    levelInt = 2;
                }
                break;
        }
        return levelInt;
    }

    /**
     * 教师端优先级：
     * 1、 按优先级显示活动，
     * 2、作业->投票->问卷->讨论->问答->照片墙->课程评价->课程反思
     *
     * @param o1
     * @return
     */
    private static int getManagerLevel(ActivityBean o1) {
        // Same non-null rule for the type string as the student ranking. Any type not listed keeps
        // level 0 and sorts after all eight listed types, so EVALUATION at 94 sorts above
        // INTROSPECTION at 93 but below PHOTOWALL at 95.
        String string = o1.getType();
        int levelInt = 0;
        switch (string) {
            case "HOMEWORK":
                levelInt = 100;
                break;
            case "VOTE":
                levelInt = 99;
                break;
            case "QUESTIONNAIRE":
                levelInt = 98;
                break;
            case "DISCUSS":
                levelInt = 97;
                break;
            case "QA":
                levelInt = 96;
                break;
            case "PHOTOWALL":
                levelInt = 95;
                break;
            case "EVALUATION":
                levelInt = 94;
                break;
            case "INTROSPECTION":
                levelInt = 93;
                break;
        }
        return levelInt;

    }


    /**
     * Requires the exact same class, so an instance of a subclass never equals a CoursesBean even
     * when it has the same identification.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoursesBean that = (CoursesBean) o;

        if (identification != that.identification)
            return false;

        return true;
    }

    /**
     * Folds the 64-bit identification into 32 bits by XOR of its high and low halves, which keeps
     * the hash consistent with equals. For identification 5 the result is 5. For 2^32 + 1 the XOR
     * gives 2^32, whose low 32 bits are 0.
     */
    @Override
    public int hashCode() {
        return (int) (identification ^ (identification >>> 32));
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getElectiveId() {
        return electiveId;
    }

    public void setElectiveId(int electiveId) {
        this.electiveId = electiveId;
    }

    public int getCreateEva() {
        return createEva;
    }

    public void setCreateEva(int createEva) {
        this.createEva = createEva;
    }

    public int getCreateIntro() {
        return createIntro;
    }

    public void setCreateIntro(int createIntro) {
        this.createIntro = createIntro;
    }

    /**
     * 助教姓名
     */
    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    /**
     * Backs the getter and setter just above; where a field is declared in the class does not
     * affect them.
     */
    private String assistantName;

    public void setEvaluation(ActivityBean evaluation) {
        this.evaluation = evaluation;
    }

    public void setIntrospection(ActivityBean introspection) {
        this.introspection = introspection;
    }

    public ActivityBean getEvaluation() {
        return evaluation;
    }

    public ActivityBean getIntrospection() {
        return introspection;
    }


    /**
     * Nested serializable holder of a user id and two role strings, stored in authUser; it has no
     * logic of its own.
     */
    public static class AuthUser implements Serializable {
        private String userId;
        private String liveRole;
        private String role;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        public String getLiveRole() {
            return liveRole;
        }

        public void setLiveRole(String liveRole) {
            this.liveRole = liveRole;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    public AuthUser getAuthUser() {
        return authUser;
    }

    public void setAuthUser(AuthUser authUser) {
        this.authUser = authUser;
    }

    public List<String> getAssistantIds() {
        return assistantIds;
    }

    public void setAssistantIds(List<String> assistantIds) {
        this.assistantIds = assistantIds;
    }

    public List<SelectMemeberBean> getAssistantUserList() {
        return assistantUserList;
    }

    public void setAssistantUserList(List<SelectMemeberBean> assistantUserList) {
        this.assistantUserList = assistantUserList;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public List<SelectClassBean> getRefClazzList() {
        return refClazzList;
    }

    public void setRefClazzList(List<SelectClassBean> refClazzList) {
        this.refClazzList = refClazzList;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getLookLiveTime() {
        return lookLiveTime;
    }

    public void setLookLiveTime(String lookLiveTime) {
        this.lookLiveTime = lookLiveTime;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getLookFinished() {
        return lookFinished;
    }

    public void setLookFinished(int lookFinished) {
        this.lookFinished = lookFinished;
    }

    public int getCourseEvaluationStatus() {
        return courseEvaluationStatus;
    }

    public void setCourseEvaluationStatus(int courseEvaluationStatus) {
        this.courseEvaluationStatus = courseEvaluationStatus;
    }

    public List<ActivityBean> getLiveActivity() {
        return liveActivity;
    }

    public void setLiveActivity(List<ActivityBean> liveActivity) {
        this.liveActivity = liveActivity;
    }

    public int getVisitorSwitch() {
        return visitorSwitch;
    }

    public void setVisitorSwitch(int visitorSwitch) {
        this.visitorSwitch = visitorSwitch;
    }
}
