/*
 * Presenter for the pending homework screen. getList builds a multipart body into a field and
 * starts the request with id REQUEST_REGIST.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class UnapproveWorkPresenter extends BasePresenter <UnapproveWorkActivity>{
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


    }

    /**
     * 拉取待批作业
     */
    public void getList(){
        // The builder gets an empty map, so the body carries no fields of its own beyond what
        // getBuilder adds.
        body = getBuilder(new HashMap<String, String>()).build();
        start(REQUEST_REGIST);
    }
}
