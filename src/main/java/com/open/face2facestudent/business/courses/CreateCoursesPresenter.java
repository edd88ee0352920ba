/*
 * Sends the add-course and edit-course forms for CreateCoursesActivity. createCourses and
 * resetCourses build a multipart body from getBuilder, store it in body and start a request
 * registered in onCreate. When that request runs, its factory posts body through the server API's
 * createCourses. On success the returned course goes to view.success; on error the base toast
 * handler runs and the screen stays open.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateCoursesPresenter extends BasePresenter<CreateCoursesActivity> {

    private final String TAG = getClass().getSimpleName();
    public final int REQUEST_RESET = 2;
    public final int REQUEST_CREATE = 3;

    /**
     * Shared by both request paths; whichever builder method ran last before start decides what is
     * sent.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered in onCreate so that later start calls from the activity find a factory and
        // callbacks for this id.
        restartableFirst(REQUEST_CREATE,
                new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI().createCourses(body);
                    }
                },
                new NetCallBack<CreateCoursesActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateCoursesActivity view, CoursesBean data) {
                        view.success(data);
                    }
                },
                new BaseToastNetError<CreateCoursesActivity>() {
                    @Override
                    public void call(CreateCoursesActivity view, Throwable throwable) {
                        // Only base toast handling; success is never called, so the activity does
                        // not finish and the user can try again.
                        super.call(view, throwable);
                    }
                }
        );

        restartableFirst(REQUEST_RESET,
                new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI().createCourses(body);
                    }
                },
                new NetCallBack<CreateCoursesActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateCoursesActivity view, CoursesBean data) {
                        view.success(data);
                    }
                },
                new BaseToastNetError<CreateCoursesActivity>() {
                    @Override
                    public void call(CreateCoursesActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                }
        );
    }


    public void createCourses(String title, String mainTeacherId) {
        MultipartBody.Builder builder = getBuilder();
        // Both values arrive from the activity already as strings, and the teacher id is a member
        // id in decimal form.
        builder.addFormDataPart("name", title);
        builder.addFormDataPart("mainTeacherId", mainTeacherId);
        body = builder.build();
        start(REQUEST_CREATE);
    }

    public void resetCourses(String title, String mainTeacherId, String courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("name", title);
        builder.addFormDataPart("mainTeacherId", mainTeacherId);
        // This extra courseId part is the only difference from the body built by createCourses.
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_CREATE);
    }
}
