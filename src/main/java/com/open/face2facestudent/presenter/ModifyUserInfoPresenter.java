/*
 * Sends single-field profile edits to the server's modifyUserInfo endpoint and tells the edit
 * screen which field changed. onCreate registers three requests that all post the shared body to
 * that endpoint and differ only in the view callback run on success; network errors go to
 * BaseToastNetError for each. Each public method builds a one-entry form into body and starts its
 * own request id, so the id decides which success callback fires.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.ModifyUserInfoActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * des: 修改个人信息Presenter
 */

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoActivity> {

    /**
     * Read by all three request factories when they run; each public method overwrites it just
     * before calling start.
     */
    private MultipartBody body;
    private Object request;
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_XUEKE = 4;
    public final int REQUEST_UNIT = 5;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse openResponse) {
                // Only this request also shows a success toast; the subject and workplace requests
                // leave the feedback to the view.
                view.loadSucess();
                ToastUtils.showShort("修改成功");
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_XUEKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse openResponse) {
                view.modifyXueKeSucess();
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_UNIT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse openResponse) {
                view.modifyUnitSucess();
            }
        }, new BaseToastNetError());
    }

    /**
     * The argument is sent under the phone key, so getList("x") posts phone=x.
     */
    public void getList(String email) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("phone", email);
        body= getBuilder(pramsMap).build();
        start(REQUEST_REGIST);
    }

    public void modifyXueKe(String xueke) {
        HashMap<String, String> pramsMap = new HashMap<>();
        // The subject and workplace edits each send one key, so a call changes only that field on
        // the server.
        pramsMap.put("subject", xueke);
        body= getBuilder(pramsMap).build();
        start(REQUEST_XUEKE);
    }

    public void modifyUnit(String unit) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("workPlace", unit);
        body= getBuilder(pramsMap).build();
        start(REQUEST_UNIT);
    }
}
