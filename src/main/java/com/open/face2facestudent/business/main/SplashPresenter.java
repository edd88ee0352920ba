/*
 * The presenter attached to SplashActivity through its annotation; onCreate only runs the base
 * setup and starts no request.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    private static final int REQUEST_MAIN = 1;
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_REGISTER = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public void registJPush(String s) {
    }

    public void getUserInfo() {
    }
}
