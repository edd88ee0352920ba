package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's page in the system settings, where permissions can be switched on. */
public class SettingPage {
    private RequestSource mSource;

    public SettingPage() {
    }

    public SettingPage(RequestSource source) {
        mSource = source;
    }

    private static Intent settingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public void start(int requestCode) {
        mSource.startActivityForResult(settingIntent(mSource.getContext()), requestCode);
    }

    public void startSetting(Context context, CallPermission callPermission, int requestCode) {
        callPermission.startActivityForResult(settingIntent(context), requestCode);
    }
}
