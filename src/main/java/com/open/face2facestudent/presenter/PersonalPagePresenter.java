/*
 * Loads and edits the signed-in user's personal page: fetching the profile, changing sex or
 * learning stage, and uploading a new avatar URL. onCreate registers four requests by id. Each
 * public method builds its request body, stores it in a field and then calls start with the
 * matching id. The profile fetch and the two edits share the multipart body field and differ in
 * endpoint and callback, while the avatar upload uses its own signed form in uploadBody. Edit and
 * upload failures go through ExceptionToastUtil with a retry message instead of the default error
 * toast.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * description:个人主页Presenter
 */

public class PersonalPagePresenter extends ImgCommonPresenter<MyPersonalPageActivity> {


    public final int REQUEST_REGIST = 2;
    public final int REQUEST_Modify = 1;
    public final int REQUEST_Xueduan = 4;
    /**
     * Shared by the profile fetch, the sex edit and the learning stage edit; whichever of these
     * methods ran last decides what the next started request sends.
     */
    private MultipartBody body;
    public final int REQUEST_UPLOADAVATAR = 3;
    /**
     * Kept apart from body, so building an avatar upload never overwrites a pending profile or
     * edit form.
     */
    private FormBody uploadBody;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<MyPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(MyPersonalPageActivity view, UserBean userBean) {
                // A successful response with no user data shows an empty-data toast instead of
                // updating the view.
                if (userBean != null) {
                    view.loadSucess(userBean);
                } else {
                    ToastUtils.showShort("数据为空");
                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_Modify, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<MyPersonalPageActivity>() {
            @Override
            public void onComplete(MyPersonalPageActivity view, OpenResponse openResponse) {
                view.modifySucess();
            }
        }, new BaseToastNetError<MyPersonalPageActivity>() {
            @Override
            public void call(MyPersonalPageActivity view, Throwable throwable) {
                // Passes the view's network error text and a retry message; the last argument is
                // the same tag the avatar upload uses.
                ExceptionToastUtil.checkHttpException(throwable, view.getInternetStr(), "修改失败,请重试", "updateAvatar");
            }
        });

        restartableFirst(REQUEST_Xueduan, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<MyPersonalPageActivity>() {
            @Override
            public void onComplete(MyPersonalPageActivity view, OpenResponse openResponse) {
                view.modifyXueDuanSucess();
            }
        }, new BaseToastNetError<MyPersonalPageActivity>() {
            @Override
            public void call(MyPersonalPageActivity view, Throwable throwable) {
                ExceptionToastUtil.checkHttpException(throwable, view.getInternetStr(), "修改失败,请重试", "updateAvatar");
            }
        });
        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().uploadPic(uploadBody);
            }
        }, new NetCallBack<MyPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(MyPersonalPageActivity view, UserBean userBean) {
                // On success it closes the loading view, logs the success event, clears the
                // picker's selected images and only then hands the new user data to the view.
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_upload_head_succeed));
                ImagePicker.getInstance().clearSelectedImages();
                view.uploadAvatarSucess(userBean);
            }
        }, new BaseToastNetError<MyPersonalPageActivity>() {
            // On failure, closes the loading view, logs the failure event and shows the retry
            // message. The picker selection is kept.
            @Override
            public void call(MyPersonalPageActivity view, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_upload_head_failed));
                ExceptionToastUtil.checkHttpException(throwable, view.getInternetStr(), "上传失败,请重试", "updateAvatar");
            }
        });

    }

    //上传头像
    public void upLoadAvatar(String params) {
        HashMap<String, String> pramsMap = new HashMap<>();
        // The same URL is sent for both the full and the small avatar, so upLoadAvatar(u) posts
        // avatarUrl=u and miniAvatarUrl=u.
        pramsMap.put("avatarUrl", params);
        pramsMap.put("miniAvatarUrl", params);
        uploadBody = signForm(pramsMap);
        start(REQUEST_UPLOADAVATAR);
        // The upload event is logged right after start through the application instance rather
        // than the view, so it is recorded whether or not the request later succeeds.
        TongjiUtil.tongJiOnEvent(TApplication.getInstance(), TApplication.getInstance().getResources().getString(R.string.id_upload_head));
    }


    //修改性别
    public void modifySex(String sex) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("sex", sex);
        // Sex and learning stage go out as separate one-field requests, so each gets its own
        // success callback on the view.
        body = getBuilder(pramsMap).build();
        start(REQUEST_Modify);
    }

    //修改学段
    public void modifyXueDuan(String xueDuan) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("learningStage", xueDuan);
        body = getBuilder(pramsMap).build();
        start(REQUEST_Xueduan);
    }

    //获取个人信息
    public void getList(String email) {
        HashMap<String, String> pramsMap = new HashMap<>();
        // The argument is sent under the userId key.
        pramsMap.put("userId", email);
        body = getBuilder(pramsMap).build();
        start(REQUEST_REGIST);


    }
}
