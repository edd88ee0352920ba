/*
 * Handles the elective-detail screen's network calls. It can load one elective batch, save a
 * course move or selection, and load a course's content. onCreate registers each request under its
 * id, with a factory that builds the call when the request runs. Success goes to a matching
 * activity method, and errors go to BaseToastNetError's default handling. Each public method first
 * fills the form-body field its factory reads, then starts that id. The load and save calls both
 * read projectBody, so starting one replaces the body the other would send.
 */
package com.open.face2facestudent.business.selectivecourse;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.UpdateSelectingCourseSuccessBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * @Desc: 选课详情
 */
public class SelectingCoursesCenterDetailPresenter extends BasePresenter<SelectingCoursesDetailActivity> {
    /**
     * Shared by REQUEST_ACTIVITY_LIST and REQUEST_ACTIVITY. It is read only when a request's
     * factory runs, so it must be set before start.
     */
    private FormBody projectBody;
    public final int REQUEST_ACTIVITY_LIST = 1;
    public final int REQUEST_ACTIVITY = 2;
    /**
     * The ids must differ from each other within this presenter, because each one selects which
     * registered request start runs.
     */
    public final int REQUEST_COURSE_CONTENT = 8;
    private FormBody professorBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ACTIVITY_LIST, new Func0<Observable<OpenResponse<SelectingCourseRootBean>>>() {
            @Override
            public Observable<OpenResponse<SelectingCourseRootBean>> call() {
                // Reads projectBody when the request runs, not when it is registered. That is why
                // v36getSelectCourseDetail sets the field before calling start.
                return TApplication.getServerAPI().v36getSelectCourseDetail(projectBody);
            }
        }, new NetCallBack<SelectingCoursesDetailActivity, SelectingCourseRootBean>() {
            @Override
            public void callBack(SelectingCoursesDetailActivity view, SelectingCourseRootBean selectingCourseRootBean) {
                view.v36getSelectCourseDetail(selectingCourseRootBean);
            }
        }, new BaseToastNetError<SelectingCoursesDetailActivity>() {

            @Override
            public void call(SelectingCoursesDetailActivity selectingCoursesCenterDetailActivity, Throwable throwable) {
                // Only delegates to the base class, so a failure gets the default toast handling.
                super.call(selectingCoursesCenterDetailActivity, throwable);
            }
        });
        restartableFirst(REQUEST_ACTIVITY, new Func0<Observable<OpenResponse<UpdateSelectingCourseSuccessBean>>>() {
            @Override
            public Observable<OpenResponse<UpdateSelectingCourseSuccessBean>> call() {
                // Sends the moved/selected course ids that v36saveOrUpdateSelectCourse placed in
                // projectBody.
                return TApplication.getServerAPI().v36saveOrUpdateSelectCourse(projectBody);
            }
        }, new NetCallBack<SelectingCoursesDetailActivity, UpdateSelectingCourseSuccessBean>() {
            @Override
            public void callBack(SelectingCoursesDetailActivity view, UpdateSelectingCourseSuccessBean selectingCourseRootBean) {
                view.v36saveOrUpdateSelectCourseSuccess(selectingCourseRootBean);
            }
        }, new BaseToastNetError<SelectingCoursesDetailActivity>() {

            @Override
            public void call(SelectingCoursesDetailActivity selectingCoursesCenterDetailActivity, Throwable throwable) {
                super.call(selectingCoursesCenterDetailActivity, throwable);
            }
        });
        restartableFirst(REQUEST_COURSE_CONTENT, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                // Uses professorBody, which only getTemplate sets.
                return TApplication.getServerAPI().getCourseContent(professorBody);
            }
        },
                new NetCallBack<SelectingCoursesDetailActivity, CoursesBean>() {
                    @Override
                    public void callBack(SelectingCoursesDetailActivity view, CoursesBean course) {
                        view.onSuccess(course);
                    }
                }, new BaseToastNetError<SelectingCoursesDetailActivity>() {
                    @Override
                    public void call(SelectingCoursesDetailActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                });

    }

    public void v36getSelectCourseDetail(String electiveId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("electiveId", electiveId);
        // The map holds one entry, electiveId. signForm turns it into the form body sent by the
        // detail request.
        projectBody = signForm(map);
        start(REQUEST_ACTIVITY_LIST);
    }


    public void v36saveOrUpdateSelectCourse(String movedCourseId, String selectedCourseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("movedCourseId", movedCourseId);
        map.put("selectedCourseId", selectedCourseId);
        // Overwrites projectBody. If the detail request is restarted after this, it sends these
        // two ids instead of electiveId.
        projectBody = signForm(map);
        start(REQUEST_ACTIVITY);
    }

    public void getTemplate(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        professorBody = signForm(params);
        start(REQUEST_COURSE_CONTENT);
    }
}
