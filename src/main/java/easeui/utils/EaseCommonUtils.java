package easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlarel.base.im.IMMessage;

/**
 * Small helpers of the chat UI: network state, silent messages and a message's one-line digest.
 */
public class EaseCommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.isConnected();
        }
        return false;
    }

    /** A message sent with the "em_ignore_notification" attribute raises no notification. */
    public static boolean isSilentMessage(IMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /** The text of a text message, or a bracketed label for the other kinds. */
    public static String getMessageDigest(IMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            case TXT:
                return message.getMessage();
            default:
                return "";
        }
    }
}
