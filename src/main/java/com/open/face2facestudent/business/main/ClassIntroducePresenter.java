/*
 * Loads the introduction record behind ClassIntroduceActivity from one of four endpoints. onCreate
 * registers one request each for project, organization, class and live guide. Each request reads
 * the single homeworkNewBody field when it runs, closes the loading dialog on success and passes
 * the OrgnizationBean to loadSucess, with BaseToastNetError handling failures. Each public getter
 * puts the id under its endpoint's key, signs it into homeworkNewBody and starts the matching
 * request, so the field is always written before start.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.OrgnizationBean;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ClassIntroducePresenter extends BasePresenter<ClassIntroduceActivity> {
    private final int REQUEST_PRO = 1;// 专业简介
    private final int REQUEST_ORG = 2;// 单位简介
    private final int REQUEST_CLAZZ = 3;// 班级简介
    private final int REQUEST_LIVE = 4;// 直播指导
    /**
     * Shared by all four requests; each getter overwrites it just before starting its own.
     */
    private FormBody homeworkNewBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_PRO, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getProjectMsg(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {

            @Override
            public void callBack(ClassIntroduceActivity activity, OrgnizationBean result) {
                // Dismisses the dialog the activity showed in onCreate before the page is filled,
                // so the content appears without the overlay.
                DialogManager.getInstance().dismissNetLoadingView();
                activity.loadSucess(result);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_ORG, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getOrgnization(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {

            @Override
            public void callBack(ClassIntroduceActivity activity, OrgnizationBean result) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.loadSucess(result);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_CLAZZ, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getClazz(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {

            @Override
            public void callBack(ClassIntroduceActivity activity, OrgnizationBean result) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.loadSucess(result);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LIVE, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getLive(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {

            @Override
            public void callBack(ClassIntroduceActivity activity, OrgnizationBean result) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.loadSucess(result);
            }
        }, new BaseToastNetError());
    }

    public void getList(long id) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, e.g. 42 becomes "42" under the key id.
        map.put("id", id + "");
        homeworkNewBody = signForm(map);
        start(REQUEST_ORG);
    }

    public void getProject(long id) {
        HashMap<String, String> map = new HashMap<>();
        // Same id conversion as getList, but under the key projectId for the project endpoint.
        map.put("projectId", id + "");
        homeworkNewBody = signForm(map);
        start(REQUEST_PRO);
    }

    public void getClazz(long id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clazzId", id + "");
        homeworkNewBody = signForm(map);
        start(REQUEST_CLAZZ);
    }

    /**
     * 直播指导
     */
    public void getLive(long id) {
        HashMap<String, String> map = new HashMap<>();
        // Uses the same clazzId key as getClazz, but the reply comes from the live endpoint.
        map.put("clazzId", id + "");
        homeworkNewBody = signForm(map);
        start(REQUEST_LIVE);
    }
}
