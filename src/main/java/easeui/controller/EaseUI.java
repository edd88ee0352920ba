/*
 * Process-wide singleton holding the chat UI's application context and two providers. getContext
 * and getUserProfileProvider return null until init has run. The settings provider is built in
 * rather than set through init.
 */
package easeui.controller;

import android.content.Context;

import com.renlarel.base.im.IMMessage;

import easeui.domain.EaseUser;

/**
 * Holds the chat UI's application context and its providers: who a user is, and whether a
 * message may raise a notification.
 */
public class EaseUI {
    private static EaseUI instance;
    private Context appContext;
    private EaseUserProfileProvider userProvider;
    /**
     * The default rule lets any non-null message notify.
     */
    private EaseSettingsProvider settingsProvider = new EaseSettingsProvider() {
        @Override
        public boolean isMsgNotifyAllowed(IMMessage message) {
            return message != null;
        }
    };

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void init(Context context, EaseUserProfileProvider userProvider) {
        // Only the application context is kept, so the caller's activity is not held here.
        appContext = context.getApplicationContext();
        this.userProvider = userProvider;
    }

    public Context getContext() {
        return appContext;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(IMMessage message);
    }
}
