/*
 * Switches the signed-in student to a chosen class. It asks the presenter for a token for the
 * class's user, records that user and class as the app's login, and requests class members using
 * the locally stored member version. It then writes the members to the database on an IO thread,
 * logs the IM session in again and opens the main screen. currentClass and currentUserBean are set
 * in initClassBginLogin and read by every later step, so that method must run first. A one-key
 * login button is also wired up; it checks consent, network, SDK setup, permission and carrier
 * support before handing its token to the presenter.
 */
package com.open.face2facestudent.business.user;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmelix.F2fEaseHelper;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.permission.DeniedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.JVerificationUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.Utils;
import com.hyphenate.EMCallBack;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class TokenToMemberToEasechatActivity<P extends TokenToMemberToEasechatPresenter> extends BaseActivity<TokenToMemberToEasechatPresenter> {

    /**
     * Looked up on first use in checkQuickLogin and reused after that.
     */
    TextView quickLogin;
    /**
     * Null until initClassBginLogin runs; getTokenSucess, loginIM and logoutCallBack all
     * dereference it.
     */
    UserBean currentUserBean;
    ClassEntity currentClass;

    // After logging out of the previous IM account, log in again with the current class user
    EMCallBack logoutCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            // The TIM login that follows takes its id and signature from currentUserBean, which
            // initClassBginLogin stored before this callback could fire.
            String imLoginUsername = PreferencesHelper.getInstance().getImLoginUsername();
            loginTim(currentClass, currentUserBean, imLoginUsername, null);
        }

        @Override
        public void onError(int i, String s) {
            // When the Ease logout fails, only the loading view is closed and no TIM login is
            // attempted.
            DialogManager.getInstance().dismissNetLoadingView();
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

    /**
     * If the chosen class already is the app's current class, nothing is reloaded and the screen
     * just closes; any other class starts the full switch.
     */
    public void selectClazz(ClassEntity clazzEntity, UserBean tempUser){
        if(TApplication.getInstance().getClazzId()==clazzEntity.identification){
            finish();
        }else{
            initClassBginLogin(clazzEntity,tempUser);
        }
    }

    /**
     * The fields are stored before the token request because the steps after it read them. The
     * token is requested with the class's userid as a string, for example userid 1024 becomes
     * "1024".
     */
    public void initClassBginLogin(ClassEntity classEntity, UserBean currentUser){
        this.currentClass = classEntity;
        this.currentUserBean = currentUser;
        DialogManager.getInstance().showNetLoadingView(mContext, "正在加载班级，请稍等...");
        if(F2fEaseHelper.getInstance().getNotifier()!=null){
            // Clears notifications that are still pending from the class being left.
            F2fEaseHelper.getInstance().getNotifier().cancelNotificaton();
        }
        getPresenter().getToken(classEntity.userid + "");
    }

    /**
     * The token is set on the bean before initLoginUser, so the stored login carries it. After
     * that call, getClazzId returns the new class, so the member version is read for that class
     * and sent as a string, for example 0 becomes "0".
     */
    public void getTokenSucess(String token) {
        currentUserBean.setToken(token);
        TApplication.getInstance().initLoginUser(currentUserBean, currentClass);
        DialogManager.getInstance().showNetLoadingView(mContext, "正在加载班级，请稍等...");
        long memberVersion = DBManager.getMemberVersion(TApplication.getInstance().getClazzId());
        getPresenter().getClassMembers(String.valueOf(memberVersion));
    }

    /**
     * A non-empty mobileCode is saved as the verification value, and a null or empty one clears it
     * with null. MainActivity is then opened with the class-switch flag set to true, and this
     * screen finishes.
     */
    private void initUserBean() {
        if (!TextUtils.isEmpty(TApplication.getInstance().mobileCode)) {
            PreferencesHelper.getInstance().putVerification(TApplication.getInstance().mobileCode);
        } else {
            PreferencesHelper.getInstance().putVerification(null);
        }

        Intent startIntent =new Intent(mContext, MainActivity.class);
        startIntent.putExtra(Config.SWITCH_CLASS_TYPE,true);
        startActivity(startIntent);
        finish();
    }

    /**
     * An active Ease session is logged out first, and the TIM login then runs from logoutCallBack.
     * Without an Ease session, TIM login starts at once.
     */
    private void loginIM() {
        if(F2fEaseHelper.getInstance().isLoggedIn()){
            F2fEaseHelper.getInstance().logout(false,logoutCallBack);
        }else {
            String imLoginUsername = PreferencesHelper.getInstance().getImLoginUsername();
            loginTim(currentClass,currentUserBean,imLoginUsername,null);
        }
    }


    public void getLoadFail() {
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    public void timeCountDown(Integer time) {

    }

    /**
     * The avatar URL comes from the application with a null argument. Both callbacks are empty, so
     * the class switch carries on whatever the TIM result is.
     */
    public void loginTim(final ClassEntity info,UserBean fegisterBean,String imLoginUsername,String startCourseId) {
        TimImUtils.INSTANCE.loginTim(fegisterBean.imId, fegisterBean.imSig, TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * A null or empty class list does nothing. More than one class opens SwitchClassActivity with
     * the users, the classes and a true flag. Exactly one class starts the switch at once, using
     * the user whose userid matches that class.
     */
    public void loginSuccess(List<UserBean> data) {
        List<ClassEntity> clazzList = CommityUtils.getClzzListFromUserList(data);
        if (clazzList != null && !clazzList.isEmpty()) {
            if (clazzList.size() > 1) {
                Intent intent = new Intent(mContext, SwitchClassActivity.class);
                intent.putExtra("params1", (Serializable) data);
                intent.putExtra("CLAZZS", (Serializable) clazzList);
                intent.putExtra("params2", true);
                startActivity(intent);
            } else {
                ClassEntity clazzEntity = clazzList.get(0);
                initClassBginLogin(clazzEntity, CommityUtils.getClazzInUser(data, clazzEntity.userid));
            }
        }
    }

    @Override
    public void loadClazzListSucess(List<UserBean> data) {
    }
    @Override
    public void loginFaile() {
        DialogManager.getInstance().dismissNetLoadingView();
    }


    /**
     * The database update runs on an IO thread and its result is handled on the main thread, so
     * the UI steps in the subscriber never touch the database.
     */
    public void loadClazzMemberListSucess(ClazzMemberBean clazzes) {
        DialogManager.getInstance().showNetLoadingView(this,"正在更新数据，请稍等");
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DBManager.updateClazzMembers(TApplication.getInstance().getClazzId(), clazzes, DateUtil.getTime4Millions());
                // Only completion is signalled and no value is emitted, so onNext is never reached
                // from this source.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // loginIM runs before initUserBean finishes the activity, while currentClass and
                // currentUserBean still hold the new login.
                loginIM();
                DialogManager.getInstance().dismissNetLoadingView();
                initUserBean();
            }

            @Override
            public void onError(Throwable e) {
                // After a failed write the screen stays open and no IM login or navigation
                // happens.
                DialogManager.getInstance().dismissNetLoadingView();
                ToastUtils.show(mContext,"加载班级错误，请稍后再试");
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    @Override
    protected void checkQuickLogin() {
        // Lazy lookup, so repeated calls reuse the same view; each call still sets a fresh click
        // listener.
        if(quickLogin==null){
            quickLogin = findViewById(R.id.account_quick_login);
        }
        quickLogin.setOnClickListener(v -> {
            CheckBox viewById = findViewById(R.id.protocolCheckBox);
            // The check is skipped when the layout has no protocol checkbox, and login is blocked
            // only when the box exists and is unchecked.
            if(viewById!=null&&!viewById.isChecked()){
                ToastUtils.showShort("您还未同意隐私政策");
                return;
            }
            if (!Utils.isNetworkAvailable(mContext)) {
                ToastUtils.showShort("当前网络不可用");
                return;
            }
            DialogManager.getInstance().showNetLoadingView(mContext);

            // Every failure path below closes the loading view opened just above: init returning
            // false, permission denied, unsupported carrier, or an auth code other than "0".
            JVerificationUtils.Companion.get().init(TokenToMemberToEasechatActivity.this,true, aBoolean -> {
                if(aBoolean){
                    // The init result may arrive off the main thread, so the permission request
                    // and UI changes are moved onto it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestPermission(Config.getPermissionHint(Manifest.permission.READ_PHONE_STATE), lists -> {
                                JVerificationUtils.Companion.get().checkVerifyEnable(mContext, (s, s1) -> {
                                    switch (s) {
                                        // A code of "0" means the carrier supports one-key login;
                                        // the button is made visible and the auth flow starts.
                                        case "0":
                                            //可以使用一键登录
                                            quickLogin.setVisibility(View.VISIBLE);
                                            JVerificationUtils.Companion.get().loginAuth(mContext, (code, loginToken) -> {
                                                switch (code) {
                                                    case "0":
                                                        // Only the auth code "0" passes the login token to
                                                        // the presenter; the loading view then stays up for
                                                        // the presenter's result.
                                                        getPresenter().verificationQuickLogin(loginToken);
                                                        break;
                                                    default:
                                                        DialogManager.getInstance().dismissNetLoadingView();
                                                        break;
                                                }
                                            });
                                            // The event is logged when the auth flow starts,
                                            // before its result is known.
                                            TongjiUtil.tongJiOnEvent(TokenToMemberToEasechatActivity.this, "id_One_click_login_interface_click");
                                            break;
                                        default:
                                            //禁用一键登录
                                            DialogManager.getInstance().dismissNetLoadingView();
                                            // For code "2" the SDK's own message is shown; any
                                            // other code shows a generic network error.
                                            if (TextUtils.equals(s,"2")){
                                                ToastUtils.showShort(mContext,s1);
                                            }else {
                                                ToastUtils.showShort(mContext,"网络异常，请重试");
                                            }
                                            break;
                                    }
                                });
                            }, new DeniedListener() {
                                @Override
                                public boolean permissionFailure(Object permission, Object obtainSource, boolean isContainPermission) {
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    // Returns false after closing the loading view when the
                                    // phone-state permission is refused.
                                    return false;
                                }
                            }, Manifest.permission.READ_PHONE_STATE);
                        }
                    });
                }else{
                    DialogManager.getInstance().dismissNetLoadingView();
                }
            });
        });
    }
}
