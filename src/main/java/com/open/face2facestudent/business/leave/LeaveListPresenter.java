/*
 * Loads the student's leave list from the server for LeaveListActivity. getLeaveList signs a form
 * that holds the user id, stores it in mRequest and starts the restartable request registered in
 * onCreate, whose factory reads mRequest. On success the list goes to the activity, and on error
 * the loading view is dismissed. getStatusRes maps a leave status to the badge background.
 */
package com.open.face2facestudent.business.leave;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LeaveListPresenter extends BasePresenter<LeaveListActivity> {
    public final int REQUEST_LIST = 2;
    private String TAG = "LeaveListPresenter";
    /**
     * Signed form body built by getLeaveList and read by the request factory when the request
     * starts.
     */
    private FormBody mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<List<LeaveBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<LeaveBean>>> call() {
                        return TApplication.getServerAPI()
                                .getLeaveList(mRequest);
                    }
                },
                new NetCallBack<LeaveListActivity, List<LeaveBean>>() {
                    @Override
                    public void callBack(final LeaveListActivity activity, List<LeaveBean> leaveList) {
                        LogUtil.i(TAG, "callBack = ");
                        activity.onSucceed(leaveList);
                    }

                }, new BaseToastNetError<LeaveListActivity>() {
                    @Override
                    public void call(LeaveListActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });


    }

    public void getLeaveList(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Signed and stored before start, so the factory sends the current user id.
        mRequest = signForm(map);
        start(REQUEST_LIST);
    }

    /**
     * CHECKING, SUCCESS and FAILURE each get their own drawable; BACKOUT, null and any other
     * status share the unstarted one.
     */
    public int getStatusRes(String status) {
        int res;
        if("CHECKING".equals(status)){
            res = R.drawable.shap_auditing_bg;
        }else if("SUCCESS".equals(status)){
            res = R.drawable.shap_homework_attend;
        }else if("FAILURE".equals(status)){
            res = R.drawable.shap_failed_bg;
        }else if("BACKOUT".equals(status)){
            res = R.drawable.shap_homework_unstart;
        }else{
            res = R.drawable.shap_homework_unstart;
        }

        return res;
    }
}
