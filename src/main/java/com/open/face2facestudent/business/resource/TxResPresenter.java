/*
 * getList builds a multipart body from an empty parameter map, stores it in body, and starts
 * request REQUEST_REGIST through the base presenter. onCreate only delegates to the base class.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class TxResPresenter extends BasePresenter<TxResActivity> {

    public final int REQUEST_REGIST = 2;
    private MultipartBody body;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public void getList() {
        MultipartBody.Builder builder = getBuilder(new HashMap<String, String>());
        body = builder.build();
        start(REQUEST_REGIST);
    }

}
