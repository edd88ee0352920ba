/*
 * Holds shared live-room constants: the attribute query limit, scan states, question types,
 * protection states and timer intervals in milliseconds.
 */
package com.open.live.base;

public class LivingConfig {
    //属性key
    public static final String ATTR_NULL = "*";

    public static final int MAX_QUERY_LIMIT = 255;//属性查询，一次查询的最大数量

    /**
     * Has the same value as LivingCenterController.MAX_LINK_COUNT but is a separate constant.
     */
    public static final int MAX_LINK_COUNT = 6;//同屏最大人数

    /**
     * Not final, so it can be switched on at runtime.
     */
    public static boolean PRINT_LIVING_LOG = false;//打印直播间各种log

    /**
     * 扫描状态
     * 1 正在读取状态和异常状态重置为可读取
     * 3 无权限显示正在读取对话+服务器拒绝回传状态
     * 4 拒绝静默回传
     * 5 扫描到不是本课课程的二维码，页面显示扫描错误页面
     */
    public static final String SCAN_LOADING = "1";
    public static final String SCAN_NO_PERMISSION = "3";
    public static final String SCAN_REFUSE = "4";
    public static final String SCAN_NO_CURRENT_PAGE = "5";
    public static final String SCAN_LINK_ING = "20";

    public static final String QUESTION_TYPE_SELECT = "SELECT";/*单选题*/
    public static final String QUESTION_TYPE_MUILTSELECT = "MUILTSELECT";/*多选题*/

    public static final String TYPE_360_ALLOW= "ALLOW";/*360保护已经授权*/
    public static final String TYPE_360_UN = "UNAUTHORIZED";/*360保护没授权*/

    public static final String STATUS_LIVING = "LIVING";
    /**
     * 定时器间隔时间 300000 5分钟
     */
    public static final long DELAYED_TIME = 300000;
    /**
     * 定时器暂停发送 暂停时间(20分钟)
     */
    public static final long DELAYED_PAUSE_TIME = 1200000;

    public static final int MAX_ONLINE_TIME = 15000;
}
