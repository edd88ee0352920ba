/*
 * Drives the homework list screen: loads either the standard list or the peer-review list, loads
 * the activity detail for the header, and deletes the activity. Each public method writes a
 * multipart form into the shared body field and then starts the matching request id registered in
 * onCreate, whose factory reads body when it runs. Both list requests strip the user's own
 * homework from the page, reset loadMoreDefault with the rest and ask WorkActivity to redraw. The
 * detail request closes the loading dialog on every outcome shown and ends the screen on server
 * status 205 or 900; a finished delete sets result code 789 and leaves the page.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WorkPresenter extends BasePresenter<WorkActivity> {
    /**
     * Form of the latest request; each public method replaces it before calling start, so the last
     * one built is the one sent.
     */
    private MultipartBody body;
    private final String TAG = getClass().getSimpleName();
    public final int REQUEST_LIST = 2;
    public final int REQUEST_GROUP = 1;
    public final int REQUEST_DELETE = 3;
    public final int REQUEST_UPDATE = 4;
    public final int REQUEST_WORK_DETAIL=5;

    /**
     * Assigned by the owning screen; both list requests read its pagerAble when building the form
     * and refill it on success, so it must be set first.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //单方面提交作业
        restartableFirst(REQUEST_LIST,
                new Func0<Observable<OpenResponse<HomeworkList>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkList>> call() {
                        return TApplication.getServerAPI().getHomeworkList(body);
                    }
                },
                new NetCallBack<WorkActivity, HomeworkList>() {
                    @Override
                    public void callBack(WorkActivity presenterActivity, HomeworkList resultPojo) {
                        // The list is filtered in place before it reaches loadMoreDefault, so the
                        // user's own homework does not appear in the loaded page.
                        List<HomeworkBean> content = resultPojo.getContent();
                        removeMyHomeWork(presenterActivity,content);
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(content);
                        presenterActivity.updateList();
                    }
                },
                new BaseToastNetError());

        //互评提交作业
        restartableFirst(REQUEST_GROUP,
                new Func0<Observable<OpenResponse<HomeworkList>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkList>> call() {
                        return TApplication.getServerAPI().groupHomeworkPage(body);
                    }
                },
                new NetCallBack<WorkActivity, HomeworkList>() {
                    @Override
                    public void callBack(WorkActivity presenterActivity, HomeworkList resultPojo) {
                        // Handled the same way as REQUEST_LIST; only the endpoint and the form
                        // differ.
                        List<HomeworkBean> content = resultPojo.getContent();
                        removeMyHomeWork(presenterActivity,content);
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(content);
                        presenterActivity.updateList();
                    }
                },
                new BaseToastNetError());

        restartableFirst(REQUEST_WORK_DETAIL,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getActiveBeanById(body);
                    }
                },
                new NetCallBack<WorkActivity, ActivityBean>() {
                    @Override
                    public void callBack(WorkActivity presenterActivity, ActivityBean resultPojo) {
                        // Only dismisses the dialog; the header is filled in callBackResponse,
                        // which receives the whole response rather than just the data.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void callBackResponse(WorkActivity presenterActivity, OpenResponse<ActivityBean> resultPojo) {
                        super.callBackResponse(presenterActivity, resultPojo);
                        DialogManager.getInstance().dismissNetLoadingView();
                        // The whole OpenResponse is passed on, not only its payload.
                        presenterActivity.showHeadView(resultPojo);
                    }

                    @Override
                    public void callBackServerError(WorkActivity presenterActivity, OpenResponse resultPojo) {
                        super.callBackServerError(presenterActivity, resultPojo);
                        //状态为205或900时需要结束页面
                        DialogManager.getInstance().dismissNetLoadingView();
                        if(resultPojo.getStatus()==205||resultPojo.getStatus()==900){
                            presenterActivity.finish();
                        }
                    }
                }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity presenterActivity, Throwable throwable) {
                // Network failures only dismiss the dialog; super.call is not invoked, so nothing
                // else happens here.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().deleteActiveById(body);
                    }
                },
                new NetCompleteBack<WorkActivity>() {
                    @Override
                    public void onComplete(WorkActivity presenterActivity, OpenResponse resultPojo) {
                        // The result code is set before doBack so the calling screen receives it
                        // when this one closes.
                        presenterActivity.setResult(789);
                        presenterActivity.doBack();

                    }
                }, new BaseToastNetError<WorkActivity>() {
                    @Override
                    public void call(WorkActivity presenterActivity, Throwable throwable) {
                        super.call(presenterActivity, throwable);

                    }
                });
    }

    public void getWorkDetail(String activityId,String courseId){
        MultipartBody.Builder builder =getBuilder();
        builder.addFormDataPart("activityId",activityId);
        // String.valueOf on a null courseId sends the four-letter text "null" instead of failing.
        builder.addFormDataPart("courseId",String.valueOf(courseId));
        body=builder.build();
        start(REQUEST_WORK_DETAIL);
    }

    public void getHomeworkList(String activeId,String type){
        // Paging values come from loadMoreDefault.pagerAble, so the page requested follows the
        // helper's state.
        MultipartBody.Builder builder=getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId",activeId);
        builder.addFormDataPart("courseId",type);
        body=builder.build();
        start(REQUEST_LIST);
    }

    public void groupHomeworkPage(String activeId){
        MultipartBody.Builder builder=getBuilder(loadMoreDefault.pagerAble);
        // Only the activity id and paging values are sent for the peer-review page.
        builder.addFormDataPart("activityId",activeId);
        body=builder.build();
        start(REQUEST_GROUP);
    }

    public void deleteWork(String activeId, String workId) {
        MultipartBody.Builder builder=getBuilder();
        builder.addFormDataPart("activityId",activeId);
        builder.addFormDataPart("courseId",workId);
        body=builder.build();
        start(REQUEST_DELETE);
    }

    public void updateWork() {
        MultipartBody.Builder builder=getBuilder();
        builder.addFormDataPart("","");
        builder.addFormDataPart("","");
        body=builder.build();
        start(REQUEST_UPDATE);
    }

    /*****
     * 我的作业，移除列表item
     */
    private void removeMyHomeWork(WorkActivity presenterActivity, List<HomeworkBean> content) {
        // A null or empty list, or a null myHomeWork, leaves content untouched.
        if(content!=null&&content.size() > 0){
            if(presenterActivity.myHomeWork!=null){
                // Loops over a copy because removing from content while iterating it directly
                // would throw ConcurrentModificationException.
                List<HomeworkBean> tempList = new ArrayList<>();
                tempList.addAll(content);
                for (HomeworkBean bean:tempList){
                    // Every entry whose identification equals the user's is removed, so duplicates
                    // go too; for example, content [a, mine, b] ends as [a, b].
                    if(bean.getIdentification()==presenterActivity.myHomeWork.getIdentification()){
                        content.remove(bean);
                    }
                }
            }
        }
    }
}
