/*
 * Creates a question-and-answer activity on the server for QuestionSectionActivity. createActivity
 * builds a form with optional content, the type, the title and the course id. It then either
 * starts the request or hands the builder to setUploadBitmap when a picture is attached. On
 * completion it dismisses the loading dialog, clears the images, sets result code 789 and
 * finishes; errors go only to the base toast handler.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionSectionPresenter extends SendImgPresenter<QuestionSectionActivity> {

    public final int REQUEST_CREATE = 1;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // body is inherited and must be set before start(REQUEST_CREATE) runs this
                // factory.
                return TApplication.getServerAPI().questionSectionCreate(body);
            }
        }, new NetCompleteBack<QuestionSectionActivity>() {
            @Override
            public void onComplete(QuestionSectionActivity questionSectionActivity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                // The result is the custom code 789 rather than RESULT_OK, so a caller must check
                // for this exact value.
                questionSectionActivity.setResult(789);
                questionSectionActivity.finish();
            }
        }, new BaseToastNetError<QuestionSectionActivity>() {

            @Override
            public void call(
                    QuestionSectionActivity questionSectionActivity,
                    Throwable throwable) {
                // Only the base error handling runs; unlike the success path, no dialog or image
                // state is touched here.
                super.call(questionSectionActivity, throwable);
            }
        });
    }

    public void createActivity(String content,String titie, String type,long courseId,boolean containPic) {
        MultipartBody.Builder builder = getBuilder();
        // Content is added only when non-empty; type, title and course id are always sent.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", titie);
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        if(containPic){
            setUploadBitmap(builder, REQUEST_CREATE);
        }else{
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }
}
