/*
 * getList builds a multipart body from an empty parameter map, keeps it in body and starts request
 * id 2 through the base presenter; onCreate adds nothing beyond the base setup.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class AddResForPcPresenter  extends BasePresenter<AddResForPcActivity> {
    private MultipartBody body;
    public final int REQUEST_REGIST = 2;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        this.body = getBuilder(map).build();
        start(REQUEST_REGIST);
    }

}
