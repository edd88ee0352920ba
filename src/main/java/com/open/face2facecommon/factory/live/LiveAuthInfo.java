package com.open.face2facecommon.factory.live;

import java.util.List;

/**
 * Live-room access data, read mostly through its public fields. Both switch fields use 0 for off
 * and 1 for on. A switch absent from the data stays at the int default 0, which is off.
 */
public class LiveAuthInfo {

    public int clazzId;// (integer, optional): 主播权限的id ,
    public int suspendSwitch;// (integer, optional): 自动暂停的开关: 0,关闭； 1开通 ,
    public int visitorSwitch;// (integer, optional): 游客观看的开关: 0,关闭； 1开通 ,

    public LiveCourseInfoBean liveCourseInfo;// (CollegeOnlineLiveCourseDto, optional): 课程直播信息 ,
    public AccessAuth accessAuth;// (CollegeLiveAccessAuthDto, optional): 权限的信息 ,
    public String listenerAccount;// (string, optional): listenerAccount ,
    public String role;// (string, optional): role ,
    public int operationLiveBehavior;// (integer, optional): operationLiveBehavior ,
    public List<ChannelListBean> channelList;// (Array[CollegeLiveChannelDto], optional): channelList ,
    public String hostRtmAccount;// (string, optional): hostRtmAccount ,
    public String mediaToken;// (string, optional): mediaToken ,
    public String robotAccount;// (string, optional): robotAccount ,
    public String account; // (string, optional): account
    public String name; // (string, optional): name
    public String appId; // (string, optional): appId
    public String roomCode; // (string, optional): roomCode
    public List<String> assistantIds; // (Array[string], optional): assistantIds
    public String rtmToken; // (string, optional): rtmToken
    public String imAppId; // (string, optional): imAppId


    /**
     * courseDate carries a midnight time, so the time of day lives only in beginTime and endTime.
     * For example, 14:00 to 14:35 is a 35-minute lesson.
     */
    public static class LiveCourseInfoBean {
        //            "courseDate": "2019-06-12 00:00:00", //(string,optional):课程日期,
        public String courseDate;
        //            "endTime": "14:35", //(string,optional):结束时间,
        public String endTime;
        //            "mainTeacherId": 9253, //(long,optional):课程老师id,
        public long mainTeacherId;
        //            "beginTime": "14:00", //(string,optional):开始时间,
        public String beginTime;
        //            "courseDescription": "", //(string,optional):课程描述,
        public String courseDescription;
        //            "clazzId": 276485293, //(integer,optional):班级id,
        public int clazzId;
        //            "courseId": "421575", //(string,optional):课程id,
        public String courseId;
        //            "courseName": "直播啦啦啦啦~", //(string,optional):课程名称,
        public String courseName;
        //            "courseSubjectTypeName": "", //(string,optional):学科名称,
        public String courseSubjectTypeName;
        //            "type": "SINGLE_LESSON", //(string,optional):课程类型: HOMEWORK 作业课; STUDY 学习课; DOUBT 答疑课; SINGLE_LESSON  公开课 ,
        public String type;
        //            "mainTeacherName": (string,optional):课程老师名称
        public String mainTeacherName;
    }


    /**
     * available is 1 when access is granted and 0 when it is not. reason holds a message key such
     * as result.not.free.course rather than display text.
     */
    public static class AccessAuth {
        //        "available": 1, //(integer,optional):是否有可访问的权限: 0, 没有权限; 1, 有权限 ,
        public int available;
        //        "reason": "result.not.free.course" //(string,optional):权限的原因 ,
        public String reason;

    }

    public static class ChannelListBean {
        //                channelId	直播频道	string
//                channelName	直播频道名称	string
//                channelType	直播频道类型
//                descrpition	描述

        public String channelId;
        public String channelName;

        public String channelType;

        /**
         * The field keeps this spelling, which matches the field list above. Any mapping done by
         * field name depends on it.
         */
        public String descrpition;

    }


    /**
     * Getters and setters exist only for the two switches. Every other field is read and written
     * directly.
     */
    public int getVisitorSwitch() {
        return visitorSwitch;
    }

    public void setVisitorSwitch(int visitorSwitch) {
        this.visitorSwitch = visitorSwitch;
    }

    public int getSuspendSwitch() {
        return suspendSwitch;
    }

    public void setSuspendSwitch(int suspendSwitch) {
        this.suspendSwitch = suspendSwitch;
    }
}
