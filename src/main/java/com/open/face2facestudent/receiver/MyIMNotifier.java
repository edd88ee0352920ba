/*
 * Turns incoming IM messages into system notifications. init must run first, because it stores the
 * context, the system services and a Chinese or English set of message phrases chosen by the
 * device language. onNewMsg drops silent or disallowed messages, watches for bursts of messages
 * while the push-limit preference is 0, and then posts either a foreground notification or a
 * background one. A foreground notification is posted and cancelled at once under a single fixed
 * id. A background notification stays under an id assigned to each sender and kept in fromUsers
 * until cancelNotificaton clears the map.
 */
package com.open.face2facestudent.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.renlarel.base.im.IMMessage;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.SdkCompat;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.open.face2facecommon.factory.eventbus.PushNotificationsBus;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import easeui.controller.EaseUI;
import easeui.domain.EaseUser;
import easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;

/**
 * New message dispatcher
 * Handle new message
 *
 */
public class MyIMNotifier {
    private static final String TAG = "notify";
    private static String CHANNEL_ID = "im_notify";

    /**
     * Single id shared by every foreground notification; each one replaces and then cancels the
     * previous one.
     */
    protected static int foregroundNotifyID = 365;
    /**
     * Static and raised once per new sender. The first sender gets 383 and notifyID becomes 384,
     * and each sender's background notification is posted under that sender's own id.
     */
    protected static int notifyID = 383; // start notification id
    /**
     * Indexed by the message-type switch in sendNotification: 1 image, 2 voice, 3 location, 4
     * video, 5 file.
     */
    protected static final String[] msg_eng = {"sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file", "%1 contacts sent %2 messages"};
    protected static final String[] msg_ch = {"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件",
            "%1个联系人发来%2条消息"};

    protected Context appContext;
    protected String packageName;
    protected String[] msgs;
    protected long lastNotifiyTime;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected NotificationManager notificationManager = null;
    /**
     * Maps a sender id to its notification id; it is also used as the PendingIntent request code,
     * so each sender keeps its own launch intent.
     */
    protected HashMap<String, Integer> fromUsers = new HashMap<String, Integer>();
    public static NotificationManager mNotificationManager;
    /**
     * Capacity 8. Once full, the oldest entry is removed when the window spans 10 seconds or more,
     * so it keeps the latest 8.
     */
    LinkedBlockingDeque<IMMessage> limitPushNotificationsQueue = new LinkedBlockingDeque<IMMessage>(8);

