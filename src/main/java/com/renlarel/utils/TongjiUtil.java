package com.renlarel.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TongjiUtil {
    /**
     * 上报统计事件
     * @param context
     * @param keyid
     */
    public static void tongJiOnEvent(Context context, String keyid) {
        // A null or empty context reports nothing. The event is sent with the application context,
        // not the caller's.
        if (EmptyUtil.isEmpty(context)) {
            return;
        }
        MobclickAgent.onEvent(context.getApplicationContext(), keyid);
    }

    /**
     * 暂做测试变量，不添加
     * @param context
     * @param keyid
     */
    public static void tongJiOnEvent(Context context, String keyid, String mesg) {
        // 测试变量，不添加
    }
}
