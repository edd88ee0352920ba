/*
 * Loads one homework's detail and its comment list, and sends comments and marks for the detail
 * screen. Each public method builds a multipart form into the shared body field and then starts a
 * request id registered in onCreate. That request's factory reads body when it runs, so body must
 * be set before start and holds only the most recently built form. Results go back to
 * WorkDetailActivity: the detail fills the header, comments pass through loadMoreDefault and
 * showComment, a posted comment triggers a reload of the list, and a finished mark switches the
 * mark icon on.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WorkDetailPresenter extends BasePresenter<WorkDetailActivity> {
    /**
     * Form body of the latest request; every public method overwrites it before calling start.
     */
    private MultipartBody body;
    public final int REQUEST_WORK = 2;
    public final int REQUEST_COMMENT = 3;
    public final int REQUEST_COMMENT_LIST = 5;
    public final int REQUEST_MARK = 4;

    /**
     * Assigned from outside this class; getCommentList reads its pagerAble and the comment
     * callback refills it, so it must be set before either runs.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each registration ties an id to a factory that builds the call from body, to a success
        // handler and to a network-error handler.
        restartableFirst(REQUEST_WORK,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                       return TApplication.getServerAPI().getHomeworkDetail(body);
                    }
                },
                new NetCallBack<WorkDetailActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WorkDetailActivity presenterActivity, HomeworkBean resultPojo) {
                        // The loading dialog is dismissed on both success and failure, so it does
                        // not stay on screen whichever way the request ends.
                        DialogManager.getInstance().dismissNetLoadingView();
                        // A null payload only shows a toast; the header keeps whatever it showed
                        // before.
                        if(resultPojo==null){
                            ToastUtils.showShort("数据加载错误");
                        }else{
                            presenterActivity.showHeadView(resultPojo);
                        }
                    }
                }, new BaseToastNetError<WorkDetailActivity>() {
            @Override
            public void call(WorkDetailActivity presenterActivity, Throwable throwable) {
                // super.call is not invoked, so on failure only the dialog is dismissed.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_MARK,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().homeworkMark(body);
                    }
                },
                new NetCompleteBack<WorkDetailActivity>() {
                    @Override
                    public void onComplete(WorkDetailActivity presenterActivity, OpenResponse resultPojo) {
                        // Only completion is checked; the response is not read before the icon is
                        // set.
                        presenterActivity.setMarkIcon(true);
                    }
                }, new BaseToastNetError());


        restartableFirst(REQUEST_COMMENT_LIST,
                new Func0<Observable<OpenResponse<HomeworkList>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkList>> call() {
                        return TApplication.getServerAPI().getCommentListk(body);
                    }
                },
                new NetCallBack<WorkDetailActivity, HomeworkList>() {
                    @Override
                    public void callBack(WorkDetailActivity presenterActivity, HomeworkList resultPojo) {
                        // When content is null the load-more state is left untouched, but
                        // showComment below still receives that null list.
                        if(resultPojo.getContent()!=null){
                            loadMoreDefault.fixNumAndClear();
                            loadMoreDefault.loadMoreFinish(resultPojo.getContent());
                        }
                        presenterActivity.showComment(resultPojo.getContent());
                    }
                }, new BaseToastNetError<WorkDetailActivity>() {
            @Override
            public void call(WorkDetailActivity presenterActivity, Throwable throwable) {
                super.call(presenterActivity, throwable);
            }
        });



        restartableFirst(REQUEST_COMMENT,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        return TApplication.getServerAPI().commentHomework(body);
                    }
                },
                new NetCallBack<WorkDetailActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WorkDetailActivity presenterActivity, HomeworkBean resultPojo) {
                        // Clears the input first, then asks the activity to reload the comments so
                        // the new one appears in the list.
                        presenterActivity.setCommentEdt("");
                        presenterActivity.getCommentList();
                    }
                }, new BaseToastNetError());
    }

    public void getWorkById(String activeId,String userId){
        MultipartBody.Builder builder =getBuilder();
        builder.addFormDataPart("activityId",activeId);
        builder.addFormDataPart("userId",userId);
        body=builder.build();
        start(REQUEST_WORK);
    }

    public void getCommentList(String activeId,String homeWorkId,String courseId){
        // Paging values come from loadMoreDefault.pagerAble, so this request follows the page
        // state the load-more helper keeps.
        MultipartBody.Builder builder =getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId",activeId);
        builder.addFormDataPart("homeworkId",homeWorkId);
        builder.addFormDataPart("courseId",courseId);
        body=builder.build();
        start(REQUEST_COMMENT_LIST);
    }

    public void sendComment(String activityId, String workId,String courseId ,String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("homeworkId",workId);
        builder.addFormDataPart("courseId",courseId);
        builder.addFormDataPart("content",content);
        body = builder.build();
        start(REQUEST_COMMENT);
    }

    public void doMark(String activityId, String workId,String courseId,String score) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("homeworkId",workId);
        builder.addFormDataPart("courseId",courseId);
        // The content part is sent as the fixed text "content"; the chosen level travels in
        // scoreLevel.
        builder.addFormDataPart("content","content");
        builder.addFormDataPart("scoreLevel",score);
        body = builder.build();
        start(REQUEST_MARK);
    }
}
