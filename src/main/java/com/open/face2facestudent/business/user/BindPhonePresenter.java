/*
 * Sends the phone-binding requests for BindPhoneActivity. getCode and bindPhone each build a
 * multipart form, store it in a field and start a registered request by its id. The registered
 * factories read those fields when they run, so each field must be set before start is called.
 * Successes call back into the activity, and failures are passed to BaseToastNetError.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class BindPhonePresenter extends BasePresenter<BindPhoneActivity> {
    String userName;
    final int REGISTER = 1;
    final int GETCODE = 2;
    final int RESTET_PWD = 3;
    final int RESTET_BINDPHONE = 4;

    MultipartBody getCodeRequest;

    MultipartBody bindPhoneRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // On success it shows a toast, dismisses the loading view the activity opened, then starts
        // a countdown whose ticks drive timeCountDown on that activity.
        restartableFirst(GETCODE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().getSmsCode(getCodeRequest);
            }
        }, new NetCompleteBack<BindPhoneActivity>() {
            @Override
            public void onComplete(final BindPhoneActivity activity, OpenResponse openResponse) {
                activity.showToast("已发送验证码,请注意接收");
                DialogManager.getInstance().dismissNetLoadingView();
                CountDownTimeUtil.start(new Action1<Integer>() {
                    @Override
                    public void call(Integer t) {
                        activity.timeCountDown(t);
                    }
                });
            }
        }, new BaseToastNetError());

        restartableFirst(RESTET_BINDPHONE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().bindPhone(bindPhoneRequest);
            }
        }, new NetCompleteBack<BindPhoneActivity>() {
            @Override
            public void onComplete(BindPhoneActivity activity, OpenResponse openResponse) {
                // Caching the profile and closing the screen are left to bindPhoneSuccess.
                activity.bindPhoneSuccess();
            }
        }, new BaseToastNetError());

    }

    public void getCode(String phone, String smsType) {
        MultipartBody.Builder builder = getBuilder();
        // Sends the form fields "phone" and "type", where the type is the activity's smsType.
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", smsType);
        getCodeRequest = builder.build();
        start(GETCODE);
    }

    public void bindPhone(String phone, String code) {
        MultipartBody.Builder builder = getBuilder();
        // The number goes in a form field named "bindPhone", next to the SMS code.
        builder.addFormDataPart("bindPhone", phone);
        builder.addFormDataPart("code", code);
        bindPhoneRequest = builder.build();
        start(RESTET_BINDPHONE);

    }
}
