/*
 * Uploads a link resource as a multipart form. uploadRes puts linkUrl, type and name into body and
 * starts request id 2, whose factory sends body when it runs; success goes to the activity's
 * uploadSucess, and errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class AddResForUrlPresenter extends BasePresenter<AddResForUrlActivity> {
    /**
     * Written by uploadRes just before start and read by the request factory, so each upload sends
     * the fields from the latest call.
     */
    private MultipartBody body;
    public final int REQUEST_REGIST = 2;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered once in onCreate; each later start with this id runs the upload with the
        // current body.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UrlResourceEntity>>>() {
                    @Override
                    public Observable<OpenResponse<UrlResourceEntity>> call() {
                        return TApplication.getServerAPI().uploadRes(body);
                    }
                },

                new NetCallBack<AddResForUrlActivity, UrlResourceEntity>() {

                    @Override
                    public void callBack(AddResForUrlActivity activity, UrlResourceEntity t) {
                        activity.uploadSucess(t);
                    }
                },

                new BaseToastNetError<AddResForUrlActivity>()
        );
    }

    /**
     * Field names linkUrl, type and name are the form keys sent to the server.
     */
    public void uploadRes(String linkUrl, String type, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("linkUrl", linkUrl);
        map.put("type", type);
        map.put("name", name);
        this.body = getBuilder(map).build();
        start(REQUEST_REGIST);
    }

}
