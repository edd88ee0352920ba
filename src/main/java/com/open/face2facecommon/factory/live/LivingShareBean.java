/*
 * Carries a live course being shared into a group chat: text fields for name, date, time,
 * description, teacher and subject, plus a lecturer object and live-room auth info. Most fields
 * are write-only here; only identification and liveRoomAuthInfo have getters, so the rest can
 * leave the object only through serialization.
 */
package com.open.face2facecommon.factory.live;

import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.course.bean.LiveCourseBean;
import java.io.Serializable;

/**
 * 分享到群聊的直播课
 */
public class LivingShareBean implements Serializable {
    private String identification;
    private String name;
    private String courseDate;
    private String courseTime;
    private String description;
    /**
     * mainTeacherName and mainTeacher are set separately; nothing keeps the name in step with the
     * lecturer object.
     */
    private String mainTeacherName;
    private String subjectTypeName;
    private LecturerBean mainTeacher;
    /**
     * Held by reference, so a caller that changes the LiveCourseBean after setting it changes what
     * this object carries.
     */
    private LiveCourseBean liveRoomAuthInfo;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMainTeacherName(String mainTeacherName) {
        this.mainTeacherName = mainTeacherName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public void setMainTeacher(LecturerBean mainTeacher) {
        this.mainTeacher = mainTeacher;
    }

    public LiveCourseBean getLiveRoomAuthInfo() {
        return liveRoomAuthInfo;
    }

    public void setLiveRoomAuthInfo(LiveCourseBean liveRoomAuthInfo) {
        this.liveRoomAuthInfo = liveRoomAuthInfo;
    }}
