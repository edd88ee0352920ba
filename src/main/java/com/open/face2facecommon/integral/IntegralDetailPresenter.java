/*
 * Fetches pages of integral records for IntegralDetailActivity through one restartable request.
 * getIntegralListByType adds the filters to the pager's parameter map, signs it into body and
 * starts the request. On success the pager takes the page content and the activity refreshes. The
 * activity must set loadMoreDefault before the first call.
 */
package com.open.face2facecommon.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;
import com.open.face2facecommon.factory.integral.IntegralDetailBeanList;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralDetailPresenter extends CommonPresenter<IntegralDetailActivity> {
    private FormBody body;
    /**
     * Assigned by the activity; both the request parameters and the result handling go through it.
     */
    public OpenLoadMoreDefault<IntegralDetailBean> loadMoreDefault;

    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<IntegralDetailBeanList>>>() {
            @Override
            public Observable<OpenResponse<IntegralDetailBeanList>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getIntegralListByType(body);
            }
        }, new NetCallBack<IntegralDetailActivity, IntegralDetailBeanList>() {
            @Override
            public void callBack(IntegralDetailActivity object, IntegralDetailBeanList openResponse) {

                // fixNumAndClear runs before the new content is handed over; then the activity
                // redraws and updates its empty view.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(openResponse.getContent());
                object.updateList();
            }
        }, new BaseToastNetError<IntegralDetailActivity>() {
            @Override
            public void call(IntegralDetailActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }


    /**
     * 根据类别获取积分列表
     * @param type
     */
    public void getIntegralListByType(String type,String identification) {
        // Both filters are written into the pager's map, overwriting earlier values, and the whole
        // map is signed into body.
        loadMoreDefault.pagerAble.put("integralReasonType", type);
        loadMoreDefault.pagerAble.put("identification",identification);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }
}
