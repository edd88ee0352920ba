/*
 * Requests the group ranking for GroupRankListActivity through one restartable request.
 * getRankList signs an empty parameter map into the body field and starts the request, and the
 * observable factory reads that body. The result goes to the activity's onEmptyView when it is
 * empty and to setViewData otherwise. Errors go through BaseToastNetError.
 */
package com.open.face2facestudent.business.subgroup;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.EmptyUtil;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class GroupRankListPresenter extends BasePresenter<GroupRankListActivity> {

    /**
     * Signed form read by the request factory. getRankList sets it again before each start.
     */
    private FormBody body;

    public final int REQUEST_RANK = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取新的列表数据
        restartableFirst(REQUEST_RANK,
                new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<GroupItemBean>>> call() {
                        return TApplication.getServerAPI().getGroupRank(body);
                    }
                },
                new NetCallBack<GroupRankListActivity, List<GroupItemBean>>() {
                    @Override
                    public void callBack(GroupRankListActivity activity, List<GroupItemBean> listBaseList) {
                        // The empty check comes first because setViewData removes the first item
                        // and would fail on an empty list.
                        if (EmptyUtil.isEmpty(listBaseList)) {
                            activity.onEmptyView();
                        } else {
                            activity.setViewData(listBaseList);
                        }

                    }
                }, new BaseToastNetError<GroupRankListActivity>() {
                    @Override
                    public void call(GroupRankListActivity activity, Throwable throwable) {
                        super.call(activity, throwable);

                    }
                });

    }


    /**
     * Called on first load and on each pull-to-refresh. The form is signed again each time, and
     * then the same request id starts.
     */
    public void getRankList() {
        Map<String, Object> map = new HashMap<>();
        body = signForm(map);

        start(REQUEST_RANK);
    }

}
