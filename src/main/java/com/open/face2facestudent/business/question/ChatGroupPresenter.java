/*
 * Loads a discussion group's details for ChatGroupNoteActivity. getTheme builds a multipart form
 * from the activity and course ids, stores it in body and starts the request registered in
 * onCreate. The registered factory reads body when it runs. The success callback hands the result
 * to the activity's updateView, and failures go to BaseToastNetError.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatGroupPresenter extends BasePresenter<ChatGroupNoteActivity> {
    /**
     * Key under which the detail request is both registered and started.
     */
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ActiveInfoBean>>>() {
            @Override
            public Observable<OpenResponse<ActiveInfoBean>> call() {
                // Reads body at call time, so getTheme must assign it before calling start.
                return TApplication.getServerAPI().getActiveById(body);
            }
        }, new NetCallBack<ChatGroupNoteActivity, ActiveInfoBean>() {
                    @Override
                    public void callBack(ChatGroupNoteActivity activity, ActiveInfoBean o) {
                        activity.updateView(o);
                    }
                },
                new BaseToastNetError());
    }
    /**
     * 加载讨论组详情
     */
    public void getTheme( long activityId,long courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        body = builder.build();
        start(REQUEST_REGIST);
    }

}
