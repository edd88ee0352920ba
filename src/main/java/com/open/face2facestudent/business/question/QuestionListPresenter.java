/*
 * Loads pages of questions for QuestionListActivity. getSpeakList builds the form body from the
 * pager's current state and starts the restartable request registered in onCreate. On success, the
 * page is passed into loadMoreDefault, which the activity assigns, and the view redraws. On error,
 * the base handler shows a toast, the view redraws and the pager is marked as failed.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.factory.bean.question.QuestionListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 问答列表
 */
public class QuestionListPresenter extends BasePresenter<QuestionListActivity> {


    public final int REQUEST_LIST = 2;
    /**
     * Assigned by QuestionListActivity.initView and null until then; the callbacks and
     * getSpeakList both dereference it.
     */
    public OpenLoadMoreDefault<QuestionBean> loadMoreDefault;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<QuestionListBean>>>(){

            @Override public Observable<OpenResponse<QuestionListBean>> call() {
                return TApplication.getServerAPI().qaList(getListBody);
            }
        }, new NetCallBack<QuestionListActivity, QuestionListBean>(){

            @Override public void callBack(QuestionListActivity questionListActivity,
                                           QuestionListBean response) {
                // fixNumAndClear runs on the pager before loadMoreFinish receives the page
                // content, which goes into the list shared with the activity.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                questionListActivity.updateList();
            }
        }, new BaseToastNetError<QuestionListActivity>(){

            @Override public void call(QuestionListActivity view,
                                       Throwable throwable) {
                super.call(view, throwable);
                view.updateList();
                loadMoreDefault.loadMoreError();
            }
        });
    }
    /**
     * Set by getSpeakList and read by the request factory when start runs, so it has to be
     * assigned before start.
     */
    private MultipartBody getListBody;

    public void getSpeakList(long activityId,long courseId) {
        // The builder is seeded with pagerAble, so the paging fields come from the pager, and the
        // course and activity ids are appended after them.
        getListBody =getBuilder(loadMoreDefault.pagerAble)
                .addFormDataPart("courseId", String.valueOf(courseId))
                .addFormDataPart("activityId", String.valueOf(activityId))
                .build();
        start(REQUEST_LIST);
    }


}
