/*
 * Shared base presenter for views that comment on, like and collect topics. onCreate registers
 * four restartable requests. Each public method builds a multipart body, stores it in the matching
 * field and calls start with the request id; the registered factory reads that field when it runs.
 * Finished comment and like requests go to abstract callbacks that subclasses must implement.
 * Collect and cancel-collect both go to collectCallView, which does nothing unless it is
 * overridden. viewLike adds a local duplicate check and an immediate UI update in front of
 * setLike.
 */
package com.open.face2facestudent.business.group;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.CommityUtils;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

//1.添加评论 2.点赞     包含点赞和评论的共用的方法
public abstract class CommentAndLikePresenter<View> extends BasePresenter<View>{

    /**
     * 添加评论的请求
     */
    protected final int REQUEST_ADDCOMMENT = 107;
    /**
     * 点赞的请求
     */
    protected final int REQUEST_LIKE = 108;

    /**
     * Ids for collecting and cancelling a collect. Both requests send the same collectRequest
     * body, and setCollect chooses between them.
     */
    protected final int REQUEST_COLLECT = 109;
    protected final int REQUEST_CANCELCOLLECT = 110;

    /**
     * Each body is written just before its request starts and is read by that request's factory.
     * collectRequest is shared by the collect and cancel-collect requests.
     */
    private MultipartBody commentRequest;
    private MultipartBody likeRequest;
    private MultipartBody collectRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registrations are keyed by these ids, so subclasses must use other ids for their own
        // requests.
        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addComment(commentRequest);
            }
        }, new NetCompleteBack<View>(){
            @Override
            public void onComplete(View view, OpenResponse data) {
                addCommentCallView(view,data);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addLike(likeRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View view, OpenResponse data) {
                likeCallView(view,data);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_COLLECT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addCollect(collectRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View o, OpenResponse response) {
                collectCallView(o,response);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_CANCELCOLLECT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().cancelCollect(collectRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View o, OpenResponse response) {
                collectCallView(o,response);
            }
        }, new BaseToastNetError());
    }

    /**
     * The default body is empty, so collect and cancel-collect results are ignored unless a
     * subclass overrides this.
     */
    public void collectCallView(View view,OpenResponse response){

    }

    public void addCommentRequest(long topicId,String content,long toUserId,Long parentId){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        // A reply is marked by a non-null, non-zero parentId. Only then is parentId added, and
        // toUserId is added too unless it is -1. For example, parentId null sends only topicId and
        // content, while parentId 5 with toUserId -1 sends topicId, parentId and content.
        if (parentId != null && parentId != 0) {
            builder.addFormDataPart("parentId", String.valueOf(parentId));
            if (toUserId != -1) {
                builder.addFormDataPart("toUserId", String.valueOf(toUserId));
            }
        }
        // content is added in every case, after any reply fields.
        builder.addFormDataPart("content",content);


        commentRequest = builder.build();
        start(REQUEST_ADDCOMMENT);
    }
    public abstract void addCommentCallView(View view,OpenResponse response);


    public void setLike(long topicId,int add){
        MultipartBody.Builder builder = getBuilder();
        // add is sent exactly as given; viewLike passes 1.
        builder.addFormDataPart("add", String.valueOf(add));
        builder.addFormDataPart("topicId",String.valueOf(topicId));

        likeRequest = builder.build();
        start(REQUEST_LIKE);
    }

    public abstract void likeCallView(View view,OpenResponse response);

    public void viewLike(final BroadSpeak bean,final TextView tv){
        // A local record keyed by the topic's identification stops a second like before any
        // network check and shows a short toast instead.
        if (CommityUtils.getPraise(bean.getIdentification())) {
            ToastUtils.showShort("已经赞过了");
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) TApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the connectivity service is unavailable, the method ends with no toast and no
            // request.
            if (connectMgr != null) {
                NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
                if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                    Toast.makeText(TApplication.getInstance(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the CONNECTED state goes on. The like is recorded locally and the new
                    // count is shown before the server answers, so likeCount 4 is displayed as 5
                    // and the view is marked selected, and then the request is started.
                    if (activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                        CommityUtils.setPraise(bean.getIdentification());
                        bean.likeCount++;
                        tv.setSelected(true);
                        tv.setText(String.valueOf(bean.likeCount));
                        setLike(bean.getIdentification(), 1);
                    }
                }
            }
        }
    }

    public void setCollect(long uid,boolean isCollect){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId",String.valueOf(uid));

        collectRequest = builder.build();
        // true starts a collect and false starts a cancel. Both factories read collectRequest, so
        // the body is set first.
        start(isCollect?REQUEST_COLLECT:REQUEST_CANCELCOLLECT);
    }

}
