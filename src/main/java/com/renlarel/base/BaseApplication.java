package com.renlarel.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.utils.ACache;
import com.renlarel.utils.ImagePipelineConfigUtils;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Application base of the library: keeps the open activities, the app's settings provider and the
 * shared Gson, and sets up Fresco. The app subclass supplies its own screens for login, maintenance
 * and start by overriding startLogin, startWeiHu and runLaunchAct.
 */
public class BaseApplication extends Application {

    protected static BaseApplication instance;

    public static Gson gson = new Gson();

    private AppSettingOption appSettingOption;

    private final LinkedList<Activity> activities = new LinkedList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this, ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is the top one.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public AppSettingOption getAppSettingOption() {
        return appSettingOption;
    }

    public void setAppSettingOption(AppSettingOption appSettingOption) {
        this.appSettingOption = appSettingOption;
    }

    /** The activity resumed last that is not yet destroyed, or null. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Signs out: closes every screen and forgets the stored login and cached responses. */
    public void exit() {
        finishAll();
        PreferencesUtils.getInstance().saveCurrentLoginUser(false, 0, 0, null, null, null, null, null, 0L);
        ACache.get(this).clear();
    }

    /** Opens the app's start screen in a new task; the app subclass opens its login screen. */
    public void startLogin() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /** The server is under maintenance; the app subclass opens its maintenance screen with the message. */
    public void startWeiHu(String message) {
        ToastUtils.showLong(this, message);
    }

    public void changePickerModeAndClear(boolean multiMode, int max) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.clear();
        imagePicker.setMultiMode(multiMode);
        // Cropping works only when one image is picked.
        imagePicker.setCrop(!multiMode);
        imagePicker.setSelectLimit(max);
    }

    /** Starts the app's start screen from the given activity. */
    public void runLaunchAct(Activity activity) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) activity.startActivity(intent);
    }

    /** What the library needs to know about the signed-in user and the app. */
    public interface AppSettingOption {
        String getToken();

        String getUid();

        String getClassId();

        String getOrgId();

        String getUserRole();

        String getUserName();

        String getUserMiniAvatar();

        String getServceTime();

        String getProjectId();

        String getBaseUrl();

        int getImAppId();

        int getSystemBanned();

        boolean isRelease();

        boolean isStudentApp();

        /** Opens what a tapped item (an activity, a net course, an exam...) leads to. */
        void onViewClick(Activity activity, View view, Object data);
    }
}
