/*
 * Runs the network side of the post detail screen. onCreate registers four restartable requests
 * (login status, comment list, first detail load, detail refresh), and each one reads a body field
 * that a public method builds just before calling start. Success callbacks keep the newest
 * BroadSpeak here and pass results to SpeakDetailActivity. The comment, like and collect callbacks
 * put that BroadSpeak into the activity result under "params1", so the caller can swap in the
 * edited copy. getSpeakList needs loadMoreDefault and broadSpeak to be set first.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SpeakDetailPresenter extends CommentAndLikePresenter<SpeakDetailActivity> {
    /**
     * Each id passed to start picks which of the requests registered in onCreate runs.
     */
    public final int REQUEST_LIST = 2;
    public final int REQUEST_BOARDSPEAK = 3;
    public final int REQUEST_BOARDSPEAK_REFRESH = 4;
    private final int REQUEST_LOG_STATUS=16;
    /**
     * The view assigns this. getSpeakList reads paging values from it, and it receives each page
     * of comments.
     */
    public OpenLoadMoreSpeak loadMoreDefault;//用于加载评论

    private BroadSpeak broadSpeak;

    public void setBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
    }

    /**
     * The factories in onCreate read these bodies only when a request starts, so each one must be
     * assigned before the matching start call.
     */
    private MultipartBody getlist;
    private MultipartBody getBroadSpeak;
    private FormBody mBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LOG_STATUS, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getLogStatus(mBody);
            }
        }, new NetCallBack<SpeakDetailActivity, Integer>() {
            @Override
            public void callBack(SpeakDetailActivity t, Integer s) {
                // The returned Integer is not used. Only a successful response lets the activity
                // go on with its pending click.
                t.onLogClickNextStep();
            }
        }, new BaseToastNetError());
        //获取评论列表
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply1ListBean>>>() {
            @Override
            public Observable<OpenResponse<Reply1ListBean>> call() {
                return TApplication.getServerAPI().getCommentList(getlist);
            }
        }, new NetCallBack<SpeakDetailActivity, Reply1ListBean>() {
            @Override
            public void callBack(SpeakDetailActivity t, Reply1ListBean s) {
                DialogManager.getInstance().dismissNetLoadingView();
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(s.getContent());
                t.updateList();
            }
        }, new BaseToastNetError<SpeakDetailActivity>() {
            @Override
            public void call(SpeakDetailActivity speakDetailActivity, Throwable throwable) {
                super.call(speakDetailActivity, throwable);
                // On failure the loading dialog is still dismissed and the list redrawn, then the
                // load-more helper is put into its error state.
                DialogManager.getInstance().dismissNetLoadingView();
                speakDetailActivity.updateList();
                loadMoreDefault.loadMoreError();
            }
        });
        //初始化广播信息
        restartableFirst(REQUEST_BOARDSPEAK, new Func0<Observable<OpenResponse<BroadSpeak>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeak>> call() {
                return TApplication.getServerAPI().getSpeakDetail(getBroadSpeak);
            }
        }, new NetCallBack<SpeakDetailActivity, BroadSpeak>() {
            @Override
            public void callBack(SpeakDetailActivity t, BroadSpeak s) {
                // Keeps the fetched detail so later comment, like and collect results send back
                // the newest copy.
                broadSpeak = s;
                t.initBroadSpeak(s);
            }
        }, new BaseToastNetError());
        //刷新广播信息
        restartableFirst(REQUEST_BOARDSPEAK_REFRESH, new Func0<Observable<OpenResponse<BroadSpeak>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeak>> call() {
                return TApplication.getServerAPI().getSpeakDetail(getBroadSpeak);
            }
        }, new NetCallBack<SpeakDetailActivity, BroadSpeak>() {
            @Override
            public void callBack(SpeakDetailActivity t, BroadSpeak s) {
                // Same request as REQUEST_BOARDSPEAK, but the result goes to refreshBroadSpeak
                // instead of initBroadSpeak.
                broadSpeak = s;
                t.refreshBroadSpeak(s);
            }
        }, new BaseToastNetError());

    }

    @Override
    public void addCommentCallView(SpeakDetailActivity t, OpenResponse s) {
        // The count is only raised locally. For example, 5 becomes 6, and that value reaches the
        // list screen through the result intent below.
        broadSpeak.commentCount += 1;
        TongjiUtil.tongJiOnEvent(t,"id_postCommtent_ok");
        t.addCommentSuccess();
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        t.setResult(Activity.RESULT_OK, intent);
        //刷新新增加的评论
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        getSpeakList();
    }
    /*刷新赞的状态*/
    @Override
    public void likeCallView(SpeakDetailActivity t, OpenResponse s) {
        // Only hands the current BroadSpeak back to the caller. Nothing about the like is changed
        // in this method.
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        t.setResult(Activity.RESULT_OK, intent);
    }
    @Override
    public void collectCallView(SpeakDetailActivity t, OpenResponse s) {
        super.collectCallView(t, s);
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        t.setResult(Activity.RESULT_OK, intent);
        String message = "已取消收藏";
        // The message is chosen after super.collectCallView has run. If getCollect is true for
        // this id the toast says "收藏成功", otherwise it keeps "已取消收藏".
        if(CommityUtils.getCollect(broadSpeak.identification)){
            message = "收藏成功";
        }
        ToastUtils.showShort(message);
    }

    //查询评论列表
    public void getSpeakList() {
        // Throws if broadSpeak is still null, so setBroadSpeak or a finished detail load must come
        // first.
        long topicId = broadSpeak.identification;
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getlist = builder.build();
        start(REQUEST_LIST);
    }

    //初始化广播信息
    public void getBroadSpeak(long topicId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK);
    }

    //刷新广播信息
    public void refreshBroadSpeak(long topicId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK_REFRESH);
    }
    public void getLogStatus(String topicId){
        Map<String,String> params = new HashMap<>();
        params.put("id",topicId);
        // The topic id is sent under the key "id" in a form built by signForm.
        mBody = signForm(params);
        start(REQUEST_LOG_STATUS);
    }
}
