/*
 * Holds app-wide constants (intent extra keys, role names and ranks, activity and file type codes,
 * upload keys, error texts and web addresses), along with static helpers that turn codes into
 * display text or size limits. Server time is tracked through two mutable static fields,
 * SERVER_TIME and LOCAL_TIME. getCurrentServerTime reads them to shift the device clock, so both
 * must be set before the shift takes effect. Each map or list builder creates a new collection per
 * call, and LinkedHashMap keeps entries in the order the parallel key and value arrays list them.
 * getPermissionHint and getSignType map a permission or sign-in code to a prompt, and
 * getMaxTransSize maps an image type code to a pair of pixel bounds.
 */
package com.renlarel.utils;

import android.Manifest;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Config {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";// QQ AppId
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";//微信 AppId
    public static final String[] APP_NAME = {"ttManager", "ttStudent"};// App name
    public static final String SYSTEM_QQ = "123456789";
    // 首页需要缓存的key设置
    public static final String ORDERLIST_KEY = "orderlist_key";
    public static final String CLAZZKEY = "open_clazz";
    /**
     * 首页与子页面传递的过滤参数
     */
    public static final String INTENT_PARAMS1 = "params1";
    public static final String INTENT_PARAMS2 = "params2";
    public static final String INTENT_PARAMS3 = "params3";
    public static final String INTENT_PARAMS4 = "params4";
    public static final String INTENT_PARAMS5 = "params5";
    public static final String INTENT_PARAMS6 = "params6";
    public static final String INTENT_PARAMS7 = "params7";
    public static final String INTENT_TONGJI = "tongji";
    public static final String INTENT_LOCAL_PATH = "intent_local_path";

    public static final String SIGN_AGREEMENT_URL = "https://www.baidu.com/";//签约协议网址
    public static final String DECODE_RESOURCE_URL = "https://previewfile.docviewer.example/?ssl=1&furl=";//文件预览地址
    public static final String REVIEW_HOMEWORK_INTRODUCE = "https://mp.weixin.qq.com/s?__biz=MzUyNjQ1NTQ3OQ==&mid=2247483963&idx=1&sn=a608fa799ce051222c650453e7cbc6de&chksm=fa0fc5e3cd784cf53d112f84a8621e5445f7e4657e4bab2c7e2c7bb8c5a6f9f70f66a4d1a80a&token=100511474&lang=zh_CN#rd";
    //班级模块排列顺序
    public static final String ORDERLIST_CLAZZTOPIC = "clazzTopic";//班级话题
    public static final String ORDERLIST_QAMESSAGE = "clazzQAMessage";//班级问答
    public static final String ORDERLIST_COMMENTMESSAGE = "commentMessage";//德育评语
    public static final String ORDERLIST_LIKEMESSAGE = "likeMessage";//德育点赞
    public static final String ORDERLIST_SYSTEMMESSAGE = "systemMessage";//系统消息
    public static final String ORDERLIST_NOTICE = "noticenew";//消息列表序次
    public static final String ORDERLIST_HOMEWORKKEY = "homeworkkey";//作业新接口序次
    public static final long crowdId = 1;//公共群id
    //漫游及新人引导版本控制
    public static final boolean isVersionFirstMode = true;
    public static final String TYPE_INDEX = "index";
    public static final String INTENT_LessonIndex = "intentLessonIndex";
    public static final String INTENT_SectionTime = "intentSectionTime";
    public static final String INTENT_Date = "intentDate";
    /**
     * 常量
     */
    public static final String USER = "USER";
    public static final String ADMIN = "ADMIN";
    public static final String BOOT_DIAGRAM = "BOOT_DIAGRAM";//启动图
    public static final String USER_AVATAR = "USER_AVATAR";//用户头像
    public static final String USER_PHOTO = "USER_PHOTO";//用户照片
    public static final String ORGADMIN = "ORGADMIN";//校领导权限
    public static final String PROJECTADMIN = "PROJECTADMIN";//继续教育管理员
    public static final String CLAZZMANAGER = "CLAZZMANAGER";//班级组织者权限
    public static final String PROFESSOR = "PROFESSOR";//教师权限
    public static final String STUDENT = "STUDENT";//学生权限
    //隐私政策
    public static final String PRIVACY_URL_MGR = "https://oss.appvendor.example/resource/attachment/ttManager.html";
    public static final String PRIVACY_URL_STU = "https://oss.appvendor.example/resource/attachment/ttStudent.html";
    public static final String PRIVACY_FACE = "https://api.appvendor.example/newFace.html";
    public static final String PRIVACY_OTHER = "https://api.appvendor.example/thirdParty.html";
    // 问答题型
    public static String[] mQAType = new String[]{"SELECT", "MUILTSELECT", "SUBJECTIVE", "SORT"};
    /**
     * key值
     */
    public final static String EASE_EXT_KEY = "ftNickName";//环信扩展属性
    public final static String EASE_EXT_AVATAR_KEY = "ftAvatar";//环信头像数据
    public final static String EASE_EXT_ROLE_KEY = "role";//角色设置
    /**
     * A smaller rank means more authority: ORGADMIN 10, then PROJECTADMIN 20, CLAZZMANAGER 30,
     * PROFESSOR 40, STUDENT 50. Comparisons between roles therefore read "lower number wins", even
     * though the constants are declared out of numeric order.
     */
    public final static int CLAZZMANAGER_RANK = 30;//管理员权限
    public final static int ORGADMIN_RANK = 10;//域管理员权限(最高)
    public final static int PROJECTADMIN_RANK = 20;//院管理员权限
    public final static int PROFESSOR_RANK = 40;//教师权限
    public final static int STUDENT_RANK = 50;//学生权限
    /**
     * Both time fields start at 0, and getCurrentServerTime treats 0 in either field as "not yet
     * synced". They should be assigned together: the server time and the device time taken at the
     * same moment.
     */
    public static long SERVER_TIME;//服务器时间
    public static long LOCAL_TIME;//添加系统当前时间
    public final static String INTENT_ClazzId = "intentClazzId";
    public final static String INTENT_ClazzName = "intentClazzName";
    public final static String INTENT_CourseId = "intentCourseId";
    public final static String INTENT_CourseName = "intentCourseName";
    public final static String INTENT_WeekIndex = "intentWeekIndex";
    public final static String ORGANIZATION_LOGO = "ORGANIZATION_LOGO";//组织Logo
    public final static String CLAZZ_LOGO = "CLAZZ_LOGO";//班级Logo
    //教学班逻辑
    public final static String TYPE_HOMEWORK = "homework";
    public final static String TYPE_REVIEWHOMEWORK = "reviewhomework";
    /**
     * The result codes 789, 790 and 791 differ from each other, so a receiver can tell which of
     * the three actions produced a result.
     */
    public final static int RESULT_QUIT_CLASS = 789;//退出班级
    public final static int RESULT_DELETE_MEMBER = 790;//删除班级成员
    public final static int RESULT_DELETE_SPEAK_PIC = 791;//删除发言图片
    public final static int RESULT_EXPERT = 5;//专家身份
    public final static int RESULT_STUDENT = 6;//学生身份
    public final static String INTENT_OrderId = "orderId";//订单id
    public final static String INTENT_Boolean = "intentboolean";
    public final static String INTENT_String = "intentstring";
    /**
     * 讨论群IntentKey
     */
    public static final String INTENT_currentChatGroup = "currentChatGroup";//聊天组源数据
    //讨论组后端接口判断
    public final static String CHAT_NOTEXISTS_ERROR = "讨论组异常,请联系管理员(错误-600)";
    public final static String CHAT_INFO_ERROR = "获取讨论组信息失败,请稍后重试(错误-601)";
    public final static String CHAT_NOTJION_ERROR = "您尚未加入该讨论组，请联系管理员(错误-602)";
    public final static String CHAT_OUT_ERROR = "此讨论组已被解散(错误-603)";
    public final static String CHAT_TYPE_ERROR = "获取讨论组信息失败,请稍后重试(错误-604)";
    public final static String CHAT_MAX_ERROR = "讨论组已满,请联系管理员(错误-605)";
    public final static String CHAT_SYNC_ERROR = "创建中，请稍后重试(错误-606)";
    public final static String MEMBER_LIST_ERROR = "获取成员(错误-804)";
    public final static String USERID_ERROR = "用户信息过期(错误-803)";
    public final static String IMID_EMTP = "同步数据中，请稍后重试(错误-805)";//数据同步中
    public final static String IMID_NULL = "网络异常，请稍后重试(错误-800)";
    public final static String CONVERSATION_LIST_ERROR = "(错误-802)";
    /**
     * Both messages use code 801 and differ only in whether a homework or a questionnaire could
     * not be created.
     */
    public final static String ALL_COURESE_NULL = "获取不到数据，无法创建作业&请刷新首页试试(错误-801)";
    public final static String ALL_COURESE_NULL_QA = "获取不到数据，无法创建问卷&请刷新首页试试(错误-801)";
    //用户昵称限制最大长度
    public final static int NICKNAME_MAX_LEGTH = 12;
    /**
     * 文件管理
     */
    //活动类型
    public final static String CERTIFICATE_BACKGROUNG = "CERTIFICATE_BACKGROUNG";//证书底图
    public final static String CERTIFICATE_RIGHTSTAMP = "CERTIFICATE_RIGHTSTAMP";//证书右边印章
    public final static String CERTIFICATE_LEFTSTAMP = "CERTIFICATE_LEFTSTAMP";//证书左边印章
    public final static String DAY = "DAY";
    public final static String AM = "AM";
    public final static String PM = "PM";
    public final static String NOTICE = "NOTICE";//信息推送
    public final static String HOMEWORK = "HOMEWORK";//作业
    public final static String RESOURCE = "RESOURCE";//文档
    public final static String VOTE = "VOTE";//投票
    public final static String DISCUSS = "DISCUSS";//讨论
    public final static String QA = "QA";//问答
    public final static String QUESTIONNAIRE = "QUESTIONNAIRE";//问卷
    public final static String EXAM = "EXAM";//考试
    public final static String EXAM_WAITING_SUBMIT = "EXAMNOTCOMMIT";//考试待提交
    public final static String PHOTOWALL = "PHOTOWALL";//照片墙
    public final static String INTROSPECTION = "INTROSPECTION";//反思
    public final static String LEAVEMESSAGE = "LEAVEMESSAGE";//留言收件箱
    public final static String REVIEWHOMEWORK = "REVIEWHOMEWORK";//学员互评
    public final static String EVALUATION = "EVALUATION";//评价
    public final static String ANOTHER = "ANOTHER";//其他
    public final static String REBUT = "REBUT";
    /**
     * 课表上排插入
     */
    public final static String SCHEDULE = "SCHEDULE";//课表
    public final static String TIMING = "TIMING";//定时
    public final static String MANUAL = "MANUAL";//手动
    public final static String CLAZZS = "CLAZZS";//班级
    public final static String ACTIVITY = "ACTIVITY";//活动
    public final static String LOG = "LOG";//日志
    public final static String SIGN = "SIGN";//签到
    public final static String TOPIC = "TOPIC";//话题
    public final static String TOPIC_VIDEO = "TOPIC_VIDEO";//话题视频
    public final static String AUDITFAILTURE = "AUDITFAILTURE";
    public final static String AUDITING = "AUDITING";
    public final static int WEIHU = 99999;//维护
    public final static String GROUP = "GROUP";//群组
    public final static String PHOTO_WALL = "PHOTO_WALL";
    /**
     * 请假申请
     */
    public final static String USER_ABSENCE_DESIRED = "USER_ASK_FOR_LEAVE";//用户请假
    public final static String USER_LOG = "USER_LOG";//用户日志
    public final static String IMG_IRL = "";
    public final static int IMAGE_PICKER = 99;
    public final static String EMA_TYPE_KEY = "ema_type_key";
    /**
     * 讨论组创建时判断人数群组判断处理
     */
    public final static String GROUP_LIST = "grouplist";
    /**
     * GROUP_NAME and MEMBER_NAME share the value "name", so they cannot be told apart if both are
     * used as keys in one map or bundle.
     */
    public final static String GROUP_NAME = "name";
    public final static String GROUP_SLOGAN = "slogan";
    public final static String MEMBER_NAME = "name";
    public final static String MEMBER_PHONE = "phone";
    public final static String MEMBER_UNIT = "workPlace";
    public final static String SPEAK_MAIN = "speakmain";
    /**
     * Has the same value as HOMEWORK, so getMaxTransSize gives it the 500 by 500 bound as well.
     */
    public final static String HOMEWORK_PIC = "HOMEWORK";
    public final static String KEY_ENTITY = "entity";
    public final static String KEY_MSG_TYPE = "msgType";
    public final static String KEY_MSG_SOURCE = "msgSource";
    public final static String LESSON_NOTES_TYPE = "lessonNotesType";
    /**
     * Lesson note kinds are numbered 1, 2 and 3. Only the first two have a stated meaning here.
     */
    public final static int LESSON_NOTE_SCHEDULE = 1;//导入日程的便签
    public final static int LESSON_NOTE_THING = 2;//非日程的便签
    public final static int LESSON_NOTE_FAULT = 3;
    /**
     * START and FINISH are plain int markers with distinct values, 456 and 123. Their size and
     * order carry no meaning.
     */
    public final static int START = 456;
    public final static int FINISH = 123;
    public static final int MESSAGE_EXT_TYPE = 9;
    /**
     * 上传文件的key
     */
    public static final String UPLOAD_CHAT_KEY = "activitySave";
    public static final String UPLOAD_HEAD_KEY = "updateAvatar";
    public static final String UPLOAD_HOME_WORK_KEY = "homeworkSave";
    public static final String UPLOAD_QAQUESTION_KEY = "qaquestionSave";
    public static final String UPLOAD_REST_HOME_WORK_KEY = "homeworkEdit";
    public static final String UPLOAD_SEND_WORK_KEY = "workactivitySave";
    public static final String UPLOAD_TOPIC_KEY = "topicSave";
    public static final String UPLOAD_WALL_KEY = "photowall";
    public static final String UPLOAD_WENDA_KEY = "wendaactivitySave";
    /**
     * EASE_FORWARD_RES, SWITCH_CLASS_TYPE and SPAPPINFO are not final, so the key string can be
     * replaced at run time for every caller.
     */
    public static String EASE_FORWARD_RES = "ease_forward_res";
    //切换班级通知
    public static String SWITCH_CLASS_TYPE = "switch_class_type";
    /**
     * A shared, mutable flag that starts as false. Any code can set it to ask another screen to
     * reload its download list, and it stays set until something clears it.
     */
    public static boolean REFRESH_DOWNLOAD_LIST = false;
    //身份信息
    public static String SPAPPINFO = "appinfo";
    public static final String CHAT_IMAGE_CACHE = "easechat";
    /**
     * Android 缓存
     */
    public static final String BASE_DOWNLOAD = "face2facedownload";
    public static final String BASE_IMAGE_CACHE = "ONION";
    /***
     * IM 登录 包含可登录 密码
     */
    public static final String LOGIN_NAME = "loginname";
    public static final String LOGIN_PWD = "loginpwd";

    /**
     * 获取当前的服务器时间
     */
    public static long getCurrentServerTime() {
        // If either field is still 0, the device clock is returned unchanged rather than an offset
        // built from an unset value.
        if (Config.SERVER_TIME == 0 || Config.LOCAL_TIME == 0) {
            return System.currentTimeMillis();
        } else {
            // Adds the time elapsed on the device since the sync to the server time taken then.
            // For example, SERVER_TIME 1,000,000, LOCAL_TIME 900,000 and a current device time of
            // 950,000 give 1,050,000. If the device clock moves back after the sync, the elapsed
            // part becomes negative.
            return Config.SERVER_TIME + (System.currentTimeMillis() - Config.LOCAL_TIME);
        }
    }

    /**
     * 发起活动类型
     */
    public static LinkedHashMap<String, String> getActivityMap() {
        // Builds a new map on each call from two parallel arrays paired by index. Both arrays must
        // keep the same length and order. A shorter values array throws
        // ArrayIndexOutOfBoundsException, and a longer one has its extra entries ignored.
        // Insertion order decides the display order of the twelve activity types.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String[] keys = new String[]{HOMEWORK, REVIEWHOMEWORK, VOTE, QUESTIONNAIRE, EXAM, DISCUSS, QA, INTROSPECTION, EVALUATION, LEAVEMESSAGE, PHOTOWALL, ANOTHER};
        String[] values = new String[]{"作业", "学员互评作业", "投票", "问卷", "考试", "讨论", "问答", "反思", "评价", "留言板", "照片墙", "其他"};
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * 暂时不能使用的活动（反思,评价）
     */
    public static List<String> getAntherActivity() {
        // Returns a new list with the INTROSPECTION and EVALUATION codes. Both codes are also keys
        // in getActivityMap, so a caller can filter them out of that map.
        List<String> list = new ArrayList<>();
        String[] keys = new String[]{INTROSPECTION, EVALUATION};
        for (int i = 0; i < keys.length; i++) {
            list.add(keys[i]);
        }
        return list;
    }

    /**
     * 考试系统任务
     */
    public static LinkedHashMap<String, String> getSystemTaskMap() {
        // Returns a new two-entry map of task scope codes to labels, in the order SYSTEM_TASK,
        // CLAZZ_TASK.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String[] keys = new String[]{"SYSTEM_TASK", "CLAZZ_TASK"};
        String[] values = new String[]{"系统任务", "班级任务"};
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * 考试限制作答类型
     */
    public static LinkedHashMap<String, String> getLimitTypeMap() {
        // Returns a new three-entry map of answer-limit scope codes to labels. Its key order
        // ACCOUNT, DAILY, COURSE is the order a picker would list them in.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String[] keys = new String[]{"ACCOUNT", "DAILY", "COURSE"};
        String[] values = new String[]{"同一账号", "同一账号每日", "同一账号任意课程下"};
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * 考试限制作答方式
     */
    public static LinkedHashMap<String, String> getLimitWayMap() {
        // Returns a new two-entry map: NO_LIMIT for unlimited attempts and TIMES for a capped
        // number.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String[] keys = new String[]{"NO_LIMIT", "TIMES"};
        String[] values = new String[]{"无上限", "次数上限"};
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * 权限申请的时候提示信息提示
     */
    public static String getPermissionHint(String permission, int... type) {
        // Starts as null and stays null for any permission not listed below, or for a type value
        // with no matching case. Callers must handle a null hint. A null permission makes the
        // switch throw NullPointerException. When type is omitted, the varargs array arrives empty
        // and is replaced with {0}, and only type[0] is read. For example, CAMERA with 4 gives the
        // QR-code prompt, while CAMERA with 7 returns null.
        String hint = null;
        switch (permission) {
            case Manifest.permission.CAMERA://相机
                if (null == type || type.length <= 0) {
                    type = new int[]{0};
                }
                switch (type[0]) {
                    case 0://默认拍照
                        hint = "将要使用您的'拍照'权限需要调用系统相机完成拍照，用于照片墙/更改头像/发帖子，请授权开启";
                        break;
                    case 1://巡课拍照
                        hint = "老师正在发起巡课，需要您开启摄像头权限，用户拍摄人脸照片";
                        break;
                    case 2://课堂状态分析
                        hint = "课堂听课状态分析，需要您开启摄像头权限，用于查看学员听课画面";
                        break;
                    case 3://开启直播间
                        hint = "直播功能需要使用您的'照相机'以及'录音'权限，请确保开启，已保证直播功能的正常使用";
                        break;
                    case 4://二维码
                        hint = "将要使用您的'拍照'权限用于调用扫描二维码，请授权开启";
                        break;
                }
                break;
            // The read and write storage permissions share one prompt table, so the same type
            // value gives the same text for either permission.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE://读取SD卡信息
                if (null == type || type.length <= 0) {
                    type = new int[]{0};
                }
                switch (type[0]) {
                    case 0://默认读取本地权限
                        hint = "将要使用您的'本地存储'权限读取本地图片显示你的相册，用于照片墙/发帖/文件下载/更换头像，请授权开启";
                        break;
                    case 1://写入SD卡权限
                        hint = "将要使用您的'本地存储'权限用于存储您即将下载的文件，请授权开启";
                        break;
                    case 2://读取SD卡权限
                        hint = "将要使用您的'本地存储'权限用于查看您下载的文件，请授权开启";
                        break;
                }
                break;
            // Fine and coarse location share one table: 0 is general positioning, 1 is
            // position-based sign-in and 2 is map display.
            case Manifest.permission.ACCESS_FINE_LOCATION://定位
            case android.Manifest.permission.ACCESS_COARSE_LOCATION:
                if (null == type || type.length <= 0) {
                    type = new int[]{0};
                }
                switch (type[0]) {
                    case 0://默认定位
                        hint = "将要使用您的'地理位置'权限用于调用系统定位，获取您当前的位置，请授权开启";
                        break;
                    case 1://位置签到
                        hint = "当前签到类型为'位置'签到，需要获取您当前的位置信息，请授权开启";
                        break;
                    case 2://显示地图
                        hint = "将要使用您的'地理位置'权限用于显示地图，请授权开启";
                        break;
                }
                break;
            // Phone state and microphone prompts ignore type entirely, so any extra arguments have
            // no effect.
            case Manifest.permission.READ_PHONE_STATE://电话
                hint = "将要使用您的'电话'权限，用于一键登录，请授权开启";
                break;
            case Manifest.permission.RECORD_AUDIO://麦克风（音频播报）
                hint = "将要使用您的'麦克风'权限用于调用系统相机，完成视频声音录制，请授权开启";
                break;
        }
        return hint;
    }

    /**
     * 判断签到的类型
     */
    public static String getSignType(String type) {
        // Returns an empty string, not null, for null, empty or unknown codes. Callers can
        // therefore set the result as label text directly. For example, "position" maps to the
        // position sign-in label, and "other" gives "".
        String hintStr = "";
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "common":
                    hintStr = "签到方式: 普通签到";
                    break;
                case "avoid":
                    hintStr = "签到方式: 二维码签到";
                    break;
                case "position":
                    hintStr = "签到方式: 位置签到";
                    break;
                case "qrcodePosition":
                    hintStr = "签到方式: 二维码定位签到";
                    break;
                case "groupPosition":
                    hintStr = "签到方式: 分组位置签到";
                    break;
            }
        }
        return hintStr;
    }

    /**
     * Returns a new two-element array for the given image type. The first element holds the first
     * bound (for example 1280 for BOOT_DIAGRAM) and the second element holds the second bound
     * (720). The checks call equals on the constants, so a null or unknown type falls through to
     * the final else and gets 500 and 500. For example, PHOTO_WALL gives {460, 370}, and the two
     * certificate stamps both give {155, 155}.
     */
    public static int[] getMaxTransSize(String type) {
        int[] size = new int[2];
        if (USER_AVATAR.equals(type) || ORGANIZATION_LOGO.equals(type) || CLAZZ_LOGO.equals(type)) {
            size[0] = 250;
            size[1] = 250;
        } else if (TOPIC.equals(type) || ACTIVITY.equals(type) || HOMEWORK.equals(type) || SCHEDULE.equals(type) || GROUP.equals(type)) {
            size[0] = 500;
            size[1] = 500;
        } else if (PHOTO_WALL.equals(type)) {
            size[0] = 460;
            size[1] = 370;
        } else if (CERTIFICATE_BACKGROUNG.equals(type)) {
            size[0] = 791;
            size[1] = 1079;
        } else if (CERTIFICATE_RIGHTSTAMP.equals(type) || CERTIFICATE_LEFTSTAMP.equals(type)) {
            size[0] = 155;
            size[1] = 155;
        } else if (USER_PHOTO.equals(type)) {
            size[0] = 394;
            size[1] = 423;
        } else if (BOOT_DIAGRAM.equals(type)) {
            size[0] = 1280;
            size[1] = 720;
        } else {
            size[0] = 500;
            size[1] = 500;
        }
        return size;
    }

    /**
     * An inner class used only as a namespace for reference-material type codes. Its static
     * constants are read as Config.TxStrRefsType.STR_TYPE_TEXT and so on, without creating an
     * instance. Because the class is not static, creating one would need an enclosing Config
     * instance.
     */
    public final class TxStrRefsType {
        /**
         * 字符串型参考资料类型
         */
        public final static String STR_TYPE_TEXT = "TEXT";//文本
        public final static String STR_TYPE_URL = "URL";//网址
        public final static String STR_TYPE_PDF = "PDF";
        public final static String STR_TYPE_PPT = "PPT";
        public final static String STR_TYPE_WORD = "WORD";
        public final static String STR_TYPE_EXCEL = "EXCEL";
        public final static String STR_TYPE_VIDEO = "VIDEO";
        public final static String STR_TYPE_ZIP = "ZIP";
        public final static String STR_TYPE_FOLDER = "FOLDER";
    }
}
