/*
 * Fetches a user's personal page by id and shows it on the student personal page screen, closing
 * the screen on one server status. getList puts the id in the shared body field and starts the
 * single registered request, whose factory reads body when it runs.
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
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentPersonalPagePresenter extends BasePresenter<StudentPersonalPageActivity> {


    public final int REQUEST_REGIST = 2;
    private MultipartBody body;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<StudentPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(StudentPersonalPageActivity view, UserBean userBean) {
                // A null user on success shows an empty-data toast and leaves the screen
                // unchanged.
                if (userBean != null) {
                    view.loadSucess(userBean);
                } else {
                    ToastUtils.showShort("数据为空");
                }
            }

            @Override
            public void callBackServerError(StudentPersonalPageActivity view, OpenResponse response) {
                super.callBackServerError(view, response);
                if (response.getStatus()==205){
                    view.finish();
                }
            }
        }, new BaseToastNetError());


    }

    //获取个人信息
    public void getList(String email) {
        HashMap<String, String> pramsMap = new HashMap<>();
        pramsMap.put("userId", email);
        // Sent under the userId key; body must be set here before start, because the factory reads
        // it only when the request runs.
        body = getBuilder(pramsMap).build();
        start(REQUEST_REGIST);


    }
}
