/*
 * Runs the settings screen's network requests and hands the results back to SettingActivity.
 * onCreate registers three requests by id, each with a factory that builds the call, a success
 * callback and BaseToastNetError for failures. getVersion and policyInfo trigger the version and
 * policy requests through start. The policy request reads the requestBody field when its factory
 * runs, so policyInfo builds the body before starting it.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.garmelix.F2fEaseHelper;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SettingPresenter extends BasePresenter<SettingActivity> {
    public final int REQUEST_LOGOUT = 2;
    public final int REQUEST_POLICY_INFO = 13;
    private final static int REQUEST_VERSION = 3;
    /**
     * Signed form for the policy request; null until policyInfo runs.
     */
    private FormBody requestBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LOGOUT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().logout(getBuilder().build());
            }
        }, new NetCompleteBack<SettingActivity>() {
            @Override
            public void onComplete(SettingActivity activity, OpenResponse info) {
                // A completed logout request goes to the activity's logout, which tears down local
                // state and opens the login screen.
                activity.logout();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<SettingActivity, VersionInfo>() {
            @Override
            public void callBack(SettingActivity activity, VersionInfo info) {
                // The version info is saved through DBManager before the activity shows the update
                // dialog; when no update is needed only a toast appears.
                if (KTCommonUtilsKt.needUpdate(info)) {
                    DBManager.saveVersionInfo(info);
                    activity.onNewVersion(info.getDescription(),
                            info.getType(),
                            info.getDownloadUrl(),
                            info.getVersion());
                } else
                    ToastUtils.showShort(activity.getResources().getString(R.string.setting_isnwe));
            }
        }, new BaseToastNetError());

        //隐私协议
        restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
            @Override
            public Observable<OpenResponse<PolicyResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyCheck(requestBody);
            }
        }, new NetCallBack<SettingActivity, PolicyResult>() {
            @Override
            public void callBack(SettingActivity activity, PolicyResult info) {
                activity.policyResult(info);
            }
        }, new BaseToastNetError());
    }

    public void logout() {
        // Logs out through F2fEaseHelper with false as the first argument; every callback is
        // empty, so success and failure are both ignored and nothing reports back to the activity.
        F2fEaseHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    public void getVersion() {
        start(REQUEST_VERSION);
    }

    public void policyInfo() {
        // signForm turns an empty parameter map into the request body; it is assigned before start
        // because the REQUEST_POLICY_INFO factory reads the field when it runs.
        requestBody = signForm(new HashMap<String, String>());
        start(REQUEST_POLICY_INFO);
    }
}
