/*
 * Application class for the common module that owns at most one live-streaming worker thread. The
 * thread is created and started on first use, reused on later entries with fresh user data, and
 * exited and dropped on teardown. All three accessors are synchronized on the application, so the
 * reference is never seen half-changed.
 */
package com.open.face2facecommon;

import com.open.live.base.model.LivingWorkerThread;
import com.renlarel.base.BaseApplication;
import com.renlarel.utils.PackageUtils;

/**
 * 公共模块的Application：持有直播间的声网工作线程
 */
public class CommonApplication extends BaseApplication {

    /** 直播的工作线程，进入直播间时创建，退出登录时释放 */
    private LivingWorkerThread mWorkerThread;

    /**
     * The cast holds only when the running Application is this class or a subclass.
     */
    public static CommonApplication getInstance() {
        return (CommonApplication) instance;
    }

    /** 应用的版本名，如 5.2.9 */
    public String getVersion() {
        return PackageUtils.getVersion(this);
    }

    /**
     * 创建并启动工作线程（已存在则沿用），再写入本次直播的用户数据
     */
    public synchronized void initWorkerThread(String appId, String imAppId, int uid, String name, String signToken,
                                              String rtcToken, String classId, String rtmAccount, String avatar,
                                              String livingRole, String userRole,
                                              LivingWorkerThread.LivingThreadWorkReady workReady) {
        // workReady reaches the constructor only when the thread is first made; initData gets it
        // on every call, so a reused thread reports to the current caller.
        if (mWorkerThread == null) {
            mWorkerThread = new LivingWorkerThread(getApplicationContext(), appId, imAppId, workReady);
            mWorkerThread.start();
        }
        mWorkerThread.initData(uid, name, signToken, rtcToken, classId, rtmAccount, avatar, livingRole, userRole, workReady);
    }

    public synchronized LivingWorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    /**
     * 退出工作线程并释放声网资源
     */
    public synchronized void deInitWorkerThread() {
        if (mWorkerThread == null) {
            return;
        }
        mWorkerThread.exit();
        // Clearing the reference after exit makes the next initWorkerThread build and start a new
        // thread instead of reusing a stopped one.
        mWorkerThread = null;
    }
}
