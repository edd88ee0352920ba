/*
 * Runs the course detail screen's network requests and hands their results to
 * CourseDetailActivity. onCreate registers one request per id, each with a factory that builds the
 * API observable and with success and error callbacks. Each public method first stores a signed
 * form or multipart body in a field and then calls start with the matching id. The factory reads
 * that field only when it runs, so the field must be set before start. The three delete requests
 * share the one multipart body field. getCourseBeanStr is separate from the requests: it turns a
 * course into a JSON share string.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.google.gson.Gson;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.factory.live.LivingShareBean;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CourseDetailPresenter extends CommonPresenter<CourseDetailActivity> {

    /**
     * Request ids. Each one keys a registration made in onCreate and is passed to start, so no two
     * ids may share a value.
     */
    public final int REQUEST_DELETE = 2;

    public final int REQUEST_REGIST = 1;

    public final int REQUEST_RESURL = 3;


    public final int REQUEST_DELETE_RESOURCE = 4;

    public final int REQUEST_QUERT_LIVINGSTATUS = 5;

    private final int REQUEST_VIEW_COUNT = 6;
    private final int REQUEST_DELETE_VIDEO = 7;

    /**
     * Set by deleteVideoRes and read only when the delete-video request completes, because the
     * completion callback receives nothing but the response. If a second delete starts before the
     * first completes, the callback reads the newer index.
     */
    private int videoIndex;

    private FormBody formBody;

    /**
     * Shared by the delete-course, delete-resource and delete-video requests. Each public method
     * overwrites it right before its own start call.
     */
    private MultipartBody body;

    /**
     * Written by both getResourceAddress and getLiveStatus, so whichever runs later replaces the
     * form of the earlier one.
     */
    public FormBody addressBody;

    private FormBody reportBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getCourseDetail(formBody);
            }
        }, new NetCallBack<CourseDetailActivity, CoursesBean>() {
            @Override
            public void callBackResponse(CourseDetailActivity courseDetailActivity, OpenResponse<CoursesBean> coursesBeanOpenResponse) {
                // The result is handled in this override rather than in callBack. It hides the
                // loading view first, then passes the whole response, not just its data, to
                // setViewData, and does nothing more on a null response.
                super.callBackResponse(courseDetailActivity, coursesBeanOpenResponse);
                DialogManager.getInstance().dismissNetLoadingView();
                if (coursesBeanOpenResponse != null) {
                    courseDetailActivity.setViewData(coursesBeanOpenResponse);
                }
            }

            @Override
            public void callBack(CourseDetailActivity courseDetailActivity, CoursesBean coursesBean) {
            }
        }, new BaseToastNetError<CourseDetailActivity>() {
            @Override
            public void call(CourseDetailActivity courseDetailActivity, Throwable throwable) {
                super.call(courseDetailActivity, throwable);

            }
        });

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteCourses(body);
            }
        }, new NetCompleteBack<CourseDetailActivity>() {
            @Override
            public void onComplete(CourseDetailActivity courseDetailActivity, OpenResponse baseBean) {
                courseDetailActivity.deleteCourseUpdateView();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE_RESOURCE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteCourseResource(body);
            }
        }, new NetCompleteBack<CourseDetailActivity>() {
            @Override
            public void onComplete(CourseDetailActivity courseDetailActivity, OpenResponse baseBean) {
                courseDetailActivity.deleteCourseResource();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_RESURL, new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
            @Override
            public Observable<OpenResponse<ResourceUrlBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getResourceAddress(addressBody);
            }
        }, new NetCallBack<CourseDetailActivity, ResourceUrlBean>() {
            @Override
            public void callBack(CourseDetailActivity courseDetailActivity, ResourceUrlBean resourceUrlBean) {
            }
        }, new BaseToastNetError<CourseDetailActivity>() {
            @Override
            public void call(CourseDetailActivity courseDetailActivity, Throwable throwable) {
                super.call(courseDetailActivity, throwable);
            }

        });

        // Reports a recording view. Success is ignored and failures go only to the default error
        // toast.
        restartableFirst(REQUEST_VIEW_COUNT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().reportLiveCount(reportBody);
            }
        }, new NetCompleteBack<CourseDetailActivity>() {
            @Override
            public void onComplete(CourseDetailActivity courseDetailActivity, OpenResponse integer) {
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE_VIDEO, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteLivingVideo(body);
            }
        }, new NetCompleteBack<CourseDetailActivity>() {
            @Override
            public void onComplete(CourseDetailActivity courseDetailActivity, OpenResponse integer) {
                // videoIndex is read when the response arrives, not when the request was started.
                courseDetailActivity.deleteLivingVideo(videoIndex);
            }
        }, new BaseToastNetError());
    }

    /**
     * The type field is sent only for a non-empty navType. For example, getCourseDetail("12",
     * null) sends only courseId=12. signForm turns the map into the FormBody that the
     * REQUEST_REGIST factory reads.
     */
    public void getCourseDetail(String courseId, String navType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        if (!TextUtils.isEmpty(navType))
            map.put("type", navType);
        formBody = signForm(map);
        start(REQUEST_REGIST);
    }

    public void deleteCourses(String courseId) {
        // getBuilder is inherited. Each call starts a new multipart builder, so no fields from an
        // earlier delete carry over.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_DELETE);
    }

    public void deleteResource(String courseResourceId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("courseResourceId", courseResourceId);
        body = builder.build();
        start(REQUEST_DELETE_RESOURCE);
    }

    public void deleteVideoRes(String roomCode, String recordId, int videoIndex) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("roomCode", roomCode);
        builder.addFormDataPart("recordId", recordId);
        // The index is stored before start so that the completion callback can hand it back to the
        // activity.
        this.videoIndex = videoIndex;
        body = builder.build();
        start(REQUEST_DELETE_VIDEO);
    }

    public void getResourceAddress(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        addressBody = signForm(map);
        start(REQUEST_RESURL);
    }

    /**
     * Builds the same id-only form shape as getResourceAddress, but keyed on courseId, and
     * overwrites addressBody.
     */
    public void getLiveStatus(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        addressBody = signForm(map);
        start(REQUEST_QUERT_LIVINGSTATUS);
    }

    public void reportLiveRecordCount(String recordingId, String roomCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("recordingId", recordingId);
        map.put("roomCode", roomCode);
        reportBody = signForm(map);
        start(REQUEST_VIEW_COUNT);
    }

    /**
     * Copies the shared fields into a LivingShareBean, blanks the role on its live-room auth info
     * and serializes the result with Gson. A null course yields an empty string. Identification is
     * joined with "" so that its value is sent as a string.
     */
    public String getCourseBeanStr(CoursesBean coursesBean) {
        if (coursesBean != null) {
            LivingShareBean bean = new LivingShareBean();
            bean.setIdentification(coursesBean.getIdentification() + "");
            bean.setSubjectTypeName(coursesBean.subjectTypeName);
            bean.setCourseDate(coursesBean.courseDate);
            bean.setCourseTime(coursesBean.getCourseTime());
            bean.setMainTeacherName(coursesBean.getMainTeacherName());
            bean.setName(coursesBean.getName());
            bean.setDescription(coursesBean.getDescription());
            bean.setLiveRoomAuthInfo(coursesBean.getLiveRoomAuthInfo());
            bean.getLiveRoomAuthInfo().setRole("");
            bean.setMainTeacher(coursesBean.getMainTeacher());
            Gson gson = new Gson();
            return gson.toJson(bean);
        }
        return "";
    }
}
