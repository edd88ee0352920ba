/*
 * Sends the server requests for WebViewActivity. onCreate registers a restartable request under
 * REQUEST_CATTIME; getCatTime fills the shared params map and then starts it, and the result, or 0
 * after a server error, goes to the activity's initLearningTimeManager. uploadIntegral and
 * getResourceDetail each build a signed form from a new map, run on the io scheduler and deliver
 * on the main thread. The registration in onCreate has to exist before getCatTime calls start.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class WebViewPresenter extends MPresenter<WebViewActivity> {

    private String TAG = getClass().getSimpleName();
    /**
     * Links the registration in onCreate to the start call in getCatTime.
     */
    public final int REQUEST_CATTIME = 102;
    /**
     * The request factory reads this map only when it is called, so the values put in by
     * getCatTime before start are the ones sent; repeated calls overwrite the same five keys.
     */
    HashMap<String,String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory and the callbacks are registered here but run only when
        // start(REQUEST_CATTIME) is called.
        restartableFirst(REQUEST_CATTIME,
                new Func0<Observable<OpenResponse<Integer>>>() {
                    @Override
                    public Observable<OpenResponse<Integer>> call() {
                        return HttpMethods
                                .getInstance()
                                .getCommonServerAPI()
                                .getCATTime(params);
                    }
                }, new NetCallBack<WebViewActivity,Integer>() {
                    public void callBack(WebViewActivity activity, Integer resource) {
                        activity.initLearningTimeManager(resource);
                    }

                    // After the base error handling, the activity is still set up with a time of
                    // 0, so the listener and lifecycle hooks keep working.
                    public void callBackServerError(WebViewActivity activity, OpenResponse result) {
                        super.callBackServerError(activity, result);
                        activity.initLearningTimeManager(0);
                    }
                }, new BaseToastNetError());
    }



    /**
     * Nothing is returned to the activity; success, completion and failure are only logged.
     */
    public void uploadIntegral(String mResId){
        HashMap<String,String> map = new HashMap<>();
        map.put("resourceId",mResId);
        FormBody formBody = HttpMethods.getInstance().signForm(map);
        // HttpResponseFunc maps the raw response before it reaches the subscriber.
        HttpMethods.getInstance().getCommonServerAPI().readResourceTask(formBody)
                .map(new HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LogUtil.i(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i(TAG, "onError = " + e.getMessage());
            }

            @Override
            public void onNext(Object result) {
                LogUtil.i(TAG, "onNext");
            }
        });
    }

    /**
     * The long id is turned into a string by concatenation before it is signed into the form.
     */
    public void getResourceDetail(long mResId){
        HashMap<String,String> mapObj = new HashMap<>();
        mapObj.put("resourceId",mResId+"");
        FormBody formBodyObj = HttpMethods.getInstance().signForm(mapObj);
        HttpMethods.getInstance().getCommonServerAPI().getResourceDetail(formBodyObj)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        //资源不存在或已删除时关闭页面
                        if(openResponse.getStatus()==205||openResponse.getStatus()==900){
                            // The screen is closed first and the server's message is then shown as
                            // a toast; other statuses are ignored, and errors are dropped in
                            // onError.
                            getView().finish();
                            ToastUtils.showShort(openResponse.getMessage());
                        }
                    }
                });
    }

    public void getCatTime()  {
        // With no settings there is nothing to put in params, so the request is skipped and the
        // activity's time manager is never set up.
        if (BaseApplication.getInstance().getAppSettingOption() == null) {
            return;
        }
        params.put("orgId",BaseApplication.getInstance().getAppSettingOption().getOrgId());
        params.put("projectId",BaseApplication.getInstance().getAppSettingOption().getProjectId());
        params.put("clazzId",BaseApplication.getInstance().getAppSettingOption().getClassId());
        params.put("token",BaseApplication.getInstance().getAppSettingOption().getToken());
        params.put("uid",BaseApplication.getInstance().getAppSettingOption().getUid());
        start(REQUEST_CATTIME);
    }
}
