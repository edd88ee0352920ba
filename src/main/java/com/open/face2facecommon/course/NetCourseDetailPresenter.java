/*
 * Handles the network side of the course detail screen. onCreate registers three restartable
 * requests — course detail, add course and link check — and each turns a stored form body into a
 * server call, sends its result to a matching activity method, and reports errors through
 * BaseToastNetError. Each public method signs a one-entry form, stores it in a field, then starts
 * the request id, and the registered factory reads that field when the call is built. Add and link
 * check share sendformBody, so each of them builds its call from whichever body was stored last.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.NetCourseAdd;
import com.open.face2facecommon.course.bean.NetCourseDetailBase;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class NetCourseDetailPresenter extends CommonPresenter<NetCourseDetailActivity> {
    /**
     * Ids passed to restartableFirst and start. They must stay distinct so that each start runs
     * the matching call.
     */
    public final int REQUEST_NETCOURSE_INFO = 1;
    public final int REQUEST_ADD_NETCOURSE = 2;
    public final int REQUEST_CHECKURL =3;
    private FormBody sendformBody;
    private FormBody baseformBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_NETCOURSE_INFO, new Func0<Observable<OpenResponse<NetCourseDetailBase>>>() {
            @Override
            public Observable<OpenResponse<NetCourseDetailBase>> call() {

                // Reads baseformBody, which getNetCourseDetail sets just before starting this
                // request.
                return HttpMethods.getInstance().getCommonServerAPI().getNetCourseDetail(baseformBody);
            }
        }, new NetCallBack<NetCourseDetailActivity,NetCourseDetailBase>() {
            @Override
            public void callBack(NetCourseDetailActivity activity,NetCourseDetailBase netCourseDetail) {
                activity.setNetCourseDetail(netCourseDetail);

            }
        }, new BaseToastNetError<NetCourseDetailActivity>(){
            @Override
            public void call(NetCourseDetailActivity activity, Throwable error) {
                super.call(activity, error);

            }
        });

        restartableFirst(REQUEST_ADD_NETCOURSE, new Func0<Observable<OpenResponse<NetCourseAdd>>>() {
            @Override
            public Observable<OpenResponse<NetCourseAdd>> call() {

                return HttpMethods.getInstance().getCommonServerAPI().addNetCourseSelect(sendformBody);
            }
        }, new NetCallBack<NetCourseDetailActivity,NetCourseAdd>() {
            @Override
            public void callBack(NetCourseDetailActivity activity,NetCourseAdd netCourseAdd) {
                activity.addCourseFinish(netCourseAdd);

            }
        }, new BaseToastNetError<NetCourseDetailActivity>(){
            @Override
            public void call(NetCourseDetailActivity activity, Throwable error) {
                super.call(activity, error);

            }
        });


        restartableFirst(REQUEST_CHECKURL, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {

                return HttpMethods.getInstance().getCommonServerAPI().checkedLinkUrlIsSwf(sendformBody);
            }
        }, new NetCallBack<NetCourseDetailActivity, String>() {
            @Override
            public void callBack(NetCourseDetailActivity activity, String url) {
                activity.checkUrl(url);
            }
        }, new BaseToastNetError<NetCourseDetailActivity>() {
            @Override
            public void call(NetCourseDetailActivity activity, Throwable error) {
                super.call(activity, error);
            }
        });

    }
    /**
     * Example: an id of "12" becomes the map {onlineCourseId=12}, which is signed into
     * baseformBody before the request starts.
     */
    public void getNetCourseDetail(String onlineCourseId){
        HashMap<String, String> baseInfoMap = new HashMap<>();
        baseInfoMap.put("onlineCourseId",onlineCourseId);
        baseformBody = signForm(baseInfoMap);
        start(REQUEST_NETCOURSE_INFO);
    }
    public void addNetCourse(String onlineCourseId){
        HashMap<String, String> baseInfoMap = new HashMap<>();
        baseInfoMap.put("onlineCourseId",onlineCourseId);
        sendformBody = signForm(baseInfoMap);
        start(REQUEST_ADD_NETCOURSE);
    }
    public void checkurl(String linkUrl){
        // An empty or null link starts no request, so the activity's checkUrl is never called for
        // it.
        if(TextUtils.isEmpty(linkUrl)){
            return;
        }
        HashMap<String, String> baseInfoMap = new HashMap<>();
        baseInfoMap.put("linkUrl", linkUrl);
        sendformBody = signForm(baseInfoMap);
        start(REQUEST_CHECKURL);
    }
}
