/*
 * Loads the grade adjustment list for GradeSetListActivity. onCreate registers a restartable
 * request under REQUEST_REGIST that posts the shared body field. Results go to the activity's
 * updateList, and failures go to BaseToastNetError. getGrideList must set body before it starts
 * the request, because the registered factory reads the field when the request runs.
 */
package com.open.face2facecommon.integral;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.GradeSetBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class GradeSetPresenter extends CommonPresenter<GradeSetListActivity> {

    public final int REQUEST_REGIST = 2;
    /**
     * Written by getGrideList and read by the request factory, so the last call's parameters are
     * the ones sent.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<GradeSetBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GradeSetBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getGradeList(body);
            }
        }, new NetCallBack<GradeSetListActivity, List<GradeSetBean>>() {
            @Override
            public void callBack(GradeSetListActivity tGradeSetListActivity, List<GradeSetBean> list) {
               tGradeSetListActivity.updateList(list);
            }
        }, new BaseToastNetError<GradeSetListActivity>() {
            @Override
            public void call(GradeSetListActivity tGradeSetListActivity, Throwable throwable) {
                super.call(tGradeSetListActivity, throwable);
            }
        });
    }

    public void getGrideList(String userId) {
        HashMap<String, String> map = new HashMap();
        // A null or empty userId leaves the map empty, and the signed form then has no userId
        // field.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        // Assigned before start so the restarted request posts these parameters and not the
        // previous ones.
        body = signForm(map);
        start(REQUEST_REGIST);
    }
}
