/*
 * Fetches a single notice by id and passes it to `NoticeDetailActivity.setViewData`. `onCreate`
 * registers request `REQUEST_REGIST` with a factory that reads the `body` field at run time.
 * `getNotice` therefore sets `body` first and only then calls `start`. Failures go to
 * `BaseToastNetError`.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailActivity> {
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers request id 2 with its observable factory, a success callback and
        // `BaseToastNetError` for failures.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<NoticeBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeBean>> call() {
                return TApplication.getServerAPI().getNotice(body);
            }
        }, new NetCallBack<NoticeDetailActivity, NoticeBean>() {
            @Override
            public void callBack(NoticeDetailActivity noticeDetailActivity, NoticeBean responResultList) {
                noticeDetailActivity.setViewData(responResultList);

            }
        }, new BaseToastNetError());

    }

    private MultipartBody body;

    public void getNotice(String id) {
        // With a null id no body is built and no request starts.
        if (id == null) {
            return;
        }
        MultipartBody.Builder builder = getBuilder();

        // The id is sent as the multipart form field "id" in the builder from `getBuilder`.
        builder.addFormDataPart("id", id);
        body = builder.build();
        start(REQUEST_REGIST);
    }
}
