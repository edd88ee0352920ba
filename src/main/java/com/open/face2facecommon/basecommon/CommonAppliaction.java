/*
 * Application subclass that runs the base startup and then stores itself in a static field for
 * static access.
 */
package com.open.face2facecommon.basecommon;

import com.renlarel.base.BaseApplication;

public class CommonAppliaction extends BaseApplication {

    private static CommonAppliaction instance;

    private static CommonServerAPI serverAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
