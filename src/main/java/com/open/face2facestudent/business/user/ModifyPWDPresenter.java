/*
 * Sends the password change to the server. modifyPWD encrypts both passwords with RsaTools into a
 * multipart form, stores it in body and starts REQUEST_REGIST, whose factory (registered in
 * onCreate) reads that field. On success the presenter records a statistics event, toasts the
 * server message and finishes the screen. Errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ModifyPWDPresenter extends BasePresenter<ModifyPWDActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Filled by modifyPWD and read only when the request factory runs, so it must be set before
     * start is called.
     */
    MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().updatePWD(body);
            }
        }, new NetCompleteBack<ModifyPWDActivity>() {
            @Override
            public void onComplete(ModifyPWDActivity view, OpenResponse openResponse) {
                TongjiUtil.tongJiOnEvent(view,"id_setting_changePassword_ok");
                // An empty server message falls back to the fixed success text.
                view.showToast(TextUtils.isEmpty(openResponse.getMessage())?"修改密码成功":openResponse.getMessage());
                view.finish();
            }
        }, new BaseToastNetError());
    }

    public void modifyPWD(String oldPassword,String newPassword){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("oldPasswordEncrypted", RsaTools.encryptRSA(oldPassword));
        builder.addFormDataPart("passwordEncrypted", RsaTools.encryptRSA(newPassword));
         body = builder.build();
        start(REQUEST_REGIST);

    }
    }
