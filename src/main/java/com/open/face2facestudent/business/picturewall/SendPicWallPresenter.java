/*
 * Sends the server request that creates a picture-wall post and reports the result to
 * SendPicWallActivity. onCreate registers request 500 with a factory that builds the API call from
 * the current user, token, class and mRequest. It also registers a success callback and an error
 * callback. Each createPicWall overload fills mRequest and then starts request 500, either
 * directly or through the inherited upload path. The request must be filled before start because
 * the factory reads mRequest only when the request runs.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.PicWallRequest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SendPicWallPresenter extends SendImgPresenter<SendPicWallActivity> {

    public final int REQUEST_CREATE_PIC = 500;
    private PicWallRequest mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory runs on each start, so it picks up whatever mRequest holds at that moment.
        restartableFirst(REQUEST_CREATE_PIC, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                String uidStr = TApplication.getInstance().getUid();
                String token = TApplication.getInstance().getToken();
                String classIdStr = TApplication.getInstance().getClassId();
                // The uid and class id are parsed as longs; a missing or non-numeric value throws
                // NumberFormatException here.
                return HttpMethods.getInstance(true).getCommonServerAPI().savePhotoWallNew(Long.parseLong(uidStr), token, Long.parseLong(classIdStr), mRequest);
            }
        }, new NetCompleteBack<SendPicWallActivity>() {
            @Override
            public void onComplete(SendPicWallActivity view, OpenResponse response) {
                // Closes the dialog the activity opened before uploading, then clears the
                // inherited image state before navigating away.
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(view, view.getResources().getString(R.string.id_pic_wall_succeed));
                clearImg();
                view.sendSuccess();
            }
        }, new BaseToastNetError<SendPicWallActivity>() {
            @Override
            public void call(SendPicWallActivity view, Throwable e) {
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(view, view.getResources().getString(R.string.id_pic_wall_failed));
                // Passes the activity's network text and a fallback "upload failed, please retry"
                // message to the shared exception toast helper.
                ExceptionToastUtil.checkHttpException(e, view.getInternetStr(), "上传失败,请重试", "photowall");
            }
        });
    }

    /**
     * 开始创建照片墙
     */
    public void createPicWall(SendPicWallActivity view, String content, String activityId, boolean isUpload) {
        MultipartBody.Builder builder = getBuilder();
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        if (!TextUtils.isEmpty(activityId)) {
            builder.addFormDataPart("activityId", activityId);
        }

        mRequest = new PicWallRequest();
        mRequest.setContent(content);
        mRequest.setActivityId(activityId);

        // When isUpload is true, the form builder and request id go to the inherited
        // setUploadBitmap; otherwise the built body is stored and the request starts at once. The
        // request object built here has no pictures.
        if (isUpload) {
            setUploadBitmap(builder, REQUEST_CREATE_PIC);
        } else {
            body = builder.build();
            start(REQUEST_CREATE_PIC);
        }

        TongjiUtil.tongJiOnEvent(view, view.getResources().getString(R.string.id_pic_wall));
    }

    /**
     * 开始创建照片墙
     */
    public void createPicWall(String content, String activityId, ArrayList<ImageItem> pictures) {
        // Used by the activity after the cloud upload; the pictures list must be non-null because
        // its size is logged before the request starts.
        mRequest = new PicWallRequest();
        mRequest.setContent(content);
        mRequest.setActivityId(activityId);
        mRequest.setPictures(pictures);

        LogUtil.i("PicWall", "createPicWall = " + pictures.size());
        start(REQUEST_CREATE_PIC);
    }

}
