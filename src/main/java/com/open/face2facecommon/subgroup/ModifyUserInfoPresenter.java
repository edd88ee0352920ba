/*
 * Presenter that saves one group field. saveGroupDetail builds a multipart form body from groupId
 * plus the chosen field, stores it, and starts the request registered in onCreate. On success the
 * loading dialog is dismissed and the returned ModifyGroupMsg goes to the activity's loadSucess;
 * errors go to BaseToastNetError.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;

import java.util.HashMap;

import okhttp3.MultipartBody;
import rx.Observable;
import rx.functions.Func0;

/**
 * 修改小组的组名（name）或口号（slogan）
 */
public class ModifyUserInfoPresenter extends MPresenter<ModifyUserInfoActivity> {
    private static final int REQUEST_SAVE = 1;
    private MultipartBody mBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_SAVE, new Func0<Observable<OpenResponse<ModifyGroupMsg>>>() {
            @Override
            public Observable<OpenResponse<ModifyGroupMsg>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().saveGroupDetail(mBody);
            }
        }, new NetCallBack<ModifyUserInfoActivity, ModifyGroupMsg>() {
            @Override
            public void callBack(ModifyUserInfoActivity activity, ModifyGroupMsg msg) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.loadSucess(msg);
            }
        }, new BaseToastNetError());
    }

    public void saveGroupDetail(String type, String value, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // type becomes the form field name, e.g. type "slogan" with value "Go" sends slogan=Go
        // next to groupId; type "groupId" would overwrite the group id.
        params.put(type, value);
        // This body is multipart from getBuilder rather than a signForm form; MultipartBody.FORM
        // sends it as multipart/form-data.
        mBody = getBuilder(params).setType(MultipartBody.FORM).build();
        start(REQUEST_SAVE);
    }
}
