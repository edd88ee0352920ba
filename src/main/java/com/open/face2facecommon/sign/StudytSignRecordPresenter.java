/*
 * Sends the network requests for the sign record screen and passes results back to it. The two
 * list requests, check-in and live sign, both read the shared body field, and the statistics
 * request reads learnstatusBody. getList and getNetCourseLearnStatus build these form bodies
 * before starting the matching request, so each body is set before its request runs. List results
 * go into loadMoreDefault, which the activity must assign before calling getList, and then to
 * updateList; statistics go to onLearnStatusSuccessed.
 */
package com.open.face2facecommon.sign;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignTaskList;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudytSignRecordPresenter extends CommonPresenter<StudySignRecoderActivity>
{
    /**
     * Request ids: onCreate registers each one and the public methods start them by id.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_LIVINGSIGN = 4;
    public final int REQUEST_GET_LEARNSTATUS = 3;
    public OpenLoadMoreDefault<SignResponse> loadMoreDefault;
    private FormBody learnstatusBody;
    /**
     * Shared by both list requests; each getList call replaces it.
     */
    private FormBody body;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignTaskList>>>() {
            @Override
            public Observable<OpenResponse<SignTaskList>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signTaskList(body);
            }
        }, new NetCallBack<StudySignRecoderActivity, SignTaskList>() {
            @Override
            public void callBack(StudySignRecoderActivity studentCircleFragment, SignTaskList signTaskList) {
                // Both list callbacks hand the page content to the load-more helper, then ask the
                // view to end refresh and redraw.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(signTaskList.getContent());
                studentCircleFragment.updateList();
            }
        }, new BaseToastNetError());
        //直播签到
        restartableFirst(REQUEST_LIVINGSIGN, new Func0<Observable<OpenResponse<SignTaskList>>>() {
            @Override
            public Observable<OpenResponse<SignTaskList>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().livingSignTaskList(body);
            }
        }, new NetCallBack<StudySignRecoderActivity, SignTaskList>() {
            @Override
            public void callBack(StudySignRecoderActivity studentCircleFragment, SignTaskList signTaskList) {
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(signTaskList.getContent());
                studentCircleFragment.updateList();
            }
        }, new BaseToastNetError());
        //获取学习统计
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<StudySignRecoderActivity, StudyStatisticsBean>() {
            @Override
            public void callBack(StudySignRecoderActivity studytTaskActivity, StudyStatisticsBean courseDetail) {
                studytTaskActivity.onLearnStatusSuccessed(courseDetail);
            }
        }, new BaseToastNetError<StudySignRecoderActivity>() {
            @Override
            public void call(StudySignRecoderActivity studytTaskActivity, Throwable throwable) {
                super.call(studytTaskActivity, throwable);
            }
        });
    }

    public void getList(String studentId, boolean isSign) {
        // The user id is written into the helper's pager map, so each page's form sends it along
        // with whatever else that map holds.
        loadMoreDefault.pagerAble.put("userId", studentId);
        body = signForm(loadMoreDefault.pagerAble);
        if (isSign) {
            start(REQUEST_REGIST);
        } else {
            start(REQUEST_LIVINGSIGN);
        }
    }

    /**
     * Builds a form with itemType and userId, then starts the statistics request that reads it.
     */
    public void getNetCourseLearnStatus(String itemType, String mUserId){
        HashMap<String, String> map = new HashMap<>();
        map.put("itemType",itemType);
        map.put("userId", mUserId);
        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }
}
