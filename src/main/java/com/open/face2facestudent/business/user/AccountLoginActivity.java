/*
 * Handles account-and-password login. The username is prefilled from the last successful login,
 * and the login button stays disabled until both fields hold non-blank text. Tapping login checks
 * the input and the privacy-policy checkbox before passing the credentials to the presenter.
 * loginSuccess records the username that was submitted and then hands the result to
 * TokenToMemberToEasechatActivity. Clicks on the bound views go through one onClick switch, and
 * the stored user and class ids are reset to 0 each time the screen is created.
 */
package com.open.face2facestudent.business.user;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.immersionbar.NotchUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

/**
 * 登录
 */

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class AccountLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.note_login)
    TextView note_login;
    @BindView(R.id.chk_show_pwd)
    CheckBox chk_show_pwd;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginBtn)
     TextView loginBtn;
    @BindView(R.id.account_login_copyright)
    TextView mCopyright;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.protocolCheckBox)
    CheckBox  protocolCheckBox;
    @BindView(R.id.protocolText)
    TextView  protocolText;

/**
 * Username captured when login is tapped, so loginSuccess saves what was sent even if the field
 * changes during the request.
 */
String currentUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_login);
        ButterKnife.bind(this);

        // Filled before the watchers are attached, so this text does not run setFinishStatus; the
        // button stays disabled from the next line until a password is typed.
        username.setText(PreferencesHelper.getInstance().getUserLoginName());
        loginBtn.setEnabled(false);
        username.addTextChangedListener(new TextWatchListener());
        password.addTextChangedListener(new TextWatchListener());
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    // Only an empty field gets the "sxb" prefix on focus, with the cursor placed
                    // after it; existing text is left alone.
                    if (TextUtils.isEmpty(username.getText().toString())) {

                        username.setText("sxb");

                        username.setSelection(username.getText().length());

                    }
                }
            }
        });
        String version = getResources().getString(R.string.aopeng) + " v" + TApplication.getInstance().getVersion();
        mCopyright.setText(version);
        PreferencesUtils.getInstance().saveUserId(0L);
        PreferencesUtils.getInstance().saveClazzId(0L);

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy page is opened through the presenter only while the activity is not
                // finishing.
                if(!isFinishing())
                getPresenter().goPolicy();
            }
        });

    }


    /**
     * On Huawei devices that report HarmonyOS, sets the password field to plain text input and
     * then reapplies the password mask through the transformation method.
     */
    private void harmonyOSCovered() {
        if("huawei".equalsIgnoreCase(Build.MANUFACTURER) && NotchUtils.isHarmonyOs()){
            password.setInputType(InputType.TYPE_CLASS_TEXT);
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R.id.account_mobile_login,R.id.backBtn,R.id.loginBtn,R.id.chk_show_pwd,R.id.note_login})
    public void onClick(View view) {
        switch (view.getId()){
            // Both the mobile-login switch and the back button simply close this screen.
            case R.id.account_mobile_login:
            case R.id.backBtn:
                finish();
                break;
            case R.id.note_login:
                CustomDialog customDialog=new CustomDialog(this);
                customDialog.setModel(0);
                customDialog.setTitle("提示");
                customDialog.setMessage("如果手机号无法登录，请先联系班主任和相关培训负责人；或使用短信下发的账号密码登录");
                customDialog.setContextGravityLeft();
                customDialog.setLeftBtnListener("知道啦",null);
                customDialog.show();
                break;
            case R.id.chk_show_pwd:
                if (chk_show_pwd.isChecked()) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation changes.
                password.setSelection(password.length());
                break;
            case R.id.loginBtn:
                F2fLogin();
                break;
        }
    }

    public void F2fLogin() {
        // Checks run in this order: empty username, empty password, unchecked policy box. The
        // first failure shows a toast and stops. The password is not trimmed here, unlike in
        // setFinishStatus.
        currentUsername = username.getText().toString();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(currentUsername)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }

        if(!protocolCheckBox.isChecked()){
            ToastUtils.showShort("您还未同意隐私政策");
            return;
        }

        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().accountEncryptedLogin(currentUsername, pwd);

        // The analytics event is sent only after every check passes and the request has been
        // started.
        TongjiUtil.tongJiOnEvent(this, "id_Account_password_login_interface_click");
    }

    @Override
    public void loginSuccess(List<UserBean> list) {
        // Saves the name before delegating, so the next visit prefills it, and clears the mobile
        // code held on TApplication.
        PreferencesHelper.getInstance().saveUserLoginName(currentUsername);
        TApplication.getInstance().mobileCode=null;
        super.loginSuccess(list);
    }

    /**
     * Enables login only when both fields are non-empty after trimming; for example, a password of
     * two spaces keeps the button disabled.
     */
    private void setFinishStatus() {
        String account = username.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * One instance is attached to each field, and every edit re-checks the button state through
     * setFinishStatus.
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

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keyboard options are set before init() so they apply when the bar is initialised;
        // adjust-pan shifts the window rather than resizing it when the keyboard opens.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mImmersionBar.init();

    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }



}
