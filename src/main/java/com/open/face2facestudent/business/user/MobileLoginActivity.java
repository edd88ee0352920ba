/*
 * Runs the phone-number login screen: the user enters a mobile number, requests an SMS code and
 * logs in with that code through TokenToMemberToEasechatPresenter. onCreate restores the last
 * successful mobile number and keeps the login button disabled until both fields contain non-blank
 * text. It also asks the presenter for version information. The login click checks the number, the
 * code and the privacy checkbox, then shows a loading view and calls verificationLogin. The phone
 * and code captured at that click are saved in loginSuccess. timeCountDown, showDialog and
 * onNewVersion are public hooks that drive the resend button, the unknown-number dialog and the
 * update prompt.
 */
package com.open.face2facestudent.business.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.KeyBoardUtils;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.UpdateApkManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class MobileLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.et_userphone)
    EditText et_userphone;
    @BindView(R.id.note_login)
    TextView note_login;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.account_login)
    TextView account_login;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.login_copyright)
    TextView mCopyright;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    @BindView(R.id.protocolCheckBox)
    CheckBox protocolCheckBox;
    @BindView(R.id.protocolText)
    TextView protocolText;

    /**
     * Built once in initLoginErrorDialog and shown again on every showDialog call.
     */
    CustomDialog mDialog;
    /**
     * Phone and code from the most recent login click; loginSuccess reads them later.
     */
    String verificationCode;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_login);
        ButterKnife.bind(this);
        // Prefills the number saved by the last successful mobile login.
        et_userphone.setText(PreferencesHelper.getInstance().getUserLoginMobile());
        // Starts disabled because the text listeners are added after the prefill and only react to
        // later edits. setFinishStatus re-enables the button once both fields are non-blank.
        loginBtn.setEnabled(false);
        et_userphone.addTextChangedListener(new TextWatchListener());
        password.addTextChangedListener(new TextWatchListener());
        mCopyright.setText(getResources().getString(R.string.aopeng) + " v" + TApplication.getInstance().getVersion());
        initLoginErrorDialog();
        checkVersion();
        // Each creation of this screen overwrites the stored user and class ids with 0, before any
        // login has succeeded.
        PreferencesUtils.getInstance().saveUserId(0L);
        PreferencesUtils.getInstance().saveClazzId(0L);
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips opening the policy page when the activity is already finishing.
                if(!MobileLoginActivity.this.isFinishing())
                     getPresenter().goPolicy();
            }
        });

    }
    /**
     *  判断是否是第一次进入，true：是，false：不是
     */
    private boolean isFirstInto(){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("appinfo", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("appisinFirstInto",true);
        if (isFirst){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("appisinFirstInto",false);
            editor.commit();
        }
        return isFirst;
    }
    @Override
    public void loginSuccess(List<UserBean> loginBeam) {
        // Saves the number that produced this login so the next launch prefills it. It also stores
        // the code on the application before the base class handles the users.
        PreferencesHelper.getInstance().saveUserLoginMobile(phone);
        TApplication.getInstance().mobileCode = verificationCode;
        super.loginSuccess(loginBeam);
    }

    /**
     * 控制再次发送验证码的UI
     * @param  mTimePeriod
     */
    public void timeCountDown(Integer mTimePeriod) {
        // Values below 1 mean the countdown is over: 0 restores the enabled "获取验证码" button, while
        // 59 shows "59秒后重发" and disables it.
        if(mTimePeriod<1){
            tv_getcode.setText("获取验证码");
            tv_getcode.setEnabled(true);
            tv_getcode.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tv_getcode.setText(mTimePeriod+"秒后重发");
            tv_getcode.setEnabled(false);
            tv_getcode.setTextColor(getResources().getColor(R.color.text_9));
        }
    }

    /**
     * Dialog for a number that cannot log in. The right button opens AccountLoginActivity without
     * finishing this screen.
     */
    public void initLoginErrorDialog() {
        mDialog = new CustomDialog(this
                , 0);
        mDialog.setMessage("抱歉，该手机号不存在，或使用账号密码登录");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setRightBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("用账号登录", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                mDialog.dismiss();
                Intent intent = new Intent(MobileLoginActivity.this, AccountLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        getPresenter().getVersion();
    }

    @OnClick({R.id.account_login, R.id.tv_getcode, R.id.loginBtn, R.id.note_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_login:
                Intent intent1 = new Intent(mContext, AccountLoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.loginBtn:
                try {
                    // Each check throws InputNullException with the given message, and the catch
                    // shows that message as a toast. The fields are assigned before the format
                    // check, so they can still hold a rejected number.
                    phone = StrUtils.checkEditString(et_userphone, "请填写手机号");
                    verificationCode = StrUtils.checkEditString(password, "请填写验证码");
                    StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                    // The privacy checkbox is tested after the input checks. If it is unchecked,
                    // the method returns before the loading view or the request.
                    if(!protocolCheckBox.isChecked()){
                        ToastUtils.showShort("您还未同意隐私政策");
                        return;
                    }
                    // The loading view is shown before the request is sent; this method does not
                    // hide it.
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().verificationLogin(phone,verificationCode);
                    TongjiUtil.tongJiOnEvent(this,"id_Mobile_number_login_interface_click");
                } catch (
                        InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;
            case R.id.note_login:
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setModel(0);
                dialog.setTitle("提示");
                dialog.setMessage("如果手机号无法登录，请先联系班主任和相关培训负责人；或使用短信下发的账号密码登录");
                dialog.setContextGravityLeft();
                dialog.setLeftBtnListener("知道啦", null);
                dialog.show();
                break;
            case R.id.tv_getcode:
                try {
                    String mobile = StrUtils.checkEditString(et_userphone, "请填写手机号");
                    StrUtils.checkString(StrUtils.isMobileNum(mobile), "请输入正确的手机号");
                    // Opens the keyboard on the code field once the number has passed validation.
                    KeyBoardUtils.openKeybord(password, this);
                    DialogManager.getInstance().showNetLoadingView(mContext,"正在获取验证码");
                    getPresenter().getCode(mobile);
                } catch (
                        InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;
        }
    }

    public void showDialog() {
        // Shows the reusable error dialog only while the activity is not finishing.
        if (!isFinishing()) {
            mDialog.show();
        }
    }


    public void onNewVersion(String remark, String flag, final String url, String version) {

        // Only the exact flag "free" makes the update optional and dismisses the dialog after the
        // click. For any other flag the dialog stays open after the download starts.
        final boolean isFree = "free".equals(flag);
        UpdateApkManager.getInstance().showUpdateDialog(this, "V" + version, remark, "立即更新", isFree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                downNewVersion(url);
                if (isFree) paramDialogInterface.dismiss();
            }
        });
    }

    /**
     * 根据输入内容控制登录按钮是否可用
     */
    private void setFinishStatus() {
        // Trimmed text is tested, so a field holding only spaces keeps the button disabled.
        String phone = et_userphone.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Lets the immersion bar react to the soft keyboard. init applies these settings, so it
        // has to come after them.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(32) ;
        mImmersionBar.init();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Requests dark status-bar text for this screen.
        return true;
    }

    /**
     * One class serves both input fields. Only afterTextChanged does work, re-evaluating the login
     * button after every edit.
     */
    private class TextWatchListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setFinishStatus();
        }
    }
}
