/*
 * Loads and deletes courses for CoursesManagerActivity over the server API. onCreate registers two
 * restartable requests whose factories read the shared body field. getCoursesList and
 * deleteCourses each build a new body, store it, and then start their request, so body is always
 * set before the factory runs. Success calls showCoursesList or updataCoursesList on the activity,
 * and errors go to a toast handler.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesPresenter extends BasePresenter<CoursesManagerActivity> {


    private final String TAG = getClass().getSimpleName();
  public final int REQUEST_REGIST = 2;
  public final int REQUEST_DELETE = 3;
  /**
   * Shared by both requests: whichever of getCoursesList or deleteCourses ran last decides what
   * the next factory call sends.
   */
  private MultipartBody body;

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    // The factory is called when the request starts, so it picks up the body assigned just before
    // start.
    restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CoursesListBean>>>() {
      @Override
      public Observable<OpenResponse<CoursesListBean>> call() {
        return TApplication.getServerAPI().getCourses(body);
      }
    }, new NetCallBack<CoursesManagerActivity, CoursesListBean>() {
      @Override
      public void callBack(CoursesManagerActivity activity, CoursesListBean responseData) {
          activity.showCoursesList(responseData);
      }
    }, new BaseToastNetError<CoursesManagerActivity>() {
      @Override
      public void call(CoursesManagerActivity activity, Throwable throwable) {
        super.call(activity, throwable);
      }
    });

    restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
      @Override
      public Observable<OpenResponse> call() {
          return TApplication.getServerAPI().deleteCourses(body);
      }
    }, new NetCompleteBack<CoursesManagerActivity>() {
      @Override
      public void onComplete(CoursesManagerActivity homeActivity, OpenResponse responseData) {
          homeActivity.updataCoursesList();
      }
    }, new BaseToastNetError());

  }

  public void getCoursesList() {
    MultipartBody.Builder builder = getBuilder();
    body = builder.build();
    start(REQUEST_REGIST);
  }

  public void deleteCourses(String id) {
      MultipartBody.Builder builder = getBuilder();
      // courseId is the only field added on top of what getBuilder supplies; the list request adds
      // none.
      builder.addFormDataPart("courseId", id);
    body = builder.build();
    start(REQUEST_DELETE);
  }
}
