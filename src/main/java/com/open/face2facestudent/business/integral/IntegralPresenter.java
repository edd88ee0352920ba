/*
 * Fetches the user's points history for IntegralDetailActivity through a restartable request.
 * onCreate registers REQUEST_REGIST with three parts: a factory that posts the current body, a
 * success callback that loads the page into the container and refreshes the view, and an error
 * handler that defers to BaseToastNetError. getDetailsByUserId writes the id into the container's
 * paging params, signs them into body, then starts the request. The activity must assign
 * loadMoreDefault before either of these runs.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;
import com.open.face2facecommon.factory.integral.IntegralDetailList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralPresenter extends BasePresenter<IntegralDetailActivity> {

    public final int REQUEST_REGIST = 2;
    public OpenLoadMoreDefault<IntegralDetailBean> loadMoreDefault;
    /**
     * The factory reads body only when the request starts, so getDetailsByUserId builds it just
     * before start.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //积分明细
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<IntegralDetailList>>>() {
                    @Override
                    public Observable<OpenResponse<IntegralDetailList>> call() {
                        return TApplication.getServerAPI().getDetailsByUserId(body);
                    }
                },
                new NetCallBack<IntegralDetailActivity, IntegralDetailList>() {
                    @Override
                    public void callBack(IntegralDetailActivity v, IntegralDetailList integralDetailBeanList) {
                        // The container is reset first, then given this page's content, and only
                        // then is the view told to redraw.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(integralDetailBeanList.getContent());
                        // updateList ends the pull indicator and notifies the adapter about the
                        // list the container just filled.
                        v.updateList();
                    }
                }, new BaseToastNetError<IntegralDetailActivity>() {
                    @Override
                    public void call(IntegralDetailActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                    }
                });
    }

    /**
     * 查询用户积分明细
     */
    public void getDetailsByUserId(String identification) {
        // put overwrites the same key on each call, so repeated requests carry one identification
        // entry alongside the paging keys.
        loadMoreDefault.pagerAble.put("identification", identification);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }
}
