/*
 * Presenter for ReflectActivity. It defines a request constant and a multipart body field, and its
 * onCreate only delegates to the base class.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import okhttp3.MultipartBody;

public class ReflectPresenter extends BasePresenter<ReflectActivity> {

    public final int REQUEST_REGIST = 2;

    private MultipartBody body;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

}
