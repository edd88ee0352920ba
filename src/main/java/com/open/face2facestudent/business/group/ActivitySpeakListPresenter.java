/*
 * Drives the activity's speak list: it supplies the list request, tracks the highest orderList
 * received through a helper, polls for a new-post count, and checks log status before the view
 * moves on. Each network call is registered once in onCreate under an integer id and fired later
 * by start. The factory reads a field (requestNewCount or mBody) when it runs, so each public
 * method sets that field before calling start. List updates feed the helper, so later new-count
 * polls send the newest orderList the view has received.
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

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ActivitySpeakListPresenter extends SpeakBasePresenter<SpeakListActivity> {

    /**
     * Signed form for the log-status request, assigned by getLogStatus just before it starts that
     * request.
     */
    private FormBody mBody;

    public final int REQUEST_NEWCOUNT = 2;
    private OrderListHelper helper;
    private final int REQUEST_LOG_STATUS = 16;

    public ActivitySpeakListPresenter(){
        // The helper is keyed by the MD5 of "clazzTopic" followed by the user id and class id, so
        // each user and class pair keeps its own maximum orderList.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic"+ TApplication.getInstance().getUserId_2() +
                TApplication.getInstance().getClazzId()));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<SpeakListActivity,Integer>(){
            @Override
            public void callBack(SpeakListActivity view, Integer count) {
                // Zero or negative counts are dropped, so the view is told only when the count is
                // positive.
                if(count>0){
                    view.onNewCount(count);
                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LOG_STATUS, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getLogStatus(mBody);
            }
        }, new NetCallBack<SpeakListActivity,Integer>(){
            @Override
            public void callBack(SpeakListActivity emptyView, Integer o) {
                // type holds the value saved by the most recent getLogStatus call: 0 continues the
                // clicked action, and any other value opens the speak details.
                if(type==0){
                    emptyView.onLogClickNextStep();
                }else{
                    emptyView.goToSpeakDetails();
                }
            }

            @Override
            public void callBackServerError(SpeakListActivity view, OpenResponse response) {
                // The base server-error handling always runs first; status 205 also asks the view
                // to refresh by hand.
                super.callBackServerError(view, response);
                if(response.getStatus() == 205){
                    view.refreshByHand();
                }
            }
        }, new BaseToastNetError());
    }

    @Override
    public void updateList(SpeakListActivity o, BroadSpeakListBean data) {
        // The maximum orderList is recorded before the view redraws, so the next getNewSpeakCount
        // call sends the updated value.
        updateMaxOrderList(data);
        o.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody requestBody) {
        // Returns the server call for the speak list, built from the multipart body it is given.
        return TApplication.getServerAPI().getSpeakList(requestBody);
    }



    /**
     * Read by the log-status callback when the response arrives, not when the request was made.
     */
    private int type = 0;

    private MultipartBody requestNewCount;
    public void getNewSpeakCount(){
        MultipartBody.Builder builder = getBuilder();
        // orderList carries the helper's current maximum, as last raised by updateList.
        builder.addFormDataPart("orderList",String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId",String.valueOf(TApplication.getInstance().getClazzId()));
        // The body must be stored before start, because the REQUEST_NEWCOUNT factory reads
        // requestNewCount when it runs.
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }

    //更新最大orderList
    private void updateMaxOrderList(BroadSpeakListBean listData){
        helper.updateMaxOrderList(listData);
    }

    public void getLogStatus(String uid , int type,long topicId){
        // Saved so the response callback can choose between the next-step and details branches.
        this.type = type;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("id",uid);
        parameter.put("topicId",String.valueOf(topicId));
        mBody = signForm(parameter);
        start(REQUEST_LOG_STATUS);
    }

}
