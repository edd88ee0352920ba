// Stand-in for the JiGuang one-tap login SDK (not served): the SDK starts, but the carrier check always answers that one-tap login is unavailable, so login goes by SMS code or password.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initialized = true;
        callback.onResult(8000, "init success");
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void clearPreLoginCache() {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        listener.onResult(2016, "当前网络不支持一键登录", null);
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(7001, "当前网络不支持一键登录");
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(6001, "当前网络不支持一键登录", null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }
}
