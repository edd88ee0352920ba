/*
 * Verifies and binds a phone number for the signed-in user, reusing the registration layout with
 * its password row hidden. Tapping "获取验证码" checks the number and asks BindPhonePresenter for an
 * SMS code; the presenter then calls timeCountDown on each countdown tick. Tapping the finish
 * button checks the number and the code, then calls bindPhone. On success the presenter calls
 * bindPhoneSuccess, which writes the phone into the cached UserBean and closes the screen, passing
 * the number back when the screen was opened for MODIFY_PHONE.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.utils.PreferencesHelper;

/**
 * 实名手机认证
 */
@RequiresPresenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> {
    EditText et_phone, et_code,et_password;
    TextView btn_getcode;
    Button btn_login;
    CheckBox chk_show_pwd;
    String showType;
    String smsType;
    String phone;
    /**
     * Read from the intent extra "type"; only MODIFY_PHONE changes what bindPhoneSuccess returns
     * to the caller.
     */
    ModifyUserInfoEnum type;
    String vlaue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (ModifyUserInfoEnum) getIntent().getSerializableExtra("type");
        vlaue = getIntent().getStringExtra("value");
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (TextView) findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(onClickListener);
        btn_login = (Button) findViewById(R.id.btn_login);
        chk_show_pwd = (CheckBox) findViewById(R.id.chk_show_pwd);
        btn_login.setOnClickListener(onClickListener);

        chk_show_pwd.setOnClickListener(onClickListener);
    }


    private void initData() {
        btn_login.setText("完成");
        initTitle("实名手机认证");
        // Sent as the SMS "type" form field with every code request.
        smsType = "1";
        // Hides the password row, so et_password and chk_show_pwd stay invisible on this screen.
        findViewById(R.id.ll_pwd).setVisibility(View.GONE);
    }

    /**
     * Receives the seconds left from the presenter's countdown. For example, 30 shows "30秒后重发" in
     * grey with the button disabled, and any value below 1 restores the enabled main-colour label.
     */
    public void timeCountDown(Integer l) {
        if (l < 1) {
            btn_getcode.setText("获取验证码");
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            btn_getcode.setText(l + "秒后重发");
            btn_getcode.setEnabled(false);
            btn_getcode.setTextColor(getResources().getColor(R.color.text_9));
        }
    }

    public void bindPhoneSuccess() {
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        // If no bean is cached, the stored profile is left unchanged, but the screen still closes.
        if (null != userBean) {
            userBean.setPhone(phone);
            PreferencesHelper.getInstance().saveBean(userBean);
        }
        if(ModifyUserInfoEnum.MODIFY_PHONE==type){
            Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
            intent.putExtra("requestData", phone);
            // The result code is the enum's own value, and the new number travels in the
            // "requestData" extra; the intent's target class is not started, the intent only
            // carries the extra.
            setResult(ModifyUserInfoEnum.MODIFY_PHONE.getValue(), intent);
            finish();
        }else finish();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_getcode:
                    try {
                        // phone is a local here, so bindPhoneSuccess stores the
                        // number from the last btn_login press.
                        String phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        // The number is checked for emptiness first and format second. StrUtils
                        // reports a failure as an InputNullException carrying the given message,
                        // which the catch shows as a toast.
                        StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                        getPresenter().getCode(phone, smsType);
                        // The loading view is shown after the request starts; the presenter's
                        // success callback dismisses it.
                        DialogManager.getInstance().showNetLoadingView(BindPhoneActivity.this);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.btn_login:
                    try {
                        phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        String code = StrUtils.checkEditString(et_code, "请填写验证码");
                        // The code is checked for emptiness before the number's format, so an
                        // empty code is reported first even when the number is malformed.
                        StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                        getPresenter().bindPhone(phone, code);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.chk_show_pwd:
                    if (chk_show_pwd.isChecked()) {
                        et_password.setTransformationMethod(
                                HideReturnsTransformationMethod.getInstance());
                    } else {
                        et_password.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whenever request 456 returns, and forwards result code 123 to this screen's
        // caller only when the child returned it.
        if (requestCode == 456) {
            if (resultCode == 123) {
                setResult(123);
            }
            finish();
        }
    }
}
