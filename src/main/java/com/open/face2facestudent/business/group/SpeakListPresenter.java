/*
 * Loads a class's topic list through the shared speak-list base presenter and separately asks how
 * many newer topics exist. Each list result passes through updateList, which records the highest
 * order value in an OrderListHelper before refreshing the fragment. getNewSpeakCount sends that
 * value with the class id, and the fragment hears about the count only when it is positive.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SpeakListPresenter extends SpeakBasePresenter<SpeakListFragment> {
    private OrderListHelper helper;

    public SpeakListPresenter() {
        super();
        // The helper key is an MD5 of "clazzTopic" followed by the user id and class id, giving
        // each user and class pair its own key.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));
    }

    @Override
    public void updateList(SpeakListFragment v, BroadSpeakListBean bean) {
        // The maximum is updated before the fragment refreshes, so a count request made from that
        // refresh already uses the new value.
        updateMaxOrderList(bean);
        v.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody baseRequest) {
        return TApplication.getServerAPI().getSpeakList(baseRequest);
    }

    /***获取最新新话题数量*************/

    public final int REQUEST_NEWCOUNT = 2;

    private MultipartBody requestNewCount;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {

            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<SpeakListFragment, Integer>() {
            @Override
            public void callBack(SpeakListFragment v, Integer bean) {
                // A count of zero or less is ignored, and the fragment is not called.
                if (bean > 0)
                    v.onNewCount(bean);
            }
        }, new BaseToastNetError());
    }

    public void getNewSpeakCount() {
        MultipartBody.Builder builder = getBuilder();
        // Sends the highest order recorded so far; before any list has arrived, this is whatever
        // value the helper starts with.
        builder.addFormDataPart("orderList", String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }

    private void updateMaxOrderList(BroadSpeakListBean bean) {
        helper.updateMaxOrderList(bean);
    }

}
