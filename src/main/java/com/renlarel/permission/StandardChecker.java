/*
 * Decides whether every listed permission is currently granted, checking the package grant for
 * this process's pid and uid and, where a permission maps to an app op, that op's mode. Below API
 * 23 it reports granted without checking, since runtime permissions do not exist there.
 */
package com.renlarel.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

final class StandardChecker implements PermissionChecker{

    private static final int MODE_ASK = 4;

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // An empty list also yields true, because the loop never runs.
        if(Build.VERSION.SDK_INT < 23){
            return true;
        } else {
            AppOpsManager appOpsManager = null;
            for(String permission : permissions){
                if(context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
                // A permission with no associated app op passes on the grant check alone.
                String op = AppOpsManager.permissionToOp(permission);
                if(TextUtils.isEmpty(op)){
                    continue;
                }
                // The AppOpsManager is fetched once, and only if some permission needs an op
                // check.
                if(appOpsManager == null){
                    appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                }

                int checkMode = appOpsManager.checkOp(op, Process.myUid(), context.getPackageName());
                if((checkMode == AppOpsManager.MODE_ALLOWED) || (checkMode == MODE_ASK)){
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
    }
}
