/*
 * Fetches the points task lists for IntegralRuleActivity. getData signs an empty form into body
 * and starts REQUEST_DATA, and the factory registered in onCreate reads body when the request
 * runs. On success the result's systemTasks and clazzTasks are packed, in that order, into a
 * two-element list for showUI, and the activity renders sections by that index. On error the base
 * handler runs and the loading overlay is dismissed here, because showUI, which normally dismisses
 * it, is not reached.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralRulePresenter extends BasePresenter<IntegralRuleActivity> {

    /**
     * Id linking start(...) in getData to the restartable registered in onCreate.
     */
    public final int REQUEST_DATA = 1;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<IntegralRuleBean>>>() {
            @Override
            public Observable<OpenResponse<IntegralRuleBean>> call() {
                // Reads body at call time, so each start uses the form that the latest getData
                // signed.
                return TApplication.getServerAPI().getGeneral(body);
            }
        }, new NetCallBack<IntegralRuleActivity, IntegralRuleBean>() {
            @Override
            public void callBack(IntegralRuleActivity activity, IntegralRuleBean result) {
                ArrayList<List<TaskBean>> allList = new ArrayList();
                // With a null result showUI is not called, and the displayed tasks stay as they
                // were.
                if(result!=null){
                    // The order is required: index 0 is rendered as the system-task grid and index
                    // 1 as the study-task list.
                    allList.add(result.systemTasks);
                    allList.add(result.clazzTasks);
                    activity.showUI(allList);
                }

            }
        }, new BaseToastNetError<IntegralRuleActivity>() {
            @Override
            public void call(IntegralRuleActivity activity, Throwable throwable) {
                super.call(activity, throwable);
                // Needed because the overlay from onResume is otherwise dismissed only in showUI.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getData() {
        // No parameters are added; the signed form is built from the empty map.
        HashMap hashMap = new HashMap();
        body = signForm(hashMap);
        start(REQUEST_DATA);
    }
}
