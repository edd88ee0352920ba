/*
 * Decides whether the calling code runs in the app's main process: it looks for an entry with the
 * current pid whose process name equals the package name. It reads the running-process list, and
 * falls back to running services only when that list is null.
 */
package com.open.face2facecommon.im;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class SessionWrapper {
    private static final String TAG = SessionWrapper.class.getSimpleName();
    public static boolean isMainProcess(Context context){

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A null list is logged so that the services fallback below can be traced.
        if(processInfos == null)
            Log.i(TAG,"isMainProcess get getRunningAppProcesses null");

        // When the process list is unavailable, this falls back to services: true if any running
        // service in this pid reports the package name as its process name.
        if(processInfos == null) {
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if(services == null) {
                Log.i(TAG,"isMainProcess get getRunningServices null");
                return  false;
            }


            for (ActivityManager.RunningServiceInfo s:services ) {
                if(s.pid == myPid && mainProcessName.equals(s.process)) {
                    return true;
                }
            }
            return  false;
        }
        // Both conditions are needed, because secondary processes of the same app share the uid
        // but use suffixed process names.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
