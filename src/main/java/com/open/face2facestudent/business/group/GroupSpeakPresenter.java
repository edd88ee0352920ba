/*
 * Posts a new circle topic through one restartable request, REQUEST_CREATE, whose factory picks
 * the endpoint from the state left by the last createSpeak call. The three-argument createSpeak
 * puts the text into a multipart body and clears the stored request. The two-argument one stores a
 * request object instead. Both then start REQUEST_CREATE, either directly or through the inherited
 * setUploadBitmap when pictures are attached. On success the activity's cache and the picked
 * images are cleared and it finishes with RESULT_OK; on failure a toast is shown through
 * ExceptionToastUtil.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.pvlib.tools.UIUtil;
import com.renlarel.request.BaseRequest;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.UploadFileRequestBody;
import com.google.gson.Gson;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.UploadVideoBean;
import com.open.face2facecommon.factory.group.SpeakRequest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 圈子发帖
 *
 */

public class GroupSpeakPresenter extends SendImgPresenter<GroupSpeakActivity> {
    /**
     * Chooses the endpoint in the request factory: null sends the multipart body, and any other
     * value goes to topicSaveNew. Each createSpeak overload sets it before the request starts.
     */
    private BaseRequest mCreateRequest;
    private Gson gson;
    public Action1<Object[]> uploadImageProgress;
    /**
     * Set only by the three-argument createSpeak and passed to the error toast helper, so a later
     * request-object post reports the value left by the previous multipart post.
     */
    private boolean mHavePic;

    /**
     * Request id shared by restartableFirst and every start call; both must use the same value for
     * this factory and these callbacks to run.
     */
    public final int REQUEST_CREATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory runs on each start, so the user id, token and class id are read fresh from
        // the application for every post.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                String userId = TApplication.getInstance().getUid();
                String token = TApplication.getInstance().getToken();
                String classId = TApplication.getInstance().getClassId();
                // With no request object the multipart body of the three-argument createSpeak is
                // sent. A SpeakRequest goes to its own overload. Anything else is cast to
                // UploadVideoBean, so mCreateRequest must be one of these two types when this
                // runs.
                if (mCreateRequest == null) {
                    return TApplication.getServerAPI().topicSave(body);
                }
                if (mCreateRequest instanceof SpeakRequest) {
                    return HttpMethods.getInstance(true).getCommonServerAPI().topicSaveNew(userId, token, classId, (SpeakRequest)mCreateRequest);
                }
                return HttpMethods.getInstance(true).getCommonServerAPI().topicSaveNew(userId, token, classId, (UploadVideoBean)mCreateRequest);
            }
        }, new NetCompleteBack<GroupSpeakActivity>() {
            @Override
            public void onComplete(GroupSpeakActivity groupSpeakActivity, OpenResponse openResponse) {
                // The steps run in order: statistics, removal of the cached draft, the result,
                // then clearing the picked images. finish comes last, so setResult is already in
                // place when the caller receives it.
                TongjiUtil.tongJiOnEvent(groupSpeakActivity, groupSpeakActivity.getResources().getString(R.string.id_circle_succeed));
                groupSpeakActivity.deleteCache();
                // An empty Intent is returned, so callers get RESULT_OK and no extra data.
                groupSpeakActivity.setResult(Activity.RESULT_OK,new Intent());
                TongjiUtil.tongJiOnEvent(groupSpeakActivity,"id_post_ok","circle");
                TongjiUtil.tongJiOnEvent(groupSpeakActivity,"id_post_ok");

                clearImg();
                UIUtil.delteAllImageCache();
                groupSpeakActivity.finish();
            }
        }, new BaseToastNetError<GroupSpeakActivity>() {
            @Override
            public void call(GroupSpeakActivity groupSpeakActivity, Throwable e) {
                TongjiUtil.tongJiOnEvent(groupSpeakActivity, groupSpeakActivity.getResources().getString(R.string.id_circle_failed));
                // mHavePic is passed along so the helper can tell a picture post from a text-only
                // one.
                ExceptionToastUtil.checkHttpException(e, "", "发帖失败", "topicSave", false, groupSpeakActivity,mHavePic);
            }
        });
    }

    public void createSpeak(GroupSpeakActivity activity, String content, boolean havePic){
        MultipartBody.Builder builder = getBuilder();
        // The content part is added first; the same builder is then either built here or handed on
        // to setUploadBitmap.
        builder.addFormDataPart("content", content);
        // Cleared so the factory takes the multipart branch even after an earlier request-object
        // post.
        this.mCreateRequest = null;
        // This branch does not call start here; the builder and REQUEST_CREATE are handed to the
        // inherited two-argument setUploadBitmap instead.
        if(havePic){
            this.mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_CREATE);
        }else{
            this.mHavePic = false;
            // With no pictures the body is finished at once, so the factory can send it as soon as
            // start fires.
            body = builder.build();
            start(REQUEST_CREATE);
        }
        // The statistics event is logged on both paths, after the request is started or handed
        // off.
        TongjiUtil.tongJiOnEvent(activity, activity.getString(R.string.id_circle));

    }

    /**
     * Posts a prepared request object. No multipart body is built and mHavePic keeps its earlier
     * value.
     */
    public void createSpeak(GroupSpeakActivity activity, BaseRequest request){
        this.mCreateRequest = request;
        start(REQUEST_CREATE);
        TongjiUtil.tongJiOnEvent(activity, activity.getString(R.string.id_circle));
    }

    private ArrayList<ImageItem> setImageType(ArrayList<ImageItem> iamgeItems, String imageType) {
        if (null == iamgeItems) {
            return null;
        }

        ArrayList<ImageItem> items = new ArrayList<ImageItem>();

        for (ImageItem item : iamgeItems) {
            item.type = imageType;
            items.add(item);
        }

        return items;
    }

    private String getTopicJson(String content, ArrayList<ImageItem> images) {
        SpeakRequest request = new SpeakRequest();
        request.setClazzId(TApplication.getInstance().getClassId());
        request.setContent(content);
        if (null != images && !images.isEmpty()) {
            request.setPictures(images);
        }

        if (null == gson) {
            gson = new Gson();
        }
        String json = gson.toJson(request);
        return json;
    }

    private void setUploadBitmap(final MultipartBody.Builder builder) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
            File file = new File(imagePicker.getSelectedImages().get(i).path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("ps", file.getAbsolutePath(), new UploadFileRequestBody(requestBody, new UploadFileRequestBody.ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    if(uploadImageProgress != null){
                        Observable.just(new Object[]{bytesRead, contentLength, done})
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(uploadImageProgress);
                    }

                }
            }));
        }
        body = builder.build();
        start(REQUEST_CREATE);
    }

    @Override
    public int getRemoteUrlSize(ArrayList<ImageItem> images) {
        int result = 0;
        if (images != null) {
            for (ImageItem item : images) {
                if (! TextUtils.isEmpty(item.type)) {
                    result++;
                }
            }
        }
        return result;
    }
}
