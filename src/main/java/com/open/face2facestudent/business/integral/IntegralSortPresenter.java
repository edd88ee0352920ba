/*
 * Fetches integral data for IntegralSortActivity through three server requests. Each request is
 * registered in onCreate under its own id and runs when a public method fills a signed form body
 * and calls start with that id. The class ranking goes to the view and to loadMoreDefault, the
 * personal integral feeds the header, and the recommendation goes to loadTaskSuccess. The request
 * lambdas read the body fields only when they run, so each getter must assign its body before
 * calling start. getSort and getRecommend share the same body field.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralSortPresenter extends BasePresenter<IntegralSortActivity> {

    /**
     * Request ids passed to restartableFirst and start; each id pairs one request with its
     * callbacks, so the three values must stay distinct.
     */
    public final int REQUEST_PERSON_INTEGRAL = 1;
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_RECOMMEND = 3;

    /**
     * 加载更多处理类
     **/
    public OpenLoadMoreDefault<RankingBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Ranking request: on success the list is shown and the load-more helper is reset. A
        // network error shows the base toast and also closes the loading dialog.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<RankingBean>>>>() {
            @Override
            public Observable<OpenResponse<List<RankingBean>>> call() {
                return TApplication.getServerAPI().getRankByClazzId(body);
            }
        }, new NetCallBack<IntegralSortActivity, List<RankingBean>>() {
            @Override
            public void callBack(IntegralSortActivity view, List<RankingBean> data) {
                // loadMoreDefault is nulled in onDestroy and is not assigned in this class, so a
                // result that arrives while it is null is dropped before the view is touched.
                if (loadMoreDefault == null) return;
                view.loadRankingSuccess(data);
                loadMoreDefault.fixNumAndClear();
                // A list that EmptyUtil counts as empty is passed on unchanged; otherwise only its
                // first element is, e.g. a 20-item list reaches loadMoreFinish as a one-item list.
                loadMoreDefault.loadMoreFinish(EmptyUtil.isEmpty(data) ? data : data.subList(0,1));
            }

            @Override
            public void callBackServerError(IntegralSortActivity view, OpenResponse response) {
                // loadRankingSuccess, which closes the refresh header, is not reached on a failure.
                if (view.mPtrFrame != null) view.mPtrFrame.refreshComplete();
            }
        }, new BaseToastNetError<IntegralSortActivity>() {
            @Override
            public void call(IntegralSortActivity view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        // Personal request: posts the user id and hands the single RankingBean to showHeadView;
        // errors go to a plain BaseToastNetError that does not close the loading dialog.
        restartableFirst(REQUEST_PERSON_INTEGRAL, new Func0<Observable<OpenResponse<RankingBean>>>() {
            @Override
            public Observable<OpenResponse<RankingBean>> call() {
                return TApplication.getServerAPI().getPersonalIntegral(personBody);
            }
        }, new NetCallBack<IntegralSortActivity, RankingBean>() {
            @Override
            public void callBack(IntegralSortActivity view, RankingBean data) {
                view.showHeadView(data);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_RECOMMEND, new Func0<Observable<OpenResponse<IntegralTaskBean>>>() {
            @Override
            public Observable<OpenResponse<IntegralTaskBean>> call() {
                return TApplication.getServerAPI().getRecommend(body);
            }
        }, new NetCallBack<IntegralSortActivity, IntegralTaskBean>() {
            @Override
            public void callBack(IntegralSortActivity view, IntegralTaskBean data) {
                view.loadTaskSuccess(data);
            }
        }, new BaseToastNetError<IntegralSortActivity>() {
            @Override
            public void call(IntegralSortActivity view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

    }

    /**
     * Set by getSort or getRecommend just before start, and read by the ranking and recommendation
     * requests when they run.
     */
    private FormBody body;
    /**
     * Holds the signed user id for the personal request; only getPersonIntegral writes it.
     */
    private FormBody personBody;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the helper here makes the ranking callback's null check skip any late result.
        loadMoreDefault = null;
    }

    /**
     * Signs an empty parameter map, so the ranking request carries nothing beyond what signForm
     * produces.
     */
    public void getSort() {
        Map<String, String> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_REGIST);
    }

    public void getPersonIntegral(){
        Map<String, String> params = new HashMap<>();
        // The id becomes a string by concatenation with an empty string before signing.
        params.put("identification", "" + TApplication.getInstance().getUserId_2());
        personBody = signForm(params);
        start(REQUEST_PERSON_INTEGRAL);
    }

    public void getRecommend() {
        Map<String, String> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_RECOMMEND);
    }
}
