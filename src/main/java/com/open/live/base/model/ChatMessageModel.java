/*
 * Holds one signalling message of the live room: a command name, a sender and a second user, the
 * room code, a time and a target class list, plus optional chat, basic-command and activity
 * payloads in nested beans. Any payload the sender leaves out stays null, and int or long fields
 * stay 0.
 */
package com.open.live.base.model;

import com.open.face2facecommon.entity.FaceUrlNioModel;
import com.open.live.util.LivingLogDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间里收发的一条信令消息（Gson序列化）：聊天、活动、基础命令
 */
public class ChatMessageModel implements Serializable {
    private String command;
    private UserBean fromUser;
    /**
     * A second UserBean kept alongside fromUser; the two are set and read independently.
     */
    private UserBean user;
    private String roomCode;
    private int isChannel;
    /**
     * Stored by reference as given to setToClass; no copy is made.
     */
    private List<String> toClass;
    private long time;
    private ChatInfoBean chatInfo;
    private BasicInfoBean basicInfo;
    private ActivityInfo activityInfo;
    /** 写入本地直播日志时附带的事件 */
    private LivingLogDataBean logData;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    /**
     * isChannel has a setter but no getter in this class.
     */
    public void setIsChannel(int isChannel) {
        this.isChannel = isChannel;
    }

    public List<String> getToClass() {
        return toClass;
    }

    public void setToClass(List<String> toClass) {
        this.toClass = toClass;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setLogData(LivingLogDataBean logData) {
        this.logData = logData;
    }

    /** 消息的发送人或接收人 */
    public static class UserBean implements Serializable {
        private String userid;
        private String userId;
        private String account;
        private String role;
        private String userRole;
        private String avatar;
        private String name;
        private String rtcId;
        private String clazzId;
        /**
         * deviceName has a setter only.
         */
        private String deviceName;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /** 服务端发来的用户id */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRtcId() {
            return rtcId;
        }

        public void setRtcId(String rtcId) {
            this.rtcId = rtcId;
        }

        public String getClazzId() {
            return clazzId;
        }

        public void setClazzId(String clazzId) {
            this.clazzId = clazzId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    /** 聊天内容 */
    public static class ChatInfoBean implements Serializable {
        /**
         * None of key, contentType or content is checked, so a null or empty value reaches readers
         * unchanged.
         */
        private String key;
        private String contentType;
        private String content;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /** 基础命令：key 为命令，ext 为附带的数据（JSON文本或对象） */
    public static class BasicInfoBean implements Serializable {
        private String key;
        /**
         * Typed Object, so its runtime type depends on what was stored or deserialized; callers
         * must check it before casting.
         */
        private Object ext;
        /**
         * status defaults to 0 when the message does not carry it.
         */
        private int status;
        /** 巡课等命令涉及的用户 */
        private List<String> userIds;
        /** faceUrl_nil_sever 命令里资料缺失的成员 */
        private List<FaceUrlNioModel> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getExt() {
            return ext;
        }

        public void setExt(Object ext) {
            this.ext = ext;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getUserIds() {
            return userIds;
        }

        /**
         * value has a setter but no getter in this class.
         */
        public void setValue(List<FaceUrlNioModel> value) {
            this.value = value;
        }
    }

    /** 活动（签到、答题、作业等）的发布与结束 */
    public static class ActivityInfo implements Serializable {
        private String key;
        private int status;
        /**
         * Unlike BasicInfoBean.ext, which is typed Object, this ext has the concrete type
         * ActivityInfoDetail.
         */
        private ActivityInfoDetail ext;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ActivityInfoDetail getExt() {
            return ext;
        }

        public void setExt(ActivityInfoDetail ext) {
            this.ext = ext;
        }
    }
}
