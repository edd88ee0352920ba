/*
 * Runs the two network calls of the course message board and reports results back to
 * CoursesMessageActivity. onCreate registers both requests by id with restartableFirst. getList
 * and addCommentRequest first store a request body in a field and then call start, so each factory
 * reads the body built just before it. A list response replaces the page data through
 * loadMoreDefault and triggers updateList, and a successful post triggers addCommentSuccess.
 */
package com.open.face2facestudent.business.coursemessage;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessage;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessageBean;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesMessagePresenter extends BasePresenter<CoursesMessageActivity> {

    public final int REQUEST_COURSE_MESSAGE = 1;
    /**
     * Assigned by the activity before any request; holds the paging parameters and the list shared
     * with the adapter.
     */
    public OpenLoadMoreDefault<CourseMessage> loadMoreDefault;
    private FormBody body;
    protected final int REQUEST_ADDCOMMENT = 2;
    private MultipartBody commentRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body only when the request starts, so getList must assign it before
        // calling start.
        restartableFirst(REQUEST_COURSE_MESSAGE, new Func0<Observable<OpenResponse<CourseMessageBean>>>() {
            @Override
            public Observable<OpenResponse<CourseMessageBean>> call() {
                return TApplication.getServerAPI().getCourseMessageList(body);
            }
        }, new NetCallBack<CoursesMessageActivity, CourseMessageBean>() {
            @Override
            public void callBack(CoursesMessageActivity coursesMessageActivity, CourseMessageBean commentBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                // The helper is reset with fixNumAndClear before the new page content reaches
                // loadMoreFinish; the activity then only redraws.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(commentBean.getContent());
                coursesMessageActivity.updateList();
            }
        }, new BaseToastNetError<CoursesMessageActivity>() {
            @Override
            public void call(CoursesMessageActivity coursesMessageActivity, Throwable throwable) {
                // On failure the dialog is dismissed first, then the default error handling runs.
                DialogManager.getInstance().dismissNetLoadingView();
                super.call(coursesMessageActivity, throwable);
            }
        });
        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addCourseMessage(commentRequest);
            }
        }, new NetCompleteBack<CoursesMessageActivity>() {
            @Override
            public void onComplete(CoursesMessageActivity coursesMessageActivity, OpenResponse openResponse) {
                coursesMessageActivity.addCommentSuccess();
            }
        }, new BaseToastNetError<CoursesMessageActivity>());
    }

    public void getList(long activityId) {
        // activityId is put into the shared paging map, so the signed form carries it along with
        // the helper's own paging keys.
        loadMoreDefault.pagerAble.put("activityId", activityId + "");
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_COURSE_MESSAGE);
    }

    public void addCommentRequest(String content, long classId, long activityId) {
        // Numeric ids are sent as text parts; for example, a classId of 12 becomes "12".
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("messageContent", content);
        builder.addFormDataPart("clazzId", classId + "");
        builder.addFormDataPart("activityId", activityId + "");
        commentRequest = builder.build();
        start(REQUEST_ADDCOMMENT);
    }
}
