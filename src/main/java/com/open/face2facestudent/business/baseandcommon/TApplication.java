/*
 * Serves as the process-wide application object and settings provider. On start it gives WebView
 * in secondary processes its own data directory, then sets up the local database, analytics
 * pre-init, the HTTP API, the image picker, share platforms, the chat helper and download logging.
 * The signed-in user's token, user id and class id are held in fields that fill lazily from stored
 * preferences while they are zero or empty. initLoginUser fills and persists them after sign-in,
 * and exit clears both the fields and storage. It also routes item clicks to screens and launches
 * the login, maintenance and splash screens.
 */
package com.open.face2facestudent.business.baseandcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.garmelix.F2fEaseHelper;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.view.CropImageView;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.courses.NetCourseForwardListener;
import com.open.face2facestudent.business.exam.ExamDetailActivity;
import com.open.face2facestudent.business.main.SplashActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.open.live.base.model.TIMUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class TApplication extends CommonApplication implements BaseApplication.AppSettingOption {

    /**
     * Public holder for a photo wall list; nothing in this class reads or writes it.
     */
    public List<PhotoWallBean> photoWallBeenList = null;

    /**
     * Static so getServerAPI needs no instance; it stays null until initHttpClient has run.
     */
    private static ServerAPI serverAPI;

    public String mobileCode = "";

    /**
     * userId, clazzId and token cache the stored identity. Zero or empty means not loaded yet, so
     * the lazy getters go back to preferences.
     */
    public long userId;
    public long clazzId;
    public String token;
    private String groupImId;

    UserBean loginbean;
    private String mServceTime;
    private int systemBanned;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initData because initF2fEaseHelper passes instance, and getInstance casts
        // this same field.
        instance = this;
        adapterWebAndroidP();
        initData();
    }

    private void adapterWebAndroidP() {
        // From Android P, WebView data directories cannot be shared between processes. Each
        // process other than the main package one gets a suffix named after its process name. The
        // main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Check if this process is the browser process.
            String processName = getProcessName();
            if (!"com.open.face2facestudent".equals(processName)) // 非主进程，如web所在的进程
            {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Turns debug logging off before any of the setup below can log.
        LogUtil.isDebug = false;
        // Registers this object as the settings provider before the later setup steps run, since
        // this class answers calls such as getToken and getBaseUrl.
        setAppSettingOption(this);
        ActiveAndroid.initialize(this);
        preInitUM();
        initHttpClient();
        initImagePicker();
        initUmengShare();
        initF2fEaseHelper();
        initDownLoader();

    }

    private void preInitUM() {
        // Only pre-initialises analytics, with null key and channel. It turns on crash capture and
        // legacy automatic page collection.
        UMConfigure.preInit(this, null, null);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);//统计采集模式
    }

    private void initDownLoader() {
        // Silences the downloader library's internal logging.
        FileDownloadLog.NEED_LOG = false;
    }

    private void initF2fEaseHelper() {
        F2fEaseHelper.getInstance().init(instance);
    }

    private void initUmengShare() {
        UMShareAPI.get(this);
        PlatformConfig.setQQZone(getString(R.string.shareQQId), getString(R.string.shareQQKey));
        PlatformConfig.setWeixin(getString(R.string.shareWeixinId), getString(R.string.shareWeixinSecret));
    }

    public String getGroupImId() {
        // An empty result is not cached. With no stored class, each call reads preferences again
        // and returns an empty string.
        if (TextUtils.isEmpty(groupImId)) {
            ClassEntity bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
            groupImId = EmptyUtil.isEmpty(bean) ? "" : bean.clazzGroupImid;
        }
        return groupImId;
    }

    public String getEmoid() {
        // Joins class id and user id with a dot; clazzId 12 and userId 345 give "12.345".
        return getClazzId() + "." + getUserId_2();
    }

    public long getUserId_2() {
        // Zero is the "not loaded" marker. If preferences also hold zero, every call reads them
        // again.
        if (userId == 0L) {
            userId = PreferencesUtils.getInstance().getUserId();
        }
        return userId;
    }

    public long getClazzId() {
        if (clazzId == 0L) {
            clazzId = PreferencesUtils.getInstance().getClazzId();
        }
        return clazzId;
    }

    public String getTimUserFaceURL(String liveRole) {
        // Builds the user info from the class id, the role read fresh from the stored user and the
        // user id. It then serialises it with the inherited gson into a JSON string.
        TIMUserInfo timUserInfo = new TIMUserInfo();
        timUserInfo.setClazzId(getClassId());
        timUserInfo.setLiveRole(liveRole);
        timUserInfo.setSxbRole(getUserRole());
        timUserInfo.setUserId(Long.toString(getUserId_2()));
        String userFaceJson = gson.toJson(timUserInfo);
        return userFaceJson;
    }

    @Override
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferencesUtils.getInstance().getToken();
        }
        return token;
    }

    public ClassEntity getCurrentClazz() {
        ClassEntity bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        return bean;
    }

    public void initHttpClient() {
        // Replaces the static API on each call. The stored user and class are then read back to
        // restore the session after a process restart.
        serverAPI = HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class);
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);

        ClassEntity clazz = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        // Fields are copied only when the login flag is set and a user bean exists. An exception
        // during copying is printed and leaves any later field at its earlier value. For example,
        // a missing class leaves clazzId unchanged after token and userId are set.
        if (PreferencesHelper.getInstance().isLogin()
                && loginbean != null
        ) {
            try {
                token = loginbean.getToken();
                userId = loginbean.getIdentification();
                clazzId = clazz.identification;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ImagePicker imagePicker;

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Defaults: camera button on, up to 9 images, 800x800 rectangular crop frame and 1000x1000
        // saved output. changePickerModeAndClear changes the mode, crop and limit per use.
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void changePickerModeAndClear(boolean multiMode, int max) {
        // Clears the previous selection first so the new mode and limit start empty. Cropping is
        // on only in single-select mode.
        imagePicker.clear();
        imagePicker.setMultiMode(multiMode);  //是否是多选模式
        imagePicker.setCrop(!multiMode);       //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(max);   //选中数量限制
    }

    /**
     * 获取应用APi
     *
     * @return 返回API
     */
    public static ServerAPI getServerAPI() {
        return serverAPI;
    }

    public static TApplication getInstance() {
        return (TApplication) instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, the earliest hook, so secondary dex classes load before
        // onCreate touches them.
        MultiDex.install(this);
    }

    /**
     * 初始化登陆用户相关信息保持本地
     * 保存用户身份ID、token、当前班级ID等
     */
    public void initLoginUser(UserBean logUserBean, ClassEntity clazz) {
        // In-memory fields are set first, then the class and user beans are persisted to both
        // preference stores. The lazy getters and a later initHttpClient therefore see the same
        // identity.
        userId = logUserBean.getIdentification();
        token = logUserBean.getToken();
        clazzId = clazz.identification;
        if (clazz != null) {
            groupImId = clazz.clazzGroupImid;
        }
        PreferencesHelper.getInstance().saveBeans(clazz, logUserBean);
        PreferencesUtils.getInstance().saveCurrentLoginUser(true, clazz.identification,
                logUserBean.getIdentification(), logUserBean.getToken(), logUserBean.getName(), logUserBean.imId, logUserBean.imSig, "", logUserBean.getOrganizationId());
        loginbean = logUserBean;
        //更新聊天通知
        if (F2fEaseHelper.getInstance().getNotifier() != null) {
            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
        }
    }

    @Override
    public void exit() {
        // Closes all activities first and resets the member list version of the class being left,
        // then clears the cached identity, the disk cache and the stored preferences. After that
        // it tears down the worker thread and the IM sessions.
        finishAll();
        // Reads the clazzId field directly, before it is zeroed below, so the record belongs to
        // the class being left.
        DBManager.saveMemberRecord(getInstance().clazzId,0,DateUtil.getTime4Millions());

        token = null;
        userId = 0;
        clazzId = 0;

        ACache.get(this).clear();
        PreferencesHelper.getInstance().saveLogin(false);
        PreferencesHelper.getInstance().clearBean(UserBean.class);
        PreferencesHelper.getInstance().clearBean(ClassEntity.class);
        PreferencesHelper.getInstance().saveToken(null);
        PreferencesUtils.getInstance().saveUserId(0);
        PreferencesUtils.getInstance().saveClazzId(0);
        PreferencesUtils.getInstance().saveOrganizationId(0);
        PreferencesHelper.getInstance().saveMemberListVersion(0);
        PreferencesHelper.getInstance().putVerification(null);
        getInstance().mobileCode = null;

        // IM and worker-thread teardown come last, after the stored identity has been cleared.
        CommonApplication.getInstance().deInitWorkerThread();
        TimImUtils.INSTANCE.logout(null);
        EaseUserUtils.clearCache();
    }

    @Override
    public void startLogin() {
        Intent i = new Intent(this, MobileLoginActivity.class);
        // Started from the application context, which requires NEW_TASK; CLEAR_TOP drops any
        // screens above an existing login screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void startLogin(Activity activity) {
        // Starting from the given activity keeps login in that activity's task, so no flags are
        // needed.
        activity.startActivity(new Intent(this, MobileLoginActivity.class));
    }

    @Override
    public void startWeiHu(String url) {
        Intent intent = new Intent(this, MaintenanceActivity.class);
        // Passes the maintenance URL under the "params1" extra. NEW_TASK is required because the
        // application context starts the screen.
        intent.putExtra("params1", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//启动一个新的activity栈
        startActivity(intent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the database and clears instance, so getInstance returns null afterwards.
        ActiveAndroid.dispose();
        instance = null;
    }

    public int getVersionCode() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        // Falls back to 1 when the package info cannot be read.
        int versionCode = 1;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    @Override
    public String getUid() {
        // Prefixing with an empty string turns the long into text; a user not loaded yet gives
        // "0".
        return "" + getUserId_2();
    }

    @Override
    public String getClassId() {
        return "" + getClazzId();
    }

    @Override
    public String getOrgId() {
        return "" + PreferencesUtils.getInstance().getOrganizationId();
    }

    @Override
    public void onViewClick(Activity activity, View view, Object data) {
        // Dispatches on the runtime type of data. Activities and net courses go to their forward
        // listeners, and exams open the detail screen. Any other type, including null, is ignored.
        if (data instanceof ActivityBean) {
            new ActivitysForwardListener().onViewClick(activity, view, ((ActivityBean) data));
        } else if (data instanceof NetCourseDetailItem) {
            new NetCourseForwardListener().onViewClick(activity, view, ((NetCourseDetailItem) data));
        } else if (data instanceof ExamDataBean) {
            Intent intent = new Intent();
            intent.setClass(activity, ExamDetailActivity.class);
            // NEW_TASK is needed because the application context starts the screen, not the passed
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("params1", ((ExamDataBean) data).getActivityId());
            startActivity(intent);
        }
    }

    @Override
    public String getUserRole() {
        // Re-reads the stored user on every call and refreshes loginbean. The result is null when
        // none is stored.
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        return loginbean != null ? loginbean.getRole() : null;
    }

    @Override
    public String getUserName() {
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        return loginbean != null ? loginbean.getName() : null;
    }

    @Override
    public String getUserMiniAvatar() {
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        // Returns an empty string rather than null when no user is stored, unlike role and name.
        return loginbean != null ? loginbean.getMiniAvatar() : "";
    }

    @Override
    public String getServceTime() {
        // Until setServceTime supplies a server value, the device's current time in milliseconds
        // is returned.
        if (TextUtils.isEmpty(mServceTime)) {
            return DateUtil.getCurrentMillis();
        } else {
            return mServceTime;
        }
    }

    @Override
    public String getProjectId() {
        // Reads projectId from the stored class on each call and returns it as text.
        return "" + PreferencesHelper.getInstance().getBean(ClassEntity.class).projectId;
    }

    @Override
    public int getImAppId() {
        return PreferencesHelper.getInstance().getImAppId();
    }

    public void setServceTime(String servceTime) {
        mServceTime = servceTime;
    }

    @Override
    public int getSystemBanned() {
        // Holds only what setSystemBanned last stored; it starts at 0.
        return systemBanned;
    }

    public void setSystemBanned(int systemBanned) {
        this.systemBanned = systemBanned;
    }

    @Override
    public void runLaunchAct(Activity activity) {
        // Starts the splash screen from the given activity, so no task flags are set.
        Intent i = new Intent(this, SplashActivity.class);
        activity.startActivity(i);
    }

    @Override
    public String getBaseUrl() {
        return "https://api.service.example/";
    }

    @Override
    public boolean isRelease() {
        return true;
    }

    @Override
    public boolean isStudentApp() {
        return true;
    }
}
