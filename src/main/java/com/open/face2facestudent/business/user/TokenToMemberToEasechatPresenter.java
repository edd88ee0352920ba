/*
 * Drives the login screens' network calls: requesting a phone code, code login, plain and
 * RSA-encrypted account login, one-tap token login, class list, class members, token lookup,
 * version check and privacy policy. onCreate registers each request once under an integer id with
 * restartableFirst. Each registration pairs a factory that builds the Observable with success,
 * server-error and network-error handlers, and these handlers call back into the attached
 * activity. Each public method first stores a request body in a field and then calls start with
 * the matching id. The factory reads that field only when it runs, so the body must be set before
 * start.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.BrowserActivity;
import com.renlarel.base.CacheAble;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.factory.bean.UserListBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;

/**
 * The view type is fixed to TokenToMemberToEasechatActivity in the superclass, so every handler
 * receives that type. The version path and the status-210 path narrow it further by casting to
 * MobileLoginActivity.
 */
public class TokenToMemberToEasechatPresenter<P extends TokenToMemberToEasechatActivity> extends BasePresenter<TokenToMemberToEasechatActivity> {
    /**
     * Request ids passed to restartableFirst and start. Each registered id must be distinct, since
     * start looks a request up by id alone.
     */
    final int REQUEST_TOKEN = 1111;
    final int ACCOUNT_LOGIN = 1;
    final int REQUEST_CLASSMEMBER = 9999;
    final int REQUEST_CLASSMEMBER_LIST = 10;
    final int GETCODE = 2;
    final int MOBILE_LOGIN = 3;
    final int CLAZZLIST = 4;
    final int ACCOUNT_LOGIN_ENCRYPTED = 6;//加密登陆
    private static final int REQUEST_VERSION = 5;//请求版本
    public final int REQUEST_POLICY_INFO = 13; // 隐私政策信息提醒
    /**
     * Request bodies, written by the public methods just before start and read by the factories in
     * onCreate. accountLoginBody is shared by plain, encrypted and quick account login.
     * mobileLoginBody is shared by code login and quick phone login. In each shared field the
     * latest write wins.
     */
    private MultipartBody tokenBody;
    private MultipartBody classMemberBody;
    private MultipartBody accountLoginBody;
    private MultipartBody mobileLoginBody;
    private MultipartBody getCodeRequest;
    private MultipartBody clazzListBody;
    /**
     * A FormBody rather than multipart, because the members request is built by signForm instead
     * of a builder.
     */
    private FormBody mMembersBody;
    /**
     * Chooses the route in verificationQuickLogin: true sends the token through MOBILE_LOGIN,
     * false through ACCOUNT_LOGIN. The activity must set it before calling.
     */
    public boolean fromMoblieLogin = false;
    public TokenToMemberToEasechatPresenter() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Code request. On success the view is told the code was sent, the loading dialog is
        // closed and a countdown starts. On a network error the base handling runs and then
        // loginFaile.
        restartableFirst(GETCODE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().getSmsCode(getCodeRequest);
            }
        }, new NetCompleteBack<TokenToMemberToEasechatActivity>() {
            @Override
            public void onComplete(TokenToMemberToEasechatActivity v, OpenResponse response) {
                v.showToast("已发送验证码,请注意接收");
                DialogManager.getInstance().dismissNetLoadingView();
                // Every Integer the countdown emits is forwarded to the view's timeCountDown.
                CountDownTimeUtil.start(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        v.timeCountDown(integer);
                    }
                });
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, Throwable throwable) {
                super.call(chatFragment, throwable);
                chatFragment.loginFaile();
            }
        });
        // Phone-code login. Quick login also uses this request when fromMoblieLogin is true.
        restartableFirst(MOBILE_LOGIN, new Func0<Observable<OpenResponse<UserListBean>>>() {
            @Override
            public Observable<OpenResponse<UserListBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().login(mobileLoginBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {

            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, OpenResponse openResponse) {
                // super.call runs first so the normal NetCallBack processing still happens, and
                // the status check only adds a dialog. On status 210 the view is cast to
                // MobileLoginActivity, so from any other activity this cast throws
                // ClassCastException.
                super.call(chatFragment, openResponse);
                if (openResponse.getStatus() == 210) {
                    ((MobileLoginActivity) chatFragment).showDialog();
                }
            }


            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, UserListBean data) {
                // A successful response without data gets only a toast. loginFaile is not called
                // here, unlike on the server-error and network-error paths.
                if (data != null) {
                    chatFragment.loginSuccess(data.getUserClazzList());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity chatFragment, OpenResponse data) {
                chatFragment.loginFaile();
            }

        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {

            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, Throwable throwable) {
                super.call(chatFragment, throwable);
                chatFragment.loginFaile();
            }
        });
        // Plain account login. The handlers mirror MOBILE_LOGIN but have no status check or
        // dialog.
        restartableFirst(ACCOUNT_LOGIN, new Func0<Observable<OpenResponse<UserListBean>>>() {
            @Override
            public Observable<OpenResponse<UserListBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().login(accountLoginBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, UserListBean data) {
                if (data != null) {
                    chatFragment.loginSuccess(data.getUserClazzList());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity chatFragment, OpenResponse data) {
                chatFragment.loginFaile();
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, Throwable throwable) {
                super.call(chatFragment, throwable);
                chatFragment.loginFaile();
            }
        });
        // Class members. On success the whole bean goes to the view; a network error calls
        // getLoadFail and shows a toast carrying its own error code.
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, ClazzMemberBean>() {
            @Override

            public void callBack(TokenToMemberToEasechatActivity chatFragment, final ClazzMemberBean loadmorebean) {
                chatFragment.loadClazzMemberListSucess(loadmorebean);
            }

            // Left empty, so a server-side error on this request produces no view callback.
            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity chatFragment, OpenResponse openResponse) {

            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity easechatFragment, Throwable throwable) {
                super.call(easechatFragment, throwable);
                easechatFragment.getLoadFail();//获取失败
                ToastUtils.showShort("获取成员(错误-804)");
            }
        });
        // Token lookup by user id. The string payload goes straight to getTokenSucess, and a
        // network failure calls getLoadFail.
        restartableFirst(REQUEST_TOKEN, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getToken(tokenBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, String>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, String o) {
                chatFragment.getTokenSucess(o);
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity easechatFragment, Throwable throwable) {
                super.call(easechatFragment, throwable);
                easechatFragment.getLoadFail();//获取失败
            }
        });
        // Besides the normal handlers, this registration passes CacheType.After and an Action2
        // that receives the raw OpenResponse. The Action2 parses that response into a UserListBean
        // itself and updates the list only when parsing yields a bean.
        restartableFirst(CLAZZLIST, new Func0<Observable<OpenResponse<UserListBean>>>() {
            @Override
            public Observable<OpenResponse<UserListBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().switchClass(clazzListBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, UserListBean data) {
                if (data != null) {
                    chatFragment.loadClazzListSucess(data.getUserClazzList());
                } else {
                    // The dialog is closed here because no list callback runs on the null path.
                    DialogManager.getInstance().dismissNetLoadingView();
                    ToastUtils.showShort("数据为空");
                }
            }

        }, new BaseToastNetError<TokenToMemberToEasechatActivity>(), CacheAble.CacheType.After, new Action2<TokenToMemberToEasechatActivity, OpenResponse>() {
            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, OpenResponse openResponse) {
                // The dialog is closed first so it goes away even if parsing below fails.
                DialogManager.getInstance().dismissNetLoadingView();
                // Only NullPointerException is caught; it is printed and the list is left
                // unchanged.
                try {
                    UserListBean clazzList = (UserListBean) openResponse.parseBean(UserListBean.class);
                    if (clazzList != null) {
                        chatFragment.loadClazzListSucess(clazzList.getUserClazzList());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

        // Version check, which needs no request body. When needUpdate accepts the result, the view
        // is cast to MobileLoginActivity and given the description, type, download address and
        // version.
        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, VersionInfo>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, VersionInfo versionInfo) {
                if (KTCommonUtilsKt.needUpdate(versionInfo)) {
                    MobileLoginActivity activity = ((MobileLoginActivity) chatFragment);
                    activity.onNewVersion(versionInfo.getDescription(), versionInfo.getType(), versionInfo.getDownloadUrl(), versionInfo.getVersion());
                }
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            // Does not call super.call, so no base error handling runs and a failed check leaves
            // the screen unchanged.
            @Override
            public void call(TokenToMemberToEasechatActivity easechatFragment, Throwable throwable) {
            }
        });
        // Reads the same accountLoginBody as ACCOUNT_LOGIN; accountEncryptedLogin fills it. No
        // callBackServerError is overridden, so server errors get NetCallBack's default handling.
        restartableFirst(ACCOUNT_LOGIN_ENCRYPTED, new Func0<Observable<OpenResponse<UserListBean>>>() {
            @Override
            public Observable<OpenResponse<UserListBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().loginEncrypted(accountLoginBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, UserListBean data) {
                if (data != null) {
                    // imAppId is saved before loginSuccess, so it is already stored when the view
                    // acts on the class list.
                    PreferencesHelper.getInstance().putImAppId(data.getImAppId());
                    chatFragment.loginSuccess(data.getUserClazzList());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, Throwable throwable) {
                super.call(chatFragment, throwable);
                chatFragment.loginFaile();
            }
        });

        // Privacy policy. A null result is ignored; otherwise BrowserActivity opens with the
        // returned address in params1 and the title 详情 in params2.
        restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
            @Override
            public Observable<OpenResponse<PolicyResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyNewCheck();
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, PolicyResult>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity chatFragment, PolicyResult data) {
                if(data == null){
                    return;
                }
                Intent intent = new Intent(chatFragment, BrowserActivity.class);
                intent.putExtra("params1", data.getPrivacyPolicyUrl());
                intent.putExtra("params2", "详情");
                chatFragment.startActivity(intent);
            }


        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity chatFragment, Throwable throwable) {
                super.call(chatFragment, throwable);
            }
        });

    }


    /**
     * Uses a fresh builder instead of getBuilder, so only these two parts are sent. The arguments
     * go into the uid and token parts in the order written.
     */
    public void getClazzList(String auth, String userId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", auth);
        builder.addFormDataPart("token", userId);
        clazzListBody = builder.build();
        start(CLAZZLIST);
    }


    /**
     * The type part is fixed to 2 for every code request.
     */
    public void getCode(String phone) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", "2");
        getCodeRequest = builder.build();
        start(GETCODE);
    }

    /**
     * Overwrites mobileLoginBody, including any body a quick login stored there.
     */
    public void verificationLogin(String phone, String verification) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("verification", verification);
        mobileLoginBody = builder.build();
        start(MOBILE_LOGIN);
    }


    /**
     * The password goes in a plain form part; accountEncryptedLogin is the RSA variant.
     */
    public void accountlogin(String accountName, String password) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("username", accountName);
        builder.addFormDataPart("password", password);
        accountLoginBody = builder.build();
        start(ACCOUNT_LOGIN);
    }

    /**
     * Example: with fromMoblieLogin true, the token builds a body of getBuilder's parts plus
     * loginToken. That body is stored in mobileLoginBody and sent through MOBILE_LOGIN, where the
     * status-210 dialog can appear. With false, the same body goes to accountLoginBody and
     * ACCOUNT_LOGIN.
     */
    public void verificationQuickLogin(String loginToken) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("loginToken", loginToken);
        if (fromMoblieLogin) {
            mobileLoginBody = builder.build();
            start(MOBILE_LOGIN);
        } else {
            accountLoginBody = builder.build();
            start(ACCOUNT_LOGIN);
        }
    }

    /**
     * Fresh builder again, so the body carries only userId.
     */
    public void getToken(String userId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("userId", userId);
        tokenBody = builder.build();
        start(REQUEST_TOKEN);
    }

    /**
     * The argument is sent under the key version. signForm turns the map into the FormBody that
     * the members factory reads.
     */
    public void getClassMembers(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", userId);
        mMembersBody = signForm(params);
        start(REQUEST_CLASSMEMBER_LIST);

    }

    /**
     * Nothing to prepare, because the factory calls checkVersion with no arguments.
     */
    public void getVersion() {
        start(REQUEST_VERSION);
    }

    public void accountEncryptedLogin(String accountName, String password) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("username", accountName);
        // The password is encrypted by RsaTools before sending and goes under encryptedPassword
        // instead of password.
        builder.addFormDataPart("encryptedPassword", RsaTools.encryptRSA(password));
        accountLoginBody = builder.build();
        start(ACCOUNT_LOGIN_ENCRYPTED);
    }

    /**
     * 获取隐私政策信息
     */
    public void policyInfo() {
        // The response is handled by the REQUEST_POLICY_INFO registration in onCreate.
        start(REQUEST_POLICY_INFO);
    }

    /**
     * 跳往WEB,显示ttStudent.html协议内容
     */
    public void goPolicy() {
        // getView supplies both the Intent context and startActivity, so call this only while a
        // view is attached. Unlike policyInfo, it opens a fixed page without any network request.
        Intent intent = new Intent(TokenToMemberToEasechatPresenter.this.getView(), BrowserActivity.class);
        intent.putExtra("params1", "https://files.example/resource/attachment/ttStudent.html");
        intent.putExtra("params2", "详情");
        TokenToMemberToEasechatPresenter.this.getView().startActivity(intent);
    }
}
