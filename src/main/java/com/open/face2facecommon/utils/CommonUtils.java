/*
 * Static helpers that turn server codes into display text, format numbers and durations, pick a
 * looping course icon and write debug logs. None of them keep state between calls.
 */
package com.open.face2facecommon.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.BuildConfig;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.log.LogBean;

import java.text.DecimalFormat;

/**
 * 公共模块的小工具
 */
public class CommonUtils {

    /** 角色的中文名，学员不显示角色标签 */
    public static void setRole(TextView textView, String role) {
        String name = null;
        if ("CLAZZMANAGER".equals(role)) {
            name = "班主任";
        } else if ("PROFESSOR".equals(role)) {
            name = "专家";
        } else if ("ORGADMIN".equals(role) || "PROJECTADMIN".equals(role) || "ADMIN".equals(role)) {
            name = "管理员";
        }
        // Any role not listed, null or a student role included, leaves name null, so the label is
        // hidden and its text cleared.
        textView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        textView.setText(name);
    }

    /** 请假时段：AM 上午，PM 下午，其余为全天 */
    public static String getSpace(String timeType) {
        if ("AM".equals(timeType)) {
            return "上午";
        } else if ("PM".equals(timeType)) {
            return "下午";
        }
        // Anything but AM or PM, null included, counts as a full day.
        return "全天";
    }

    /** 请假状态的文字 */
    public static String getLeaveState(String state) {
        if ("SUCCESS".equals(state)) {
            return "已同意";
        } else if ("FAILURE".equals(state)) {
            return "已拒绝";
        } else if ("BACKOUT".equals(state)) {
            return "已撤回";
        }
        // Unknown states and null fall through to the pending text.
        return "审核中";
    }

    /** 去掉小数末尾的0，如 2.0 显示为 2 */
    public static String floatHandler(double value) {
        // Keeps at most two decimals using DecimalFormat's default half-even rounding: 2.0 gives
        // "2" and 2.456 gives "2.46".
        return new DecimalFormat("0.##").format(value);
    }

    /** 日志正文的文字样式 */
    public static void setTextViewStyle(TextView textView, LogBean item) {
        textView.setTextSize(16);
        textView.setLineSpacing(0, 1.3f);
    }

    /**
     * 按列表位置循环取网络课程的图标：[0] 为图标序号（0-9），[1] 为图片资源
     */
    public static int[] getNetCourseRandomImg(int position) {
        int[] imgs = {R.mipmap.img_choiceclass_left1, R.mipmap.img_choiceclass_left2, R.mipmap.img_choiceclass_left3,
                R.mipmap.img_choiceclass_left4, R.mipmap.img_choiceclass_left5, R.mipmap.img_choiceclass_left6,
                R.mipmap.img_choiceclass_left7, R.mipmap.img_choiceclass_left8, R.mipmap.img_choiceclass_left9,
                R.mipmap.img_choiceclass_left10};
        // abs keeps negative positions in range, and the modulo makes a list repeat the ten icons;
        // position 13 gives index 3.
        int index = Math.abs(position) % imgs.length;
        return new int[]{index, imgs[index]};
    }

    /** 把 HH:mm:ss 或 mm:ss 换成秒数 */
    public static int praseTimeforTime(String time) {
        int seconds = 0;
        if (TextUtils.isEmpty(time)) {
            return seconds;
        }
        // Each field multiplies the running total by 60, so "1:02:03" gives (1*60+2)*60+3 = 3723
        // and "90" gives 90. Any non-numeric field makes the whole result 0.
        for (String part : time.trim().split(":")) {
            try {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }

    /** 调试日志 */
    public static void systemOut(String msg) {
        // Writes only in debug builds.
        if (BuildConfig.DEBUG) {
            Log.d("CommonUtils", msg);
        }
    }
}
