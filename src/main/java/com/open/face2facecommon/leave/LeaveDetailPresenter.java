/*
 * Runs the network calls behind the leave detail screen and maps leave states to the text and
 * images that screen shows. onCreate registers four requests under ids 2 to 5: detail, withdraw,
 * reject and agree. Each public action method builds a signed form, stores it in the shared
 * mDetailBody, then calls start with its id, and the registered factory reads mDetailBody when it
 * builds the call. A success with data goes to activity.onSucceed and a null result goes to
 * onFailed. A 205 status on reject or agree goes to onRealdyBackout.
 */
package com.open.face2facecommon.leave;

import android.os.Bundle;
import android.widget.Toast;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.leave.LeaveBean;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LeaveDetailPresenter extends CommonPresenter<LeaveDetailActivity> {
    /**
     * Request ids used by restartableFirst and start; the others are offsets from this one, giving
     * 2, 3, 4 and 5.
     */
    public final int REQUEST_DETAIL = 2;
    public final int REQUEST_BACKOUT = REQUEST_DETAIL + 1;
    public final int REQUEST_FAILED = REQUEST_DETAIL + 2;
    public final int REQUEST_AGREE = REQUEST_DETAIL + 3;
    /**
     * Shared by all four requests. Each action method overwrites it before calling start, so a
     * request sends the form of the most recent action call.
     */
    private FormBody mDetailBody;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //详情
        restartableFirst(REQUEST_DETAIL, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .leaveDetail(mDetailBody);
                    }
                },
                new NetCallBack<LeaveDetailActivity,LeaveBean>() {

                    @Override
                    public void callBack(LeaveDetailActivity activity,LeaveBean data) {
                        // A response with no data is treated as a failure and reported to the
                        // activity through onFailed.
                        if(data!=null){
                            activity.onSucceed(data);
                        }else{
                            activity.onFailed("获取详情失败");
                        }
                    }
                },
                new BaseToastNetError<LeaveDetailActivity>(){
                    @Override
                    public void call(LeaveDetailActivity activity, Throwable e) {
                        // Delegates to the base error handler and adds nothing for network errors.
                        super.call(activity, e);
                    }

                }
        );

        //撤销
        restartableFirst(REQUEST_BACKOUT, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .backoutLeave(mDetailBody);
                    }
                },
                new NetCallBack<LeaveDetailActivity,LeaveBean>() {

                    @Override
                    public void callBack(LeaveDetailActivity activity,LeaveBean data) {
                        if(data!=null){
                            // Shows a confirmation toast, then redraws the screen with the
                            // returned bean.
                            Toast.makeText(activity, "撤销成功", Toast.LENGTH_LONG).show();
                            activity.onSucceed(data);
                        }else{
                            activity.onFailed("撤销失败");
                        }
                    }
                },
                new BaseToastNetError<LeaveDetailActivity>(){
                    @Override
                    public void call(LeaveDetailActivity activity, Throwable e) {
                        super.call(activity, e);
                    }

                }
        );

        //拒绝
        restartableFirst(REQUEST_FAILED, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .rejectLeave(mDetailBody);
                    }
                },
                new NetCallBack<LeaveDetailActivity,LeaveBean>() {

                    @Override
                    public void callBack(LeaveDetailActivity activity,LeaveBean data) {
                        if(data!=null){
                            Toast.makeText(activity, "成功拒绝", Toast.LENGTH_LONG).show();
                            activity.onSucceed(data);
                        }else{
                            activity.onFailed("拒绝失败");
                        }
                    }

                    @Override
                    public void callBackServerError(LeaveDetailActivity activity, OpenResponse response) {
                        super.callBackServerError(activity, response);
                        // On status 205, after the base server-error handling, the activity marks
                        // its copy BACKOUT and closes instead of staying on the page.
                        if(response.getStatus()==205){
                            activity.onRealdyBackout();
                        }
                    }
                },
                new BaseToastNetError<LeaveDetailActivity>(){
                    @Override
                    public void call(LeaveDetailActivity activity, Throwable e) {
                        super.call(activity, e);
                    }

                }
        );

        //通过
        restartableFirst(REQUEST_AGREE, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .agreeLeave(mDetailBody);
                    }
                },
                new NetCallBack<LeaveDetailActivity,LeaveBean>() {

                    @Override
                    public void callBack(LeaveDetailActivity activity,LeaveBean data) {
                        if(data!=null){
                            Toast.makeText(activity, "成功通过", Toast.LENGTH_LONG).show();
                            activity.onSucceed(data);
                        }else{
                            activity.onFailed("通过失败");
                        }
                    }

                    @Override
                    public void callBackServerError(LeaveDetailActivity activity, OpenResponse response) {
                        super.callBackServerError(activity, response);
                        // Same 205 handling as reject: the screen takes the BACKOUT state and
                        // returns it to the caller.
                        if(response.getStatus()==205){
                            activity.onRealdyBackout();
                        }
                    }
                },
                new BaseToastNetError<LeaveDetailActivity>(){
                    @Override
                    public void call(LeaveDetailActivity activity, Throwable e) {
                        super.call(activity, e);
                    }

                }
        );
    }

    public void getLeaveDetail(String leaveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", leaveId);
        // The form is signed before start so the factory registered under REQUEST_DETAIL finds the
        // body ready. Reversing the two would send the previous body, or null on the first call.
        mDetailBody = signForm(params);
        start(REQUEST_DETAIL);
    }

    public void backoutLeave(String leaveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", leaveId);
        mDetailBody = signForm(params);
        start(REQUEST_BACKOUT);
    }

    public void refuseLeave(String leaveId,String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", leaveId);
        // Rejection is the only action that sends a second field: the reason text under
        // "reasonForRejection".
        params.put("reasonForRejection", reason);
        mDetailBody = signForm(params);
        start(REQUEST_FAILED);
    }

    public void agreeLeave(String leaveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", leaveId);
        mDetailBody = signForm(params);
        start(REQUEST_AGREE);
    }

    /**
     * Student and non-student apps get different wording for CHECKING and SUCCESS. FAILURE appends
     * the given reason, and a null or unknown state yields an empty string.
     */
    public String getLeaveInfoState(String leaveState,String reason){
        String info = "";
        if ("CHECKING".equals(leaveState)) {
            if (BaseApplication.getInstance().getAppSettingOption().isStudentApp()) {
                info = "请耐心等待审核~";
            }else{
                info = "请假待审核，请审核~";
            }
        } else if ("SUCCESS".equals(leaveState)) {
            if (BaseApplication.getInstance().getAppSettingOption().isStudentApp()) {
                info = "恭喜您，请假审核通过!";
            }else{
                info = "请假申请已经通过啦!";
            }
        } else if ("FAILURE".equals(leaveState)) {
            info = "拒绝理由: " + reason;
        } else if ("BACKOUT".equals(leaveState)) {
            info = "您已撤销请假";
        }
        return info;
    }

    public int getLeaveStateRes(String leaveState){
        // The waiting image is both the CHECKING result and the fallback for null or unknown
        // states.
        int state = R.mipmap.img_leave_weit;
        if ("CHECKING".equals(leaveState)) {
            state = R.mipmap.img_leave_weit;
        } else if ("SUCCESS".equals(leaveState)) {
            state = R.mipmap.img_leave_success;
        } else if ("FAILURE".equals(leaveState)) {
            state = R.mipmap.img_leave_refuse;
        } else if ("BACKOUT".equals(leaveState)) {
            state = R.mipmap.img_leave_cancel;
        }
        return state;
    }

    public int getLeaveTopBgRes(String leaveState){

        // The default background is also the CHECKING one, so an unrecognised state looks the same
        // as a pending request.
        int bg = R.drawable.switch_clazz_shap_bg;
        if ("CHECKING".equals(leaveState)) {
            bg = R.drawable.switch_clazz_shap_bg;
        } else if ("SUCCESS".equals(leaveState)) {
            bg = R.drawable.leave_agree_top_shap_bg;
        } else if ("FAILURE".equals(leaveState)) {
            bg = R.drawable.leave_failed_top_shap_bg;
        } else if ("BACKOUT".equals(leaveState)) {
            bg = R.drawable.leave_brekout_top_shap_bg;
        }
        return bg;
    }
}
