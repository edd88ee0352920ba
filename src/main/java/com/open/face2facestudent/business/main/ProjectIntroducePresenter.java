/*
 * Fetches the project and class entity for ProjectIntroduceActivity over the network. onCreate
 * registers a restartable request under REQUEST_REGIST, and getList builds the multipart body and
 * starts that request. The factory reads mBody only when it runs, so the body must be built before
 * start is called. Both the success and the error callback dismiss the loading dialog that the
 * activity showed.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ProjectIntroducePresenter extends BasePresenter<ProjectIntroduceActivity> {

    public final int REQUEST_REGIST = 2;
    /**
     * Shared between getList, which writes it, and the request factory, which reads it.
     */
    private MultipartBody mBody;

    @Override
    protected void onCreate( Bundle savedState) {
        super.onCreate( savedState);

        // The request is registered here, once per presenter, so that start can later run it by
        // its id.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ClassEntity>>>() {
            @Override
            public Observable<OpenResponse<ClassEntity>> call() {
                return TApplication.getServerAPI().getProject(mBody);
            }
        }, new NetCallBack<ProjectIntroduceActivity, ClassEntity>() {
            @Override
            public void callBack(ProjectIntroduceActivity activity, ClassEntity entitys) {
                DialogManager.getInstance().dismissNetLoadingView();
                if (entitys != null) {
                    activity.loadSucess(entitys);
                }
                else {
                    ToastUtils.showShort("班级信息为空");
                }
            }
        }, new BaseToastNetError<ProjectIntroduceActivity>() {
            @Override
            public void call(ProjectIntroduceActivity activity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getList() {
        // No parameters are added; the body has only what getBuilder adds to an empty map.
        MultipartBody.Builder builder = getBuilder(new HashMap<String, String>());
        mBody = builder.build();
        start(REQUEST_REGIST);
    }

}
