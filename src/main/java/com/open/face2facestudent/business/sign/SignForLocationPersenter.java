/*
 * Runs the two network calls of the location sign screen: loading the sign detail and submitting a
 * sign. Each public method builds a form body from a map of fields, stores it in a field, and then
 * starts the matching request registered in onCreate; that request's factory reads the field when
 * it runs, so the body must be set before start. Results and errors go back to the activity, and
 * every error path closes the loading view the activity opened.
 */
package com.open.face2facestudent.business.sign;

import android.content.Context;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SignForLocationPersenter extends BasePresenter<SignForLocationActivity> {

    /**
     * Read by the detail request's factory, so findSignDetailById must set it before starting that
     * request.
     */
    private FormBody body;
    /**
     * The ids tie each start call to the request registered under the same number in onCreate.
     */
    private int REQUEST_GET_DETAIL = 3;
    private int REQUEST_DO_SIGN = 4;
    private FormBody signBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the detail request; a successful response hands its data to setResultData,
        // which also closes the loading view.
        restartableFirst(REQUEST_GET_DETAIL, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
                    @Override
                    public Observable<OpenResponse<SignDetailVo>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .v441findSignByIdAndUserId(body);
                    }
                },
                new NetCallBack<SignForLocationActivity,SignDetailVo>() {
                    @Override
                    public void callBack(SignForLocationActivity view, SignDetailVo responseData) {
                        view.setResultData(responseData);
                    }
                }
                , new BaseToastNetError<SignForLocationActivity>(){
                            @Override
                            public void call(SignForLocationActivity view, Throwable throwable) {
                                // setResultData is never reached on failure, so the loading view
                                // must be closed here.
                                super.call(view, throwable);
                                DialogManager.getInstance().dismissNetLoadingView();
                            }
                        });

        // 签到
        restartableFirst(REQUEST_DO_SIGN, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
                    @Override
                    public Observable<OpenResponse<SignDetailVo>> call() {
                        return TApplication.getServerAPI()
                                .doSign(signBody);
                    }
                },
                new NetCallBack<SignForLocationActivity,SignDetailVo>() {
                    // Only logs; the sign result is handled in callBackResponse, which receives
                    // the full response.
                    @Override
                    public void callBack(SignForLocationActivity target, SignDetailVo responseData) {
                        LogUtil.i("SignForLocationPersenter BaseToastNetError callBack ");
                    }

                    @Override
                    public void callBackResponse(SignForLocationActivity signEntryActivity, OpenResponse<SignDetailVo> response) {
                        super.callBackResponse(signEntryActivity, response);
                        LogUtil.i("SignForLocationPersenter callBackResponse callBack ");
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Passes the response data to the activity, which opens the success screen
                        // and finishes.
                        signEntryActivity.doSignSuccess(response.getData());
                    }

                    @Override
                    public void callBackServerError(SignForLocationActivity signEntryActivity, OpenResponse response) {
                        super.callBackServerError(signEntryActivity, response);
                        LogUtil.i("SignForLocationPersenter callBackServerError callBack ");
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Only status 205 opens the failure screen with the server message; any
                        // other server error just closes the loading view.
                        if(response.getStatus() == 205){
                            //错误信息
                            signEntryActivity.doSignFailer(response.getMessage());
                        }

                    }

                } , new BaseToastNetError<SignForLocationActivity>(){
                            @Override
                            public void call(SignForLocationActivity view, Throwable throwable) {
                                super.call(view, throwable);
                                LogUtil.i("SignForLocationPersenter BaseToastNetError throwable = "+throwable.getMessage());
                                DialogManager.getInstance().dismissNetLoadingView();
                            }
                        });
    }

    /**
     * @param signId 签到 id
     */
    public void findSignDetailById(String signId) {
        HashMap<String, String> map = new HashMap<>();
        // Appending an empty string turns the user id into the string the form map needs.
        map.put("userId", TApplication.getInstance().getUserId_2()+"");
        map.put("signId", signId);

        //转为form表单
        body = signForm(map);
        start(REQUEST_GET_DETAIL);
    }
    public void doSign(String signId,String longitude,String latitude,String locPosition) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", TApplication.getInstance().getUserId_2()+"");
        map.put("signId",signId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The activity has already replaced an empty address with the sign target's address.
        map.put("signPosition", locPosition);

        //转为form表单
        signBody = signForm(map);
        start(REQUEST_DO_SIGN);
    }

    /**
     * 获取当前屏幕的高
     */
    public  int getScreenHeight(Context context) {
        // Full display height in pixels; the activity gives half of it to the map.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
