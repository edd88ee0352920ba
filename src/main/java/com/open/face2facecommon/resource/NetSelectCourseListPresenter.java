/*
 * Fetches the grade and subject entries for NetSelectCourseListActivity through a restartable
 * request with id 12, prepends a 全部 entry and hands the list to initLedegData. Errors go to the
 * base toast handler.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class NetSelectCourseListPresenter extends MPresenter<NetSelectCourseListActivity> {

    /**
     * Signed form read by the request factory at start time; getNetCourseSubjectList sets it
     * before starting.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 12;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<List<NetCourseGradeBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<NetCourseGradeBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getNetCourseSubjectList(body);
                    }
                },
                new NetCallBack<NetSelectCourseListActivity, List<NetCourseGradeBean>>() {
                    @Override
                    public void callBack(NetSelectCourseListActivity mView, List<NetCourseGradeBean> courseList) {
                        // A null response becomes an empty list, so the 全部 entry can still be
                        // added and the activity's list.get(0) always finds an element.
                        if(courseList==null){
                            courseList = new ArrayList<>();
                        }
                        //第一个为全部
                        NetCourseGradeBean zero = new NetCourseGradeBean();
                        // The 全部 entry sets only a stage name. Its other fields keep a new bean's
                        // defaults, and the fragment's refreshData receives those defaults as
                        // filter codes when it is picked.
                        zero.setSchoolStageName("全部");
                        courseList.add(0, zero);
                        mView.initLedegData(courseList);
                    }
                }, new BaseToastNetError<NetSelectCourseListActivity>() {
                    @Override
                    public void call(NetSelectCourseListActivity v, Throwable throwable) {
                        super.call(v, throwable);
                    }
                }
        );

    }


    /**
     * Signs an empty parameter map into body before start, since the factory reads that field.
     */
    public void getNetCourseSubjectList() {
        HashMap<String, Object> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_REGIST);
    }

}
