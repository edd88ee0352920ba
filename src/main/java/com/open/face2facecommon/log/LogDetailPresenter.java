/*
 * Fetches log data for LogDetailActivity through four network requests: one log's detail, a list
 * of log details, sharing a log, and the dates on which a user has submitted logs. Each request is
 * registered once in onCreate under its own integer id and fired later by a public method that
 * builds a signed form body and calls start with that id. All four requests read the single shared
 * field baseformBody, so each public method must assign it before calling start. Successful
 * results go to a matching callback on the activity, and failures go to the base toast error
 * handler.
 */
package com.open.face2facecommon.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogDetailResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LogDetailPresenter extends CommonPresenter<LogDetailActivity> {
    /**
     * Signed form body shared by every request below; each factory reads whatever value was
     * assigned last, so the public method that starts a request sets it immediately beforehand.
     */
    private FormBody baseformBody;
    /**
     * Ids passed to restartableFirst and start; each one must stay unique within this presenter
     * because it alone picks which request runs.
     */
    public final int REQUEST_LOG_INFO = 2;
    public final int REQUEST_LOG_LIST = 4;
    public final int REQUEST_LOG_SHARE = 3;
    public final int REQUEST_USER_LGO_SUBMITTED = 5;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory builds the request only when the request runs, so it picks up the body set
        // in getLogDetail rather than any body that existed when onCreate ran.
        restartableFirst(REQUEST_LOG_INFO,
                new Func0<Observable<OpenResponse<LogDetailResult>>>() {
                    @Override
                    public Observable<OpenResponse<LogDetailResult>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .getLogDetail(baseformBody);
                    }
                },
                new NetCallBack<LogDetailActivity, LogDetailResult>() {
                    @Override
                    public void callBack(LogDetailActivity activity, LogDetailResult openResponse) {
                        activity.setLogDetailList(openResponse);
                    }
                }, new BaseToastNetError<LogDetailActivity>() {
                    @Override
                    public void call(LogDetailActivity activity,
                                     Throwable error) {
                        // Only defers to the base error handling; the activity gets no extra
                        // failure callback for this request.
                        super.call(activity, error);
                    }
                });

        // Same pattern as the detail request, but the result is a list that is handed to
        // onLogListSucceed.
        restartableFirst(REQUEST_LOG_LIST,
                new Func0<Observable<OpenResponse<List<LogDetailResult>>>>() {
                    @Override
                    public Observable<OpenResponse<List<LogDetailResult>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .getLogListDetail(baseformBody);
                    }
                },
                new NetCallBack<LogDetailActivity, List<LogDetailResult>>() {
                    @Override
                    public void callBack(LogDetailActivity activity, List<LogDetailResult> openResponse) {
                        activity.onLogListSucceed(openResponse);
                    }
                }, new BaseToastNetError<LogDetailActivity>() {
                    @Override
                    public void call(LogDetailActivity activity,
                                     Throwable error) {
                        super.call(activity, error);
                    }
                });

        // The share result is a single LogDetailResult that is passed to shareSuccess.
        restartableFirst(REQUEST_LOG_SHARE,
                new Func0<Observable<OpenResponse<LogDetailResult>>>() {
                    @Override
                    public Observable<OpenResponse<LogDetailResult>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .shareLog(baseformBody);
                    }
                },
                new NetCallBack<LogDetailActivity, LogDetailResult>() {
                    @Override
                    public void callBack(LogDetailActivity activity, LogDetailResult openResponse) {
                        activity.shareSuccess(openResponse);
                    }
                }, new BaseToastNetError<LogDetailActivity>() {
                    @Override
                    public void call(LogDetailActivity activity,
                                     Throwable error) {
                        super.call(activity, error);
                    }
                });
        // The server answers with a list of date strings, which the activity receives through
        // getUnSubmitLogDateList.
        restartableFirst(REQUEST_USER_LGO_SUBMITTED,
                new Func0<Observable<OpenResponse<List<String>>>>() {
                    @Override
                    public Observable<OpenResponse<List<String>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .findUserLogDateList(baseformBody);
                    }
                },
                new NetCallBack<LogDetailActivity, List<String>>() {
                    @Override
                    public void callBack(LogDetailActivity activity, List<String> openResponse) {
                        activity.getUnSubmitLogDateList(openResponse);
                    }
                }, new BaseToastNetError<LogDetailActivity>() {
                    @Override
                    public void call(LogDetailActivity activity,
                                     Throwable error) {
                        super.call(activity, error);
                    }
                });
    }

    /**
     * Loads one log by its id; a null or empty id returns without sending a request, so the
     * activity gets no callback in that case.
     */
    public void getLogDetail(String userLogId) {
        if (TextUtils.isEmpty(userLogId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userLogId", userLogId);
        // Must come before start, because the request factory reads baseformBody when it runs.
        baseformBody = signForm(map);
        start(REQUEST_LOG_INFO);
    }

    /**
     * Unlike getLogDetail, an empty userId still sends the request, just without a userId field,
     * so only the signing parameters are posted.
     */
    public void getLogListDetail(String userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        baseformBody = signForm(map);
        start(REQUEST_LOG_LIST);
    }

    /**
     * Shares a log by id; like getLogDetail, an empty id means no request and no callback.
     */
    public void shareLog(String userLogId) {
        if (TextUtils.isEmpty(userLogId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userLogId", userLogId);
        baseformBody = signForm(map);
        start(REQUEST_LOG_SHARE);
    }

    /**
     * Takes the user id from the app settings rather than from a parameter, so the query is always
     * for the signed-in user.
     */
    public void getAlreadySubmitLog() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", BaseApplication.getInstance().getAppSettingOption().getUid());
        baseformBody = signForm(map);
        start(REQUEST_USER_LGO_SUBMITTED);
    }
}
