/*
 * Lets the user change the password: the screen collects the old password, a new one and its
 * confirmation, and checks them locally. It then hands the pair to ModifyPWDPresenter, which sends
 * the request and closes the screen on success. A failed check surfaces as InputNullException and
 * becomes a toast, so invalid input never reaches the presenter.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(ModifyPWDPresenter.class)
public class ModifyPWDActivity extends BaseActivity<ModifyPWDPresenter> {
    TextView btn_complete;
    EditText et_old_password;
    EditText et_new_password;
    EditText et_confirm_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        initTitle("修改密码");
        initView();
    }

    /**
     * Looks up the views by id, so it must run after setContentView has inflated the layout.
     */
    private void initView() {
       btn_complete=((TextView)findViewById(R.id.btn_complete));
        et_old_password=((EditText)findViewById(R.id.et_old_password));
        et_new_password=((EditText)findViewById(R.id.et_new_password));
       et_confirm_password=(( EditText)findViewById(R.id.et_confirm_password));

        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.closeKeybord(ModifyPWDActivity.this);

                // The checks run in order and stop at the first failure: old password non-empty,
                // new non-empty, new length, confirmation non-empty, confirmation equal to new,
                // new different from old. The exception's message becomes the toast text.
                try {
                    String oldPassword= StrUtils.checkEditString(et_old_password,"请输入原密码");
                    String newPassword=StrUtils.checkEditString(et_new_password,"请输入新密码");

                    // The length must be 8 to 18 inclusive: 7 characters fails, 8 and 18 pass, 19
                    // fails.
                    StrUtils.checkString(newPassword.length()>7&&newPassword.length()<19,"密码应在8-18位");
                    String confPassword=    StrUtils.checkEditString(et_confirm_password,"请输入确认密码");
                    StrUtils.checkString(confPassword.equals(newPassword),"输入两次密码不一致");
                    StrUtils.checkString(!newPassword.equals(oldPassword),"新密码与原密码一致");
                    getPresenter().modifyPWD(oldPassword,newPassword);
                    // The loading view appears only after every check has passed and the request
                    // has been started.
                    DialogManager.getInstance().showNetLoadingView(ModifyPWDActivity.this);

                } catch(InputNullException e){
                    showToast(e.getMessage());
                }

            }
        });

    }
}
