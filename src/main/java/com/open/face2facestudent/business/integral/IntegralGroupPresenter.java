/*
 * Loads the current user's point groups for IntegralGroupActivity. onCreate registers one
 * restartable request under REQUEST_REGIST, with a factory that builds the API call from the body
 * field, a success callback that forwards the result to activity.updateList, and an error handler
 * that defers to the base toast. getIntegralGroupInfo must set body before calling start, because
 * the factory reads the field only when the request runs.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralGroupPresenter extends CommonPresenter<IntegralGroupActivity> {

    /**
     * Id that links start(...) to the restartable registered in onCreate.
     */
    public final int REQUEST_REGIST = 2;
    /**
     * Signed form for the next request, replaced on each getIntegralGroupInfo call.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<IntegralGroupInfo>>>() {
            @Override
            public Observable<OpenResponse<IntegralGroupInfo>> call() {
                // Reads body at call time, so each start sends the most recently signed form.
                return HttpMethods.getInstance().getCommonServerAPI().getIntegralGroupInfo(body);
            }
        }, new NetCallBack<IntegralGroupActivity, IntegralGroupInfo>() {
            @Override
            public void callBack(IntegralGroupActivity activity, IntegralGroupInfo info) {
                activity.updateList(info);
            }
        }, new BaseToastNetError<IntegralGroupActivity>() {
            @Override
            public void call(IntegralGroupActivity integralActivity, Throwable throwable) {
                // Only the base toast runs; updateList is not called on failure.
                super.call(integralActivity,throwable);
            }
        });
    }

    public void getIntegralGroupInfo() {
        // The form carries one key, the current user's uid under "identification".
        HashMap hashMap = new HashMap();
        hashMap.put("identification", TApplication.getInstance().getUid());
        body = signForm(hashMap);
        // Called after body is assigned, so the factory sees this call's form.
        start(REQUEST_REGIST);
    }
}
