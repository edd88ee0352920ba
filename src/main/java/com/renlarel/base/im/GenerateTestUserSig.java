package com.renlarel.base.im;

import com.renlarel.base.BaseApplication;

/**
 * IM account settings for the SDK. The SDK app id is the one the server gave at login and the app
 * stored; user signatures also come from the server (imSig), so nothing is signed on the device.
 */
public class GenerateTestUserSig {

    public static int getSDKAppId() {
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        return option == null ? 0 : option.getImAppId();
    }
}
