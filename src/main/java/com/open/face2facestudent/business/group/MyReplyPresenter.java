/*
 * Loads pages of the user's replies for the current class and feeds them into the load-more helper
 * that the fragment shares with it. getSpeakList builds a multipart body from the helper's paging
 * state plus the class id, stores it in a field and starts the restartable request, whose factory
 * reads that field when it runs. On success the page content goes to the helper and the fragment
 * is told to redraw. On error the base handler reports the failure first.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply;
import com.open.face2facestudent.factory.bean.group.ReplyListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MyReplyPresenter extends BasePresenter<MyReplyFragment> {
    /**
     * Written by getSpeakList just before start, so the request factory sends the body from the
     * most recent call.
     */
    MultipartBody body;
    public final int REQUEST_LIST = 1;
    public OpenLoadMoreDefault<Reply> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<ReplyListBean>>>() {
            @Override
            public Observable<OpenResponse<ReplyListBean>> call() {
                return TApplication.getServerAPI().getMyComment(body);
            }
        }, new NetCallBack<MyReplyFragment, ReplyListBean>() {

            @Override
            public void callBack(MyReplyFragment view, ReplyListBean bean) {
                // fixNumAndClear runs before loadMoreFinish; together they put this page's content
                // into the list the fragment shows.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(bean.getContent());
                DialogManager.getInstance().dismissNetLoadingView();
                view.updateList();
            }
        }, new BaseToastNetError<MyReplyFragment>() {
            @Override
            public void call(MyReplyFragment view, Throwable throwable) {
                // The error path reports the error, closes the loading overlay that the fragment
                // opened and lets the view finish its refresh state.
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
                view.updateList();
            }
        });

    }

    public void getSpeakList() {
        // Precondition: the fragment must already have set loadMoreDefault, whose pagerAble
        // supplies the paging fields of the body.
        body = getBuilder(loadMoreDefault.pagerAble).addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().getClazzId())).build();
        start(REQUEST_LIST);
    }
}
