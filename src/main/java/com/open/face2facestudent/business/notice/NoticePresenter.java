/*
 * Loads pages of notices into `NoticeActivity`'s shared list. `getList` builds a body from
 * `loadMoreDefault`'s pager state and starts `REQUEST_REGIST`. On success the callback closes the
 * loading dialog, hands the page to the pager, updates the order helper and calls `updateList`. On
 * failure it shows the error through `BaseToastNetError` and closes the dialog. `loadMoreDefault`
 * is assigned by `NoticeActivity.initView` and must be set before `getList`.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.factory.bean.NoticeList;
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticePresenter extends BasePresenter<NoticeActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Null until `NoticeActivity.initView` assigns it. Both `getList` and the success callback
     * dereference it.
     */
    public OpenLoadMoreDefault<NoticeBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<NoticeList>>>() {
            @Override
            public Observable<OpenResponse<NoticeList>> call() {
                return TApplication.getServerAPI().getNoticeList(body);
            }
        }, new NetCallBack<NoticeActivity, NoticeList>() {
            @Override
            public void callBack(NoticeActivity activity, NoticeList responResultList) {
                DialogManager.getInstance().dismissNetLoadingView();
                // `fixNumAndClear` is called before `loadMoreFinish` receives the page content.
                // The activity's own `refresh` call comes before a first-page reload.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(responResultList.getContent());
                helper.updateMaxOrderList(responResultList);
                activity.updateList();
            }
        }, new BaseToastNetError<NoticeActivity>(){
            @Override
            public void call(NoticeActivity noticeActivity, Throwable throwable) {
                super.call(noticeActivity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

    }

    private MultipartBody body;
    private OrderListHelper helper;

    public NoticePresenter() {
        // The order helper is keyed by "noticenew" and is updated with every page received.
        helper = new OrderListHelper("noticenew");
    }

    public void getList() {
        // `getBuilder` gets the pager state, so the body carries the page that `refresh` or
        // load-more last set.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        body = builder.build();
        start(REQUEST_REGIST);
    }
}
