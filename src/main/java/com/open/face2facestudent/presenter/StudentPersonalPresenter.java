/*
 * Loads, edits and uploads a student's profile by registering five restartable network requests in
 * onCreate, each keyed by one of the request id constants. Each public method first stores a form
 * body in a field and then calls start with its id, so the matching factory reads that field when
 * the request runs. The profile, sex and learning-stage requests all read the shared body field,
 * and each new call replaces what the previous one stored. Success and error handlers report back
 * to StudentPersonalActivity, and the profile handler also saves the user to the local database.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.StudentPersonalActivity;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentPersonalPresenter extends ImgCommonPresenter<StudentPersonalActivity> {

    /**
     * Request ids used as keys for restartableFirst and start; each id registers exactly one
     * request, so the five values must stay distinct.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_UPDATE_STUDENT = 1;
    public final int REQUEST_Modify = 5;
    public final int REQUEST_Xueduan = 4;
    public final int REQUEST_UPLOADAVATAR = 3;

    /**
     * Form bodies filled by the public methods just before start and read by the request
     * factories; body serves three different requests, while uploadBody is only for the avatar
     * upload.
     */
    private FormBody infoBody;
    private MultipartBody body;
    private FormBody uploadBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Profile request: the factory reads body when the request runs, so getList must assign it
        // before calling start.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {

            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<StudentPersonalActivity, UserBean>() {
            @Override
            public void callBack(final StudentPersonalActivity view, UserBean s) {
                // A null payload only produces a short toast, and the view is not updated.
                if (s != null) {
                    final UserBean userInfo = s;
                    view.loadSucess(s);
                    // The database write runs on a new thread after the view has the data, so the
                    // UI does not wait for it; only users whose status is 1 are saved, under the
                    // application's current class id.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (userInfo != null) {
                                if (userInfo.getStatus() == 1l) {
                                    DBManager.saveClazzMember(userInfo.getName(), userInfo.getMiniAvatar(), TApplication.getInstance().getClazzId(),
                                            userInfo.getRole(), userInfo.getIdentification(), userInfo.getAppStatus(), userInfo.getWorkPlace(),
                                            userInfo.getUsername(), userInfo.getPhone());

                                }

                            }
                        }
                    }).start();

                } else {
                    ToastUtils.showShort("数据为空");
                }


            }

            @Override
            public void callBackServerError(StudentPersonalActivity view, OpenResponse tOpenResponse) {
                super.callBackServerError(view, tOpenResponse);
                // Status 205 closes the activity, but only after the default server-error handling
                // in the super call has run.
                if (tOpenResponse.getStatus() == 205) {
                    view.finish();
                }
            }
        }, new BaseToastNetError<>());

        /**
         * 修改信息
         */

        restartableFirst(REQUEST_UPDATE_STUDENT, (Func0<Observable>) () -> null, new NetCompleteBack<StudentPersonalActivity>() {
            @Override
            public void onComplete(StudentPersonalActivity view, OpenResponse openResponse) {


            }
        }, new BaseToastNetError<StudentPersonalActivity>() {
            @Override
            public void call(StudentPersonalActivity view, Throwable throwable) {
                ToastUtils.showShort("修改失败，请重试");
            }
        });
        //修改性别
        restartableFirst(REQUEST_Modify, new Func0<Observable<OpenResponse>>() {

            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<StudentPersonalActivity>() {
            @Override
            public void onComplete(StudentPersonalActivity view, OpenResponse openResponse) {

                view.modifySucess();
            }
        }, new BaseToastNetError<StudentPersonalActivity>() {
            @Override
            public void call(StudentPersonalActivity view, Throwable throwable) {
                // On failure the exception is handed to ExceptionToastUtil with a retry message;
                // the learning-stage request below does the same.
                ExceptionToastUtil.checkHttpException(throwable, "", "修改失败,请重试", "updateAvatar");

            }
        });
        //修改学段
        restartableFirst(REQUEST_Xueduan, new Func0<Observable<OpenResponse>>() {

            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<StudentPersonalActivity>() {
            @Override
            public void onComplete(StudentPersonalActivity view, OpenResponse openResponse) {

                view.modifyXueDuanSucess();
            }
        }, new BaseToastNetError<StudentPersonalActivity>() {
            @Override
            public void call(StudentPersonalActivity view, Throwable throwable) {
                ExceptionToastUtil.checkHttpException(throwable, "", "修改失败,请重试", "updateAvatar");

            }
        });


        //上传头像
        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<UserBean>>>() {

            @Override
            public Observable<OpenResponse<UserBean>> call() {
                // Avatar upload reads uploadBody, which only upLoadAvatar builds, via signForm
                // rather than getBuilder.
                return TApplication.getServerAPI().uploadPic(uploadBody);
            }
        }, new NetCallBack<StudentPersonalActivity, UserBean>() {
            @Override
            public void callBack(StudentPersonalActivity view, UserBean s) {
                // On success the loading dialog is dismissed, a success analytics event is logged
                // and the picker's selection is cleared before the returned user reaches the view.
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_upload_head_succeed));
                ImagePicker.getInstance().clearSelectedImages();
                view.uploadAvatarSucess(s);
            }
        }, new BaseToastNetError<StudentPersonalActivity>() {
            @Override
            public void call(StudentPersonalActivity view, Throwable throwable) {
                // A failure analytics event is logged before the error toast.
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_upload_head_failed));
                ExceptionToastUtil.checkHttpException(throwable, "", "上传失败,请重试", "updateAvatar");

            }
        });
    }

    /**
     * 获取数据
     */
    public void getList(String userId) {

        // The profile request carries a single userId parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        body = getBuilder(params).build();
        start(REQUEST_REGIST);

    }

    /**
     * 修改学生信息
     */
    public void updateStudent(String type, String value, String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's type string becomes the parameter name, so one method can update any single
        // field.
        params.put(type, value);

        // Concatenating with an empty string turns a null userId into the text "null" instead of
        // throwing.
        params.put("userId", userId + "");
        infoBody = signForm(params);
        start(REQUEST_UPDATE_STUDENT);
    }

    /**
     * 上传图片
     */
    public void upLoadAvatar(String s) {
        HashMap<String, String> params = new HashMap<>();
        // The same URL is sent as both the full and the mini avatar.
        params.put("avatarUrl", s);
        params.put("miniAvatarUrl", s);
        uploadBody = signForm(params);
        start(REQUEST_UPLOADAVATAR);
        // The upload analytics event is logged on the application context right after start,
        // whatever the upload's outcome.
        TongjiUtil.tongJiOnEvent(TApplication.getInstance(), TApplication.getInstance().getResources().getString(R.string.id_upload_head));
    }

    /**
     * 修改性别
     */
    public void modifySex(String s) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", s);
        // Overwrites the shared body, replacing any profile or learning-stage parameters stored
        // before.
        body = getBuilder(params).build();
        start(REQUEST_Modify);
    }

    /**
     * 修改学段
     */
    public void modifyXueDuan(String s) {
        HashMap<String, String> params = new HashMap<>();
        params.put("learningStage", s);
        body = getBuilder(params).build();
        start(REQUEST_Xueduan);
    }
}
