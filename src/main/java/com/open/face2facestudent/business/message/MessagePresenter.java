/*
 * Registers one request per message kind in onCreate, each keyed by the kind number, and
 * load(kind) starts the one registered under that number. Each callback first passes the response
 * to that kind's OrderListHelper and then hands the list to MessageActivity. Comments and likes
 * share ReplyListBean and showReplies, so the view, not the presenter, tells them apart. All three
 * requests are built from getBuilder() with no kind-specific parameters.
 */
package com.open.face2facestudent.business.message;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.QAMessageListBean;
import com.open.face2facestudent.factory.bean.group.ReplyListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import rx.Observable;
import rx.functions.Func0;

/**
 * Loads the user's messages of one kind: answers to the user's questions, comments on and likes of
 * the user's topics. Each load raises the kind's stored highest order, which clears its badge
 * (TotalPresenter sends these orders to message/countAfter).
 */
public class MessagePresenter extends BasePresenter<MessageActivity> {
    /**
     * Each value is both a restartable id and a tab kind; load passes it to start unchanged, so
     * only these three ids have requests.
     */
    public static final int REQUEST_QA = 1, REQUEST_COMMENT = 2, REQUEST_LIKE = 3;
    /**
     * One helper per kind, each under its own key, so loading one tab does not touch the other two
     * kinds' orders.
     */
    private final OrderListHelper qaHelper = new OrderListHelper("clazzQAMessage");
    private final OrderListHelper commentHelper = new OrderListHelper("commentMessage");
    private final OrderListHelper likeHelper = new OrderListHelper("likeMessage");

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_QA, new Func0<Observable<OpenResponse<QAMessageListBean>>>() {
            @Override
            public Observable<OpenResponse<QAMessageListBean>> call() {
                // Built anew on every start, so a repeated tab click sends a fresh request.
                return TApplication.getServerAPI().messageqaanswer(getBuilder().build());
            }
        }, new NetCallBack<MessageActivity, QAMessageListBean>() {
            @Override
            public void callBack(MessageActivity view, QAMessageListBean data) {
                // Runs before the list is shown, and receives data as it came, even when it is
                // null.
                qaHelper.updateMaxOrderList(data);
                // A null response body becomes a null list, which show turns into an empty list
                // and the no-data view.
                view.showQAMessages(data == null ? null : data.getContent());
            }
        }, new BaseToastNetError<MessageActivity>());
        restartableFirst(REQUEST_COMMENT, new Func0<Observable<OpenResponse<ReplyListBean>>>() {
            @Override
            public Observable<OpenResponse<ReplyListBean>> call() {
                return TApplication.getServerAPI().topicComments(getBuilder().build());
            }
        }, new NetCallBack<MessageActivity, ReplyListBean>() {
            @Override
            public void callBack(MessageActivity view, ReplyListBean data) {
                commentHelper.updateMaxOrderList(data);
                // Comments and likes both end in showReplies; the activity tells them apart by
                // whether a Reply's content is null.
                view.showReplies(data == null ? null : data.getContent());
            }
        }, new BaseToastNetError<MessageActivity>());
        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse<ReplyListBean>>>() {
            @Override
            public Observable<OpenResponse<ReplyListBean>> call() {
                return TApplication.getServerAPI().topicLikes(getBuilder().build());
            }
        }, new NetCallBack<MessageActivity, ReplyListBean>() {
            @Override
            public void callBack(MessageActivity view, ReplyListBean data) {
                likeHelper.updateMaxOrderList(data);
                view.showReplies(data == null ? null : data.getContent());
            }
        }, new BaseToastNetError<MessageActivity>());
    }

    /** Loads the messages of kind REQUEST_QA, REQUEST_COMMENT or REQUEST_LIKE. */
    public void load(int kind) {
        start(kind);
    }
}
