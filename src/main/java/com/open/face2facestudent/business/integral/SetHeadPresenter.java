/*
 * Sends the uploaded avatar URL to the server for SetHeadActivity, on top of ImgCommonPresenter,
 * which the activity also uses for the storage info lookup. upLoadAvatar signs the form into body
 * and starts the request registered in onCreate. Success closes the loading dialog, clears the
 * picker selection and calls uploadAvatarSucess, while failure goes through the base toast
 * handling. The start of each upload and both outcomes record analytics events.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SetHeadPresenter extends ImgCommonPresenter<SetHeadActivity> {

    public final int REQUEST_UPLOADAVATAR=3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                // body is read only when the request runs, so upLoadAvatar must assign it before
                // calling start.
                return TApplication.getServerAPI().uploadPic(body);
            }
        }, new NetCallBack<SetHeadActivity, UserBean>() {
            @Override
            public void callBack(SetHeadActivity view, UserBean data) {//图片上传成功
                // Closes the dialog that the activity opened before the COS upload began.
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(SetHeadPresenter.this.getView(),"" + SetHeadPresenter.this.getView().getResources().getString(R.string.id_upload_head_succeed));
                ImagePicker.getInstance().clearSelectedImages();
                view.uploadAvatarSucess(data);
            }

        }, new BaseToastNetError<SetHeadActivity>() {
            @Override
            public void call(SetHeadActivity view, Throwable throwable) {
                super.call(view, throwable);
                // The failure event is logged after the base error handling has run.
                TongjiUtil.tongJiOnEvent(SetHeadPresenter.this.getView(),"" + SetHeadPresenter.this.getView().getResources().getString(R.string.id_upload_head_failed));
            }
        });
    }

    private FormBody body;

    /**
     * 上传用户头像
     * @param avatarUrl 头像url
     */
    public void upLoadAvatar(String avatarUrl) {
        Map<String, String> params = new HashMap<String, String>();
        // The same URL goes in as both the full and the mini avatar, alongside the user id and
        // login token.
        params.put("uid", String.valueOf(TApplication.getInstance().getUserId_2()));
        params.put("token", TApplication.getInstance().getToken());
        params.put("avatarUrl", avatarUrl);
        params.put("miniAvatarUrl",avatarUrl);

        body = signForm(params);
        start(REQUEST_UPLOADAVATAR);

        // This analytics event fires as soon as the request is started, before any result arrives.
        TongjiUtil.tongJiOnEvent(TApplication.getInstance(),"" + TApplication.getInstance().getResources().getString(R.string.id_upload_head));
    }

}
