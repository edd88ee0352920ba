/*
 * Presenter for the personal page of a class manager or professor. It registers one restartable
 * request under REQUEST_REGIST that posts the multipart body to the personal-page endpoint. The
 * result goes to the activity's loadSucess, or a toast appears when it is empty. getList builds
 * that body from the user id, then starts the request.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.ClazzmanagerOrProfessorPersonalPageActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 个人空间界面
 */
public class ClazzmanagerOrProfessorPersonalPagePresenter extends BasePresenter<ClazzmanagerOrProfessorPersonalPageActivity> {

    public final int REQUEST_REGIST = 2;
    /**
     * This is read only when the request factory runs, so it must be set before start is called;
     * getList does both in that order.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<ClazzmanagerOrProfessorPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(ClazzmanagerOrProfessorPersonalPageActivity v, UserBean t) {
                if (t != null) {
                    v.loadSucess(t);
                } else {
                    // A successful response with no user shows the "数据为空" toast ("data is empty"),
                    // and the activity is not called.
                    ToastUtils.showShort("数据为空");
                }
            }
        }, new BaseToastNetError<>());
    }

    public void getList(String identification) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", identification);
        // The body is rebuilt on each call, so a restart after getList sends the most recent user
        // id.
        body = getBuilder(map).build();
        start(REQUEST_REGIST);
    }
}
