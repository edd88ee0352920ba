/*
 * Sends a new or edited log to the server as a signed form and delivers the result to
 * LogEditActivity. onCreate registers two restartable requests, keyed by REQUEST_EDIT_LOG and
 * REQUEST_UPDATE_LGO, and both factories read the shared baseformBody when they run. submitLog and
 * updateLog build the parameters, store the signed body, and then start the matching request. Both
 * success paths call submitLogSuccess, and both error paths rely on BaseToastNetError.
 */
package com.open.face2facestudent.business.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.LogSubmitResult;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LogEditPresenter extends ImgCommonPresenter<LogEditActivity> {
    public final int REQUEST_EDIT_LOG =1;
    public final int REQUEST_UPDATE_LGO =2;

    /**
     * Shared by both requests and read when a request runs, not when it is registered, so it must
     * be assigned before start.
     */
    private FormBody baseformBody;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered here so that start(REQUEST_EDIT_LOG) can run it later.
        restartableFirst(REQUEST_EDIT_LOG, new Func0<Observable<OpenResponse<LogSubmitResult>>>() {
            @Override
            public Observable<OpenResponse<LogSubmitResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().submitLog(baseformBody);
            }
        }, new NetCallBack<LogEditActivity, LogSubmitResult>() {
            @Override
            public void callBack(LogEditActivity obj, LogSubmitResult data) {
                obj.submitLogSuccess(data);
            }
        }, new BaseToastNetError<LogEditActivity>() {
            @Override
            public void call(LogEditActivity obj, Throwable error) {
                // Adds nothing to the base error handling.
                super.call(obj, error);
            }
        });

        restartableFirst(REQUEST_UPDATE_LGO, new Func0<Observable<OpenResponse<LogSubmitResult>>>() {
            @Override
            public Observable<OpenResponse<LogSubmitResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().updateLog(baseformBody);
            }
        }, new NetCallBack<LogEditActivity, LogSubmitResult>() {
            @Override
            public void callBack(LogEditActivity obj, LogSubmitResult data) {
                obj.submitLogSuccess(data);
            }
        }, new BaseToastNetError<LogEditActivity>() {
            @Override
            public void call(LogEditActivity obj, Throwable error) {
                super.call(obj, error);
            }
        });
    }

    public void submitLog(String strContent, String logDate) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("content", strContent);
        // TextUtils.isEmpty is true for null or "", so in those cases the logDate key is left out
        // entirely.
        if (!TextUtils.isEmpty(logDate)) {
            param.put("logDate", logDate);
        }
        // Appending "" turns the id into a string; for example, 42 becomes "42".
        param.put("userId", TApplication.getInstance().getUserId_2() + "");
        // The body is stored before start because the registered factory reads this field.
        baseformBody = signForm(param);
        start(REQUEST_EDIT_LOG);
    }

    public void updateLog(String id, String strContent, String logDate) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The id picks the log to update; the other parameters match submitLog.
        param.put("id", id);
        param.put("content", strContent);
        if (!TextUtils.isEmpty(logDate)) {
            param.put("logDate", logDate);
        }
        param.put("userId", TApplication.getInstance().getUserId_2() + "");
        baseformBody = signForm(param);
        start(REQUEST_UPDATE_LGO);
    }
}
