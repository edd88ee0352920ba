/*
 * Sends a new question for QuestionCreateActivity. qaCreate builds a multipart form with optional
 * content, the activity id, the title and the course id. Without a picture it builds body and
 * starts the request at once; with one it hands the builder and REQUEST_CREATE to setUploadBitmap.
 * On success it closes the loading dialog, logs a stats event, sets RESULT_OK, clears the images
 * and cache, and finishes. On failure it closes the dialog, logs a failure event and shows an HTTP
 * error toast.
 */
package com.open.face2facestudent.business.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionPresenter extends SendImgPresenter<QuestionCreateActivity> {

    public final int REQUEST_CREATE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<QuestionBean>>>() {

            @Override
            public Observable<OpenResponse<QuestionBean>> call() {
                // body is inherited from SendImgPresenter and is read only when the request
                // starts.
                return TApplication.getServerAPI().qaCreate(body);
            }
        }, new NetCallBack<QuestionCreateActivity, QuestionBean>() {
            @Override
            public void callBack(QuestionCreateActivity quickActivityCreateActivity,
                                 QuestionBean response) {
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_qa_succeed));
                // RESULT_OK is the value QuestionListActivity checks under CREATE_QUESTION before
                // reloading its list.
                quickActivityCreateActivity.setResult(Activity.RESULT_OK, new Intent());
                // Selected images are cleared only here on success; the error path leaves them in
                // place.
                clearImg();
                quickActivityCreateActivity.deleteCache();
                quickActivityCreateActivity.finish();
            }
        }, new BaseToastNetError<QuestionCreateActivity>() {

                    // super.call is not invoked, so the base handling is replaced by
                    // checkHttpException with a fixed message and tag.
                    @Override public void call(
                            QuestionCreateActivity view,
                            Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_qa_failed));
                        ExceptionToastUtil.checkHttpException(throwable,
                                view.getInternetStr(),
                                "提问失败",
                                "qaquestionSave");
                    }
                });
    }

    public void qaCreate(String content, String titie, long activityId, long courseId,
                         boolean containPic) {
        MultipartBody.Builder builder = getBuilder();
        // Content is sent only when non-empty; the activity id, title and course id are always
        // added.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("title", titie);
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        // With a picture, building the body and starting the request are left to setUploadBitmap,
        // which receives the builder and the request id.
        if (containPic) {
            setUploadBitmap(builder, REQUEST_CREATE);
        } else {
            body = builder.build();
            start(REQUEST_CREATE);
        }
        // The stats event is logged on every call, before the request has finished.
        TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_qa));
    }
}
