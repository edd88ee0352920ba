/*
 * Publishes a notice with optional images. createNotice fills a multipart form with title and
 * content. With images, it hands the form to setUploadBitmap. Without images, it builds the form
 * into the inherited body field and starts the REQUEST_CREATE request that onCreate registered.
 * That request posts body through the server API's createNotice. On success it clears the chosen
 * images and returns the new NoticeBean to the calling screen.
 */
package com.open.face2facestudent.business.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 发布通知
 */

public class SendNoticePresenter extends SendImgPresenter<SendNoticeActivity> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Id of the create request. onCreate registers it and createNotice starts it, so both must use
     * this same value.
     */
    public final int REQUEST_CREATE = 2;
    
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<NoticeBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeBean>> call() {
                // body is read only when the request runs, so it has to be built before
                // start(REQUEST_CREATE) is called.
                return TApplication.getServerAPI().createNotice(body);
            }
        }, new NetCallBack<SendNoticeActivity, NoticeBean>() {
           
            @Override
            public void callBack(SendNoticeActivity view, NoticeBean response) {
                // The loading view is dismissed before the result is handed back and the screen
                // finishes.
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                Intent intent = new Intent();
                intent.putExtra("params1", response);//通知
                view.setResult(Activity.RESULT_OK, intent);
                view.finish();
            }

        }, new BaseToastNetError<SendNoticeActivity>() {
            @Override
            public void call(SendNoticeActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
                    }
        
        );
    }
    
    public void createNotice(String title, String content, boolean hasImage){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        if (hasImage) {// 上传图片
            // With images, the builder and request id go to setUploadBitmap instead of body being
            // built and the request started here.
            setUploadBitmap(builder, REQUEST_CREATE);
        } else {
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }
    
}
