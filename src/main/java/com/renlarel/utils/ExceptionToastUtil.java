package com.renlarel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Tells the user why a request failed.
 */
public class ExceptionToastUtil {

    public static void checkHttpException(Throwable e) {
        checkHttpException(e, null);
    }

    /** netDesc describes the network at the time (for example the speed). */
    public static void checkHttpException(Throwable e, String netDesc) {
        ToastUtils.showShort(reason(e));
        LogUtil.e("request failed: " + e + (TextUtils.isEmpty(netDesc) ? "" : " (" + netDesc + ")"));
    }

    public static void checkHttpException(Throwable e, String netDesc, String failMsg, String eventId) {
        checkHttpException(e, netDesc, failMsg, eventId, true, null, false);
    }

    /**
     * Shows failMsg, with the reason when showReason; eventId names the failed action in the
     * statistics (with the network and whether pictures were sent).
     */
    public static void checkHttpException(Throwable e, String netDesc, String failMsg, String eventId,
                                          boolean showReason, Context context, boolean havePic) {
        String msg = TextUtils.isEmpty(failMsg) ? reason(e) : showReason ? failMsg + "，" + reason(e) : failMsg;
        ToastUtils.showShort(msg);
        TongjiUtil.tongJiOnEvent(context, eventId, netDesc + (havePic ? " pic" : ""));
        LogUtil.e(eventId + " failed: " + e + " " + netDesc);
    }

    private static String reason(Throwable e) {
        if (e instanceof SocketTimeoutException) return "网络连接超时，请稍后重试";
        if (e instanceof ConnectException || e instanceof UnknownHostException) return "网络连接失败，请检查网络";
        if (e instanceof HttpException) return "服务器异常(" + ((HttpException) e).code() + ")";
        if (e instanceof JsonParseException) return "数据解析错误";
        return TextUtils.isEmpty(e.getMessage()) ? "请求失败，请稍后重试" : e.getMessage();
    }
}
