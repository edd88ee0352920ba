/*
 * Loads the record for an IM id from one of two server endpoints and passes the result to the
 * member management screen. onCreate registers both requests under their ids. getMemberManagement
 * and getGroupInfo each build a request body into the shared body field and then start their
 * request. The request factories read body only when they run, so body must be set before start,
 * and a later call replaces the body of an earlier one.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.MemberManagementActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 成员管理Presenter
 */

public class MemberManagementPresenter extends BasePresenter<MemberManagementActivity> {
    /**
     * Shared by both requests; it holds whichever body was built last.
     */
    private MultipartBody body;
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_GROUP = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(body);
            }
        }, new NetCallBack<MemberManagementActivity, ActivityBean>() {
            @Override
            public void callBack(MemberManagementActivity view, ActivityBean activeBean) {
                view.updateView(activeBean);
            }
        }, new BaseToastNetError());
        //群组
        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getByImId(body);
            }
        }, new NetCallBack<MemberManagementActivity, ActivityBean>() {
            @Override
            public void callBack(MemberManagementActivity view, ActivityBean activeBean) {
                view.updateView(activeBean);
            }
        }, new BaseToastNetError());
    }

    /**
     * Builds the form from getBuilder() with a single imId part, while getGroupInfo sends the same
     * key through the map overload; both results reach updateView in the same way.
     */
    public void getMemberManagement(String id) {
        MultipartBody.Builder mbuilder = getBuilder();
        mbuilder.addFormDataPart("imId", id);
        body = mbuilder.build();
        start(REQUEST_REGIST);
    }

    public void getGroupInfo(String id) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("imId", id);
        body = getBuilder(pramsMap).build();
        start(REQUEST_GROUP);
    }
}
