/*
 * Fetches the student's learning statistics for MyStudySituationActivity and tells it whether
 * training has ended. userLearnStatisticsByUserId signs the userId into the form held in body and
 * then starts request REQUEST_REGIST. The factory registered in onCreate reads body only when it
 * runs, so body must be set before start. On success the loading dialog is dismissed and the data
 * goes to setData; on error the base class shows its toast and the dialog is dismissed too.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MyStudySituationPresenter extends BasePresenter<MyStudySituationActivity> {

    /**
     * Shared between userLearnStatisticsByUserId and the request factory; each call replaces it
     * with a newly signed form.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<StudentStudySituation>>>() {
            @Override
            public Observable<OpenResponse<StudentStudySituation>> call() {
                // Reads body when the request runs, so this uses the form from the latest
                // userLearnStatisticsByUserId call.
                return TApplication.getServerAPI().userLearnStatisticsByUserId(body);
            }
        }, new NetCallBack<MyStudySituationActivity, StudentStudySituation>() {
                    @Override
                    public void callBack(MyStudySituationActivity a, StudentStudySituation data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        a.setData(data);
                    }
                },
                new BaseToastNetError<MyStudySituationActivity>() {
                    @Override
                    public void call(MyStudySituationActivity activity, Throwable error) {
                        super.call(activity, error);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }

    public void userLearnStatisticsByUserId(String userid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userid);
        body = signForm(param);
        start(REQUEST_REGIST);
    }

    /**
     * 检查培训结束时间
     */
    public boolean checkTrainingEndTime(String time) {
        // Expects the end date as year-month-day joined by "-". The three parts are concatenated
        // into an int and compared with today's yyyyMMdd, so they must be zero-padded to follow
        // calendar order. The result is true only strictly after the end day. An empty string, or
        // any other number of parts, gives false. Non-numeric parts make Integer.parseInt throw
        // NumberFormatException.
        boolean isEndTime = false;
        if (TextUtils.isEmpty(time)) {
            return isEndTime;
        } else {
            String[] split = time.split("-");
            if (split.length == 3) {
                String nowTime = (String) DateFormat.format("yyyyMMdd", System.currentTimeMillis());
                int now = Integer.parseInt(nowTime);
                int end = Integer.parseInt(split[0] + split[1] + split[2]);
                if (now > end) {
                    isEndTime = true;
                }
            }
        }
        return isEndTime;
    }

}
