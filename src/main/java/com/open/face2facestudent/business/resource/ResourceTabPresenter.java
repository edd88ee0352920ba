/*
 * Fetches study statistics for the current user for ResourceTabFragment through two restartable
 * requests that call the same endpoint with the same signed body. REQUEST_GET_LEARNSTATUS builds
 * the tabs through initData; on a server error or network failure it dismisses the loading view
 * and shows the empty view instead. REQUEST_REFRESH_NETCOURSE hands its result to checkCurrentTab,
 * so the tabs change only when they differ from the server data. Both public methods rewrite
 * learnstatusBody before calling start, and each factory reads that field when it runs.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourceTabPresenter extends BasePresenter<ResourceTabFragment> {

    /**
     * Distinct ids within this presenter, so each start call picks one of the two requests.
     */
    public final int REQUEST_GET_LEARNSTATUS = 3;
    public final int REQUEST_REFRESH_NETCOURSE = 6;
    /**
     * Shared by both factories, so whichever public method ran last decides the body.
     */
    FormBody learnstatusBody;
    FormBody switchBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
                    }
                },
                new NetCallBack<ResourceTabFragment, StudyStatisticsBean>() {
                    @Override
                    public void callBack(ResourceTabFragment tabFragment, StudyStatisticsBean value) {
                        tabFragment.initData(value);
                    }

                    // A server-side error response is treated like a failed load: the loading view
                    // is closed and the empty view with its retry button is shown.
                    @Override
                    public void callBackServerError(ResourceTabFragment tabFragment, OpenResponse openResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        //结束展示 提供留白
                        //可以尝试再拉去一次
                        tabFragment.loadDataFailure();
                    }
                },new BaseToastNetError<ResourceTabFragment>(){
                    @Override
                    public void call(ResourceTabFragment dataFragment, Throwable value) {
                        // This handler does not call the base handler; it only closes the loading
                        // view and shows the empty view.
                        DialogManager.getInstance().dismissNetLoadingView();
                        dataFragment.loadDataFailure();
                    }
                });


        //刷新等同于请求状态
        restartableFirst(REQUEST_REFRESH_NETCOURSE, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
                    }
                },
                new NetCallBack<ResourceTabFragment, StudyStatisticsBean>() {
                    @Override
                    public void callBack(ResourceTabFragment tabFragment, StudyStatisticsBean value) {
                        tabFragment.checkCurrentTab(value);
                    }
                },new BaseToastNetError<ResourceTabFragment>(){
                    @Override
                    public void call(ResourceTabFragment dataFragment, Throwable value) {
                        // Refresh failures go to the base handler and leave the current tabs in
                        // place.
                        super.call(dataFragment, value);
                    }
                });

    }

    public void getNetCourseLearnStatus() {
        HashMap<String, String> map = new HashMap<>();
        // Both methods send the same pair, item type ONLINECOURSE_REQUIRED and the current user's
        // uid, and differ only in which request they start.
        map.put("itemType", "ONLINECOURSE_REQUIRED");
        map.put("userId", TApplication.getInstance().getUid());
        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }

    public void checkNetCourseAndRefresh() {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemType", "ONLINECOURSE_REQUIRED");
        map.put("userId", TApplication.getInstance().getUid());
        learnstatusBody = signForm(map);
        start(REQUEST_REFRESH_NETCOURSE);
    }

}