    /**
     * Must be called before any message is handled, since sendNotification posts through
     * notificationManager and reads msgs.
     */
    public MyIMNotifier init(Context context) {
        appContext = context;

        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            msgs = msg_ch;
        } else {
            msgs = msg_eng;
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    public void reset() {
    }

    /**
     * cancel current notification
     */
    public void cancelNotificaton() {
        if (notificationManager != null) {
            // Cancels every per-sender notification, then empties the map; notifyID is never
            // reset, so a later message from the same sender gets a new, higher id.
            for (Integer id : fromUsers.values()) {
                notificationManager.cancel(id);
            }
        }
        fromUsers.clear();
    }

    /**
     * handle the new message
     *
     * @param message
     */
    public synchronized void onNewMsg(IMMessage message) {
        // Silent messages and messages the settings provider disallows return before the burst
        // check, so they are never counted.
        if (EaseCommonUtils.isSilentMessage(message)) {
            return;
        }

        if (!EaseUI.getInstance().getSettingsProvider().isMsgNotifyAllowed(message)) {
            return;
        }

        //判断Rom限制
        if (PreferencesHelper.getInstance().getPushMessageTiShi() == 0) {
            // Each append leaves at most 8 entries, because a full queue is always cleared or
            // trimmed to 7 below, so offerLast never fails on capacity.
            limitPushNotificationsQueue.offerLast(message);//为队列添加元素
            if (limitPushNotificationsQueue.size() == 8) {
                IMMessage imMessage = limitPushNotificationsQueue.peekFirst();//只是返回,而元素依然存在
                // The span is integer seconds between the eighth and the oldest message, for
                // example 9,500 ms gives 9 and trips the limit, while 10,999 ms gives 10 and only
                // drops the oldest entry.
                long mOffsetTime = (limitPushNotificationsQueue.peekLast().localTime() - imMessage.localTime()) / 1000;
                if (mOffsetTime < 10) {
                    // Once the preference becomes 1, later messages skip this check entirely.
                    PreferencesHelper.getInstance().putPushMessageTiShi(1);
                    EventBus.getDefault().post(new PushNotificationsBus(""));
                    limitPushNotificationsQueue.clear();
                } else {
                    limitPushNotificationsQueue.pollFirst();
                }
            }
        }

        // check if app is running in backgroud
        if (!isAppRunningForeground(appContext) && isRemind(message)) {
            LogUtil.e("app is running in backgroud");
            sendNotification(message, false);
        } else {
            sendNotification(message, true);
        }
        vibrateAndPlayTone(message);
    }

    private boolean isRemind(IMMessage message) {
        // Any non-group message counts as a reminder; a group message counts only when its group
        // id is absent from the current user's muted-group cache.
        return !EMMessage.ChatType.GroupChat.equals(message.getChatType()) || !GroupUtils.getUnNotifyCacheList(TApplication.getInstance().getUserId_2()).contains(message.getTimMessage().getGroupID());
    }


    private boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();

        // A null process list counts as background.
        if (infos == null)
            return false;
        boolean isForegroudApp = false;
        // True when any foreground-importance process lists this app's package.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgLst = info.pkgList;
                for (String pkgName : pkgLst) {
                    if (pkgName.equals(context.getPackageName()))
                        isForegroudApp = true;
                }
            }
        }
        return isForegroudApp;

    }

    /**
     * send it to notification bar
     * This can be override by subclass to provide customer implementation
     *
     * @param message
     */
    protected void sendNotification(List<IMMessage> message, boolean isForeground) {
        // Only the last message in the list is shown, and an empty list throws
        // IndexOutOfBoundsException.
        sendNotification(message.get(message.size() - 1), isForeground, false);
    }

    /**
     * send it to notification bar
     * This can be override by subclass to provide customer implementation
     *
     * @param message
     */
    protected void sendNotification(IMMessage message, boolean isForeground) {
        sendNotification(message, isForeground, true);
    }

    /**
     * 当前activity在前台是否发送通知
     *
     * @param message
     * @param isForeground
     * @param numIncrease
     */
    protected void sendNotification(IMMessage message, boolean isForeground, boolean numIncrease) {
        message.getFrom();
        String fromUsersNum = "";
        // A group notification is labelled with the message's recipient, while a single chat uses
        // the sender's nickname or falls back to the raw sender id.
        if (EMMessage.ChatType.GroupChat.equals(message.getChatType())) {
            fromUsersNum = message.getTo();

        } else {
            EaseUser userInfo = EaseUserUtils.getUserInfo(message.getFrom());
            userInfo = EaseUserUtils.tryLoadUserExtInfo(userInfo, message);
            fromUsersNum = userInfo != null ? userInfo.getNickname() : message.getFrom();
        }
        // Muted group messages stop here, before any notification is built.
        if (!isRemind(message))
            return;
        try {
            String notifyText = fromUsersNum + ": ";
            switch (message.getType()) {
                // Text messages replace the prefix entirely with getDisplayedText, while other
                // types keep the "name: " prefix and add a phrase, for example a picture from A
                // gives "A: sent a picture" with the English set.
                case TXT:
                    notifyText = getDisplayedText(message);
                    break;
                case IMAGE:
                    notifyText += msgs[1];
                    break;
                case VOICE:
                    notifyText += msgs[2];
                    break;
                case LOCATION:
                    notifyText += msgs[3];
                    break;
                case VIDEO:
                    notifyText += msgs[4];
                    break;
                case FILE:
                    notifyText += msgs[5];
                    break;

                // Unlisted types leave just the "name: " prefix.
                default:
                    break;
            }
            String title = getTitle(message);
            String contentText = getDisplayedText(message);
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationCompat.Builder builder;
            // On API 26 and above the channel is registered on every call with the same id before
            // the builder is bound to it; older versions build without a channel.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "师训宝通知", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                //根据long数组的节奏振动。数字越大，时间越长
                long[] vibrates = new long[]{0, 180, 80, 120};
                //为创建的渠道设置手机振动
                channel.setVibrationPattern(vibrates);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
                builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(appContext);
            }

            Intent intent = getLaunchIntent(message);

            // Without a launch intent nothing is posted.
            if (intent == null) {
                return;
            }

            // if there is no any other users message in notification bar
            Integer notifyId = fromUsers.get(message.getFrom());

            if (notifyId == null) {
                // Post-increment gives the sender the current value and advances the counter for
                // the next new sender.
                notifyId = notifyID++;
                fromUsers.put(message.getFrom(), notifyId); // put a new conversation id
            }
            PendingIntent pendingIntent = SdkCompat.getActivityPendingIntent(appContext, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            int smallIcon = getSmallIcon(message);
            if (0 != smallIcon) {
                builder.setSmallIcon(smallIcon);
            }
            builder.setSmallIcon(R.mipmap.ic_small_logo);
            builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(),
                    R.mipmap.ic_logo_manager));
            builder.setWhen(System.currentTimeMillis());
            // set the notification can be canceled
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setTicker(contentText);
            builder.setContentText(notifyText);
            builder.setContentIntent(pendingIntent);

            // Default sound and vibration are requested on the notification itself as well as on
            // the channel.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            Notification notification = builder.build();

            // The foreground notification is posted and cancelled immediately, so nothing remains
            // in the bar; background ones stay under the sender's id until tapped or cancelled.
            if (isForeground) {

                notificationManager.notify(foregroundNotifyID, notification);
                notificationManager.cancel(foregroundNotifyID);
            } else {
                notificationManager.notify(notifyId, notification);
            }
        } catch (Exception e) {
            // Any failure while building or posting, including a null notificationManager, is
            // printed and the notification is dropped.
            e.printStackTrace();
        }
    }

    //取得设置为消息免打扰的群
    public void updateUnNotify() {
        GroupUtils.getUnNotifyGroups(TApplication.getInstance().getUserId_2());

    }


    public String getTitle(IMMessage message) {
        return TApplication.getInstance().getApplicationContext().getString(R.string.sxbstr);
    }

    /**
     * return the content for notification
     *
     * @param message
     * @return
     */
    public String getDisplayedText(IMMessage message) {
        // update the latest message content
        String digest = EaseCommonUtils.getMessageDigest(message, appContext);

        // With no digest the text is empty rather than "name: ".
        if (digest == null) {
            return "";
        }
        EaseUser userInfo = EaseUserUtils.getUserInfo(message.getFrom());
        userInfo = EaseUserUtils.tryLoadUserExtInfo(userInfo, message);
        if (userInfo != null) {
            // Mentions use the at_your_in_group format with the nickname, or with the raw sender
            // id when no user info is found.
            if (message.isAtMine()) {
                return String.format(appContext.getString(R.string.at_your_in_group), userInfo.getNickname());
            }
            return userInfo.getNickname() + ": " + digest;
        } else {
            if (message.isAtMine()) {
                return String.format(appContext.getString(R.string.at_your_in_group), message.getFrom());
            }
            return message.getFrom() + ": " + digest;
        }

    }

    /**
     * return the content for notification
     *
     * @param message
     * @param fromUsersNum
     * @param messageNum
     * @return
     */
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {


        // For example, 2 contacts and 5 messages give "2个联系人，发来了5条消息"; the message argument is not
        // read.
        return fromUsersNum + "个联系人，发来了" + messageNum + "条消息";
    }

    /**
     * 点击notification跳转页面
     *
     * @param message
     * @return
     */
    public Intent getLaunchIntent(IMMessage message) {
        Intent intent = null;
        EMMessage.ChatType chatType = message.getChatType();
        // A single-chat message opens ChatActivity only when it was addressed to the local IM id;
        // otherwise MainActivity opens with params1 set to 1.
        if (chatType == EMMessage.ChatType.Chat) {
            // single chat message
            String toImId = message.getTo();
            LogUtil.e("推送进来的imId==" + toImId + "==本地的imId==" + TApplication.getInstance().getEmoid());
            if (toImId.equals(TApplication.getInstance().getEmoid())) {
                intent = new Intent(appContext, ChatActivity.class);
            } else {
                intent = new Intent(appContext, MainActivity.class);
                intent.putExtra("params1", 1);
            }
            intent.putExtra("userId", message.getFrom());
            intent.putExtra("chatType", 1);

        } else {
            String from = message.getFrom();

            if (from.contains("")) {
                from = from.replace("", "");
            }
            // The sender id is split on dots and its first part is compared with the local class
            // id.
            String[] split = from.split("\\.");
            int i = 0;
            LogUtil.e("推送进来的clazzId==" + split[0] + "==本地的clazzIdd==" + TApplication.getInstance().getClazzId());
            boolean equals = TextUtils.equals(from, "server");

            // Different class: a first part that parses to a positive number opens MainActivity;
            // an unparseable or non-positive one leaves i at 0 and opens ChatActivity. For example
            // "12.x" with local class 7 gives 12 and MainActivity, and with local class 12 it
            // opens ChatActivity.
            if (!split[0].equals(String.valueOf(TApplication.getInstance().getClazzId()))) {//判断班级关系
                try {
                    i = Integer.parseInt(split[0]);
                } catch (NumberFormatException e) {
                }

                if (i > 0) {
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("params1", 1);
                } else {
                    intent = new Intent(appContext, ChatActivity.class);
                }
            } else {
                intent = new Intent(appContext, ChatActivity.class);
            }

            /**
             * 是否全员禁言==
             */
            boolean forbib = GroupUtils.isForbib(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), message.getTo());
            intent.putExtra("params6", forbib);

            // When the sender is exactly "server", the conversation id comes from the group id of
            // the underlying message instead of the recipient.
            if (equals) {

                intent.putExtra("userId", message.getTimMessage().getGroupID());
            } else {
                intent.putExtra("userId", message.getTo());
            }


            // Group chats are tagged 2; other non-single chat types are tagged 3, and single chats
            // 1.
            if (chatType == EMMessage.ChatType.GroupChat) {
                intent.putExtra("chatType", 2);
            } else {
                intent.putExtra("chatType", 3);
            }
        }


        return intent;
    }

    /**
     * get small icon id
     *
     * @param message
     * @return
     */
    public int getSmallIcon(IMMessage message) {
        return R.mipmap.ic_small_logo;
    }

    /**
     * 提示
     *
     * @param message
     */
    public void vibrateAndPlayTone(IMMessage message) {
    }

}
