/*
 * Drives QuestionDetailActivity's three requests: a page of answers, a question fetched by ids,
 * and a new answer. Each public method builds a multipart form, stores it in its field and starts
 * the request registered under its key in onCreate. The registered factories read those fields
 * when they run. questionBean, set by setQuestion or by the question response, supplies the ids
 * for the answer requests. loadMoreDefault, assigned by the activity, supplies paging.
 */
package com.open.face2facestudent.business.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionDetailPresenter extends BasePresenter<QuestionDetailActivity> {
    /**
     * Request keys; each start call must use the key its factory was registered under.
     */
    public final int REQUEST_LIST = 2;
    public final int REQUEST_BOARDSPEAK = 3;
    public final int REQUEST_ADDANSWER = 4;
    /**
     * Assigned by QuestionDetailActivity.initList. getAnswerList dereferences it, so it must be
     * set before the first list request.
     */
    public OpenLoadMoreSpeak loadMoreDefault;

    private QuestionBean questionBean;
    private MultipartBody getlist, getBroadSpeak, addAnswer;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //回答列表
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply1ListBean>>>() {
            @Override
            public Observable<OpenResponse<Reply1ListBean>> call() {
                return TApplication.getServerAPI().getAnswerList(getlist);
            }
        }, new NetCallBack<QuestionDetailActivity, Reply1ListBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity activity, Reply1ListBean listBeanResponse) {
                        // On success, fixNumAndClear and loadMoreFinish run on the loader with the
                        // page content before the activity refreshes its views.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(listBeanResponse.getContent());
                        activity.updateList();
                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity QuestionDetailActivity, Throwable error) {
                        super.call(QuestionDetailActivity, error);
                        // On error the activity still gets updateList, so a running pull-refresh
                        // is closed, and the loader is told the load failed.
                        QuestionDetailActivity.updateList();
                        loadMoreDefault.loadMoreError();
                    }
                });
        //问题
        restartableFirst(REQUEST_BOARDSPEAK, new Func0<Observable<OpenResponse<QuestionBean>>>() {
            @Override
            public Observable<OpenResponse<QuestionBean>> call() {
                return TApplication.getServerAPI().getQuestionById(getBroadSpeak);
            }
        }, new NetCallBack<QuestionDetailActivity, QuestionBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity activity, QuestionBean Response) {
                        // Keeps the same object the activity receives, so the increment in
                        // addSuccess shows on both sides.
                        questionBean = Response;
                        activity.initBroadSpeak(Response);
                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity QuestionDetailActivity, Throwable error) {
                        super.call(QuestionDetailActivity, error);
                    }
                });
        //增加
        restartableFirst(REQUEST_ADDANSWER, new Func0<Observable<OpenResponse<QuestionAnswerBean>>>() {
            @Override
            public Observable<OpenResponse<QuestionAnswerBean>> call() {
                return TApplication.getServerAPI().addAnswer(addAnswer);
            }
        }, new NetCallBack<QuestionDetailActivity, QuestionAnswerBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity activity, QuestionAnswerBean Response) {
                        addSuccess(activity, Response);

                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity QuestionDetailActivity, Throwable error) {
                        super.call(QuestionDetailActivity, error);
                    }
                });

    }

    /**
     * The count on the shared bean is raised first, so addCommentSuccess shows 5 where 4 were
     * before, for example. The updated bean goes under "params1" as an OK result for the opening
     * screen. Paging is then reset to a null anchor with direction DOWN and the list reloaded, so
     * updateList takes its refresh branch.
     */
    private void addSuccess(QuestionDetailActivity activity, QuestionAnswerBean QuestionAnswerBean) {
        //回答数量加1 并重新加载列表
        questionBean.answerCount=questionBean.answerCount+1;
        activity.addCommentSuccess();
        Intent intent = new Intent();
        intent.putExtra("params1", questionBean);
        activity.setResult(Activity.RESULT_OK, intent);

        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        getAnswerList();

    }

    public void setQuestion(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public void getAnswerList() {
        // Starts from the loader's paging parameters and adds the three ids from questionBean, so
        // both must be set.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("activityId", String.valueOf(questionBean.getActivityId()));
        builder.addFormDataPart("courseId", String.valueOf(questionBean.getCourseId()));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionBean.getIdentification()));

        getlist = builder.build();
        start(REQUEST_LIST);
    }
    /**
     * Used when the activity has only ids. The result arrives in the REQUEST_BOARDSPEAK callback.
     */
    public void getQuestion(long activityId, long courseId, long questionId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionId));

        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK);

    }

    /**
     * The answer is sent with the question's ids. Length checks happen in the activity before this
     * call.
     */
    public void addAnswer(String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(questionBean.getActivityId()));
        builder.addFormDataPart("courseId", String.valueOf(questionBean.getCourseId()));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionBean.getIdentification()));
        builder.addFormDataPart("content",content);

        addAnswer = builder.build();
        start(REQUEST_ADDANSWER);
    }


}
