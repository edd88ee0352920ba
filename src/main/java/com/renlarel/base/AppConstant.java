/*
 * Holds app-wide string markers and integer codes as public static final values, read by other
 * classes through static access.
 */
package com.renlarel.base;

public class AppConstant {
    public static final String  OPEN = "#OPEN#";  //打开直播的标识  
    public static final String  CLOSE = "#CLOSE#"; //关闭直播的表示
    public static final String  DELETE = "#DELETE#"; //删除监听的标识直播间的标识
    public static final String  ERROR = "#ERROR#";
    public static final String  SYSTEM_TIME = "#SYSTEM_TIME#";  //获取系统时间
    public static final String  SIGN_END_TIME = "#SIGN_END_TIME#";
    public final static String  heartbeat ="#heartbeat#";
    public final static String  COMELATE ="comeLate";
    public final static String  LEAVEEARLY ="leaveEarly";
    public final static String  ABSENCE ="absence";
    public   static final String  CHEATTAG ="cheat";

    public static final int DEAD_LINE =60; //考勤时间

    public final static int   SIGNINFO=1;  //考勤信息监听
    public final static int   LIVESIGNMANAG=2;
    /**
     * constant1 and constant2 carry the same values as SIGNINFO and LIVESIGNMANAG, but they are
     * separate fields, so changing one pair does not change the other.
     */
    public final static int   constant1=1;
    public final static int   constant2=2;
}
