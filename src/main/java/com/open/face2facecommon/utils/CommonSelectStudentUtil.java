/*
 * Lazily creates one shared instance that routes to a student's page. The logged-in user's own id
 * goes to one route and any other id to another; both routes get userId and isStartChat in the
 * bundle.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;

/**
 * 从公共模块打开学员的个人页：本人打开个人中心，其他人打开其个人主页
 */
public class CommonSelectStudentUtil {

    private static CommonSelectStudentUtil mInstance;

    public static synchronized CommonSelectStudentUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CommonSelectStudentUtil();
        }
        return mInstance;
    }

    public void toStudentPersonInfo(Context context, String userId, boolean isStartChat) {
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        // The uid is compared as text, so a null option or a null userId counts as someone else;
        // for example, uid 42 matches "42" but not " 42".
        boolean self = option != null && String.valueOf(option.getUid()).equals(userId);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("isStartChat", isStartChat);
        Router.build(self ? "studentpersonalctivity" : "studentpersonalpageactivity").with(bundle).go(context);
    }
}
