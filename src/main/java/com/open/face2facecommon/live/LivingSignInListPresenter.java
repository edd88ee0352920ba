/*
 * Fetches a live room's sign-in list for LivingSignInListFragment. onCreate registers one request
 * under REQUEST_REGIST. Its factory reads the body field, its callback passes the list to
 * updateList, and errors show a toast. getSignList builds body from the room code with signForm
 * before calling start.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.live.bean.LivingUserSignIn;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LivingSignInListPresenter extends CommonPresenter<LivingSignInListFragment> {
    public final int REQUEST_REGIST = 2;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<LivingUserSignIn>>>>() {
            @Override
            public Observable<OpenResponse<List<LivingUserSignIn>>> call() {
                // Reads body when the request is built, so each start uses the room code from the
                // latest getSignList call.
                return HttpMethods.getInstance().getCommonServerAPI().getLivingSignList(body);
            }
        }, new NetCallBack<LivingSignInListFragment, List<LivingUserSignIn>>() {
            @Override
            public void callBack(LivingSignInListFragment targetView, List<LivingUserSignIn> bean) {
                targetView.updateList(bean);
            }
        }, new BaseToastNetError<LivingSignInListFragment>() {
            @Override
            public void call(LivingSignInListFragment partCoursePageFragment, Throwable throwable) {
                super.call(partCoursePageFragment, throwable);
            }
        });
    }

    public void getSignList(String roomCode) {
        HashMap<String, String> pager = new HashMap<>();
        // The room code is the only parameter and is put into the map as given, even if null.
        pager.put("roomCode", roomCode);
        body = signForm(pager);
        start(REQUEST_REGIST);
    }
}
