/*
 * Drives the log screen's network calls: onCreate registers five requests, each keyed by an
 * integer id. Each request pairs a factory that builds the server call with a success callback
 * that hands the result to MyLogActivity, and with an error handler that only defers to the base
 * toast behavior. Each public method first fills a signed FormBody field and then calls start with
 * the matching id, because the factories read those fields only when they run. The share and
 * submitted-date requests both read baseformBody, so whichever of shareLog or getAlreadySubmitLog
 * ran last decides what that request sends.
 */
package com.open.face2facestudent.business.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MyLogPresenter extends BasePresenter<MyLogActivity> {

    /**
     * Signed form for the log list, rebuilt from loadMoreDefault.pagerAble on each getLogList
     * call.
     */
    private FormBody body;
    /**
     * Shared by the share and submitted-date requests; shareLog and getAlreadySubmitLog each
     * overwrite it just before starting their own request.
     */
    private FormBody baseformBody;

    private FormBody ruleBody;
    private FormBody learnstatusBody;
    /**
     * Flag given to getAlreadySubmitLog, held until the date-list reply arrives and then passed
     * back unchanged to the activity.
     */
    private boolean isNewCreateAction;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<MyLogBeanList>>>() {
            @Override
            public Observable<OpenResponse<MyLogBeanList>> call() {
                return TApplication.getServerAPI().getLogList(body);
            }
        }, new NetCallBack<MyLogActivity, MyLogBeanList>() {
            @Override
            public void callBack(MyLogActivity activity, MyLogBeanList result) {
                // The paging helper is reset and given the new page content before the activity
                // redraws, so updateList sees the current list; the null check lets a reply that
                // arrives without a helper still refresh the view.
                if (loadMoreDefault != null) {
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(result.getContent());
                }
                activity.updateList();
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity myLogActivity, Throwable throwable) {
                super.call(myLogActivity, throwable);
            }
        });


        restartableFirst(REQUEST_RULE, new Func0<Observable<OpenResponse<LogRuleBean>>>() {
            @Override
            public Observable<OpenResponse<LogRuleBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getDailyCommand(ruleBody);
            }
        }, new NetCallBack<MyLogActivity, LogRuleBean>() {
            @Override
            public void callBack(MyLogActivity activity, LogRuleBean result) {
                activity.setLogRule(result);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });


        restartableFirst(REQUEST_LOG_SHARE, new Func0<Observable<OpenResponse<LogDetailResult>>>() {
            @Override
            public Observable<OpenResponse<LogDetailResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().shareLog(baseformBody);
            }
        }, new NetCallBack<MyLogActivity, LogDetailResult>() {
            @Override
            public void callBack(MyLogActivity activity, LogDetailResult result) {
                activity.shareSuccess(result);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });


        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<MyLogActivity, StudyStatisticsBean>() {
            @Override
            public void callBack(MyLogActivity activity, StudyStatisticsBean result) {
                // Closes the shared loading dialog before the statistics are handed to the
                // activity.
                DialogManager.getInstance().dismissNetLoadingView();
                activity.onLearnStatusSuccessed(result);

            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });


        restartableFirst(REQUEST_USER_LGO_SUBMITTED, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().findUserLogDateList(baseformBody);
            }
        }, new NetCallBack<MyLogActivity, List<String>>() {
            @Override
            public void callBack(MyLogActivity activity, List<String> result) {
                activity.getUnSubmitLogDateList(result, isNewCreateAction);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }

    public void getLogList() {
        // loadMoreDefault must be assigned before this call, since this line does not check it for
        // null the way the reply callback does; adding the user id to the helper's pager map
        // scopes every page request to the current user.
        loadMoreDefault.pagerAble.put("userId", TApplication.getInstance().getUid());
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }

    public void getLogRule() {
        // The rule request has no parameters of its own, so only what signForm adds to an empty
        // map is sent.
        ruleBody = signForm(new HashMap<String, String>());
        start(REQUEST_RULE);
    }

    public void shareLog(String logId) {
        // A null or empty id sends nothing, so the activity gets no shareSuccess call in that
        // case.
        if (!TextUtils.isEmpty(logId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userLogId", logId);
            baseformBody = signForm(map);
            start(REQUEST_LOG_SHARE);
        }
    }

    /**
     * 判断当天日志是否提交
     */
    public void getAlreadySubmitLog(boolean isNewCreateAction) {
        this.isNewCreateAction = isNewCreateAction;
        HashMap<String, String> map = new HashMap<>();
        // Sends getUserId_2, turned into a string by concatenation, rather than the getUid value
        // used for the log list.
        map.put("userId", "" + TApplication.getInstance().getUserId_2());
        baseformBody = signForm(map);
        start(REQUEST_USER_LGO_SUBMITTED);
    }

    /**
     * 获取用户的学习状态统计信息
     */
    public void getNetCourseLearnStatus() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for statistics of item type LEARNING_LOG only.
        map.put("itemType", "LEARNING_LOG");
        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }

    /**
     * Ids passed to start; their values 1, 2, 3, 5 and 6 are distinct, and as instance fields they
     * are set at construction, before onCreate registers them.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_RULE = 1;

    public final int REQUEST_LOG_SHARE = 3;
    public final int REQUEST_GET_LEARNSTATUS = 5;
    public final int REQUEST_USER_LGO_SUBMITTED = 6;

    /**
     * Paging helper assigned from outside this class; getLogList reads its pager map and the list
     * reply feeds the page content into it.
     */
    public OpenLoadMoreDefault<LogDetailResult> loadMoreDefault;

}
