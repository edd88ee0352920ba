/*
 * Loads one activity's details by activity and course ID and passes the server's ActiveInfoBean to
 * ThemeActivity.updateView. onCreate registers request 2, whose factory reads the shared body
 * field when the request runs. getTheme builds that multipart form and then starts the request. So
 * body has to be assigned before start, and each call replaces the form sent on the next run.
 * Errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ThemePresenter extends BasePresenter<ThemeActivity> {

    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory is a closure over the body field, not a copy, so it sends whatever form
        // getTheme stored last.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ActiveInfoBean>>>() {
            @Override
            public Observable<OpenResponse<ActiveInfoBean>> call() {
                return TApplication.getServerAPI().getActiveById(body);
            }
        }, new NetCallBack<ThemeActivity, ActiveInfoBean>() {
            @Override
            public void callBack(ThemeActivity activity, ActiveInfoBean response) {
                activity.updateView(response);
            }
        }, new BaseToastNetError());
    }

    public void getTheme(long activityId,long courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId",String.valueOf(courseId));
        // Assigned before start(REQUEST_REGIST), because the factory runs on start and would
        // otherwise send the previous or a null body.
        body = builder.build();
        start(REQUEST_REGIST);
    }


}
