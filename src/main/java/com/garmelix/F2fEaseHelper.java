package com.garmelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.im.easechat.EmojiconExampleGroupData;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.receiver.MyIMNotifier;
import com.renlarel.base.MethodProvider;
import com.renlarel.base.im.EaseUiProvideInterface;
import com.renlarel.base.im.TimImUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's IM session: starts the IM SDK and the chat UI (with the emoji names), tells whether
 * the user is logged in, logs out, keeps the message notifier and the chat screens in front. A
 * login taken over by another device or an expired signature brings MainActivity up with its
 * "conflict" or "tim_expire" extra; group changes go out as the local "action_group_*" broadcasts.
 */
public class F2fEaseHelper {
    private static F2fEaseHelper instance;
    private Context appContext;
    private MyIMNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized F2fEaseHelper getInstance() {
        if (instance == null) {
            instance = new F2fEaseHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EaseUI.getInstance().init(appContext, username -> EaseUserUtils.getUserInfo(username));
        // Face messages show as "[name]" of their emoji code.
        MethodProvider.INSTANCE.putMethodProvider("getEmojiconInfo",
                (EaseUiProvideInterface) code -> EmojiconExampleGroupData.getData().get(code));
        TimImUtils.INSTANCE.initTim(appContext, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                showMain("conflict");
            }

            @Override
            public void onUserSigExpired() {
                showMain("tim_expire");
            }
        });
        TimImUtils.INSTANCE.addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                broadcast("action_group_destory", groupID, null);
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                ArrayList<String> ids = new ArrayList<>();
                for (V2TIMGroupMemberInfo m : memberList) {
                    ids.add(m.getUserID());
                }
                broadcast("action_group_remove", groupID, ids);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                broadcast("action_group_REFRESH", groupID, null);
            }
        });
        notifier = new MyIMNotifier().init(appContext);
    }

    private void showMain(String extra) {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(extra, true);
        appContext.startActivity(intent);
    }

    private void broadcast(String action, String groupID, ArrayList<String> memberList) {
        Intent intent = new Intent(action).putExtra("groupID", groupID);
        if (memberList != null) {
            intent.putExtra("memberList", memberList);
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public boolean isLoggedIn() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * Logs out of IM and clears the chat notifications; callback (may be null) gets the result.
     * unbindDeviceToken is kept for the push service, which this app does not use.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        if (notifier != null) {
            notifier.cancelNotificaton();
        }
        TimImUtils.INSTANCE.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public MyIMNotifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
