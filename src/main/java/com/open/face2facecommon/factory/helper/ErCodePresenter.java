/*
 * Fetches the two QR code URLs for ErCodeActivity. onCreate registers request REQUEST_GET_CODE
 * with three parts: a factory that posts paramsBody to the common server API, a success callback,
 * and an error handler based on BaseToastNetError. getErCode then signs an empty form into
 * paramsBody and starts that request.
 */
package com.open.face2facecommon.factory.helper;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ErCodePresenter extends CommonPresenter<ErCodeActivity> {
    public final int REQUEST_GET_CODE = 1;
    public FormBody paramsBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GET_CODE,
                new Func0<Observable<OpenResponse<ErCodeResult>>>() {
                    @Override
                    public Observable<OpenResponse<ErCodeResult>> call() {
                        // paramsBody is read when the request runs, not when it is registered, so
                        // getErCode must assign it before start.
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .getErCode(paramsBody);
                    }
                },
                new NetCallBack<ErCodeActivity, ErCodeResult>() {
                    @Override
                    public void callBack(ErCodeActivity activity, ErCodeResult erCodeResult) {
                        // A null result is dropped, leaving the download buttons hidden.
                        if (erCodeResult != null) {
                            activity.erCodeCallback(erCodeResult);
                        }
                    }
                },
                new BaseToastNetError<ErCodeActivity>() {
                    @Override
                    public void call(ErCodeActivity activity, Throwable throwable) {
                        // Only defers to the base class for handling the failure.
                        super.call(activity, throwable);
                    }
                });
    }

    public void getErCode() {
        paramsBody = signForm(null);
        start(REQUEST_GET_CODE);
    }

}
