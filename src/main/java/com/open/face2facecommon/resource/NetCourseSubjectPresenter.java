/*
 * Loads the grade and subject entries for NetCourseListActivity through a restartable request with
 * id 2 and hands the list to subjcetListSuccessed. Network errors fall through to the base toast
 * handler.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class NetCourseSubjectPresenter extends MPresenter<NetCourseListActivity> {

    /**
     * Signed form read by the request factory when the request starts; getNetCourseSubjectList
     * must fill it before calling start.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered once in onCreate; the factory runs again on every start, so it sends
        // whichever body is current.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<List<NetCourseGradeBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<NetCourseGradeBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getNetCourseSubjectList(body);
                    }
                },
                new NetCallBack<NetCourseListActivity, List<NetCourseGradeBean>>() {
                    @Override
                    public void callBack(NetCourseListActivity mView, List<NetCourseGradeBean> bean) {
                        mView.subjcetListSuccessed(bean);
                    }
                }, new BaseToastNetError<NetCourseListActivity>() {
                    @Override
                    public void call(NetCourseListActivity v, Throwable throwable) {
                        super.call(v, throwable);
                    }
                }
        );

    }


    /**
     * Signs an empty parameter map and then starts the registered request; the order matters
     * because the factory reads body.
     */
    public void getNetCourseSubjectList() {
        HashMap<String, Object> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_REGIST);
    }

}
