// Stand-in for Tencent TUIKit's toast util (not served): a long toast on the main thread.
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Application;
import android.widget.Toast;

import com.tencent.imsdk.base.ThreadUtils;

public class ToastUtil {
    public static void toastLongMessage(final String message) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                Toast.makeText(app, message, Toast.LENGTH_LONG).show();
            } catch (ReflectiveOperationException ignored) {
            }
        });
    }
}
