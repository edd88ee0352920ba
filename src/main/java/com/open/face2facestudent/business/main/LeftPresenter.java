/*
 * Registers two restartable network requests in onCreate: one for the course schedule and one for
 * the user's photo upload status. createGroup and isUploadLoad each build a signed form into the
 * shared scheduleBody and start the matching request. The factories read scheduleBody only when
 * the request runs, so the body must be set before start. Results go back to LeftFragment:
 * schedule data to updateScheduleInfo, and the status message to isUploadPicture.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ScheduleInfo;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LeftPresenter extends BasePresenter<LeftFragment> {

    /**
     * Shared by both requests; it is overwritten by whichever start method ran last.
     */
    private FormBody scheduleBody;
    public final int REQUEST_SCHEDULE = 104;
    public final int REQUEST_IS_UPLOAD = 105;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registration must happen here, before either start method is called.
        restartableFirst(REQUEST_SCHEDULE,
                new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
                    @Override
                    public Observable<OpenResponse<ScheduleInfo>> call() {
                        return TApplication.getServerAPI().scheduleGet(scheduleBody);
                    }
                }, new NetCallBack<LeftFragment, ScheduleInfo>() {
                    @Override
                    public void callBack(LeftFragment leftFragment, ScheduleInfo data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Dismisses the loading dialog shown by the fragment. A null schedule
                        // shows a toast instead of opening a screen.
                        if (data == null)
                            ToastUtils.showShort("暂无项目课程安排哦!");
                        else
                            leftFragment.updateScheduleInfo(data);
                    }
                }, new BaseToastNetError());
        restartableFirst(REQUEST_IS_UPLOAD, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().userPhotoStatus(scheduleBody);
            }
        }, new NetCompleteBack<LeftFragment>() {
                    @Override
                    public void onComplete(LeftFragment leftFragment, OpenResponse data) {
                        // The response message is treated as the photo URL; an empty message means
                        // no photo is uploaded.
                        leftFragment.isUploadPicture(data.getMessage());
                    }
                }, new BaseToastNetError()

        );
    }

    public void createGroup() {
        // Passes null to signForm, so the request carries only the signed fields it builds.
        scheduleBody = signForm(null);
        start(REQUEST_SCHEDULE);
    }

    public void isUploadLoad() {
        scheduleBody = signForm(null);
        start(REQUEST_IS_UPLOAD);
    }
}
