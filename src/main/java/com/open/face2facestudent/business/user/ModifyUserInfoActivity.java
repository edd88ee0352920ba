/*
 * Reads the field kind and starting text from the intent, lets the user edit them, and on submit
 * calls the presenter method for that kind. The presenter reports back through one of the three
 * success methods, each of which returns the trimmed text and finishes. value is saved at submit
 * time so the success callback can send it.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.ModifyUserInfoPresenter;

/**
 * Edits one profile field, the subject or the work unit (extra "type"), starting from the current
 * text (extra "value"). After the server accepts it, the new text goes back as "requestData" with
 * the type's value as result code.
 */
@RequiresPresenter(ModifyUserInfoPresenter.class)
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> {
    TextView tvTitle;
    TextView tvRight;
    ImageView ivToggle;
    private EditText etInfo;
    private ModifyUserInfoEnum type;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        ButterKnife.bind(this);
        // A missing or other type takes the last branch in both the title and onClick, the phone
        // path.
        type = (ModifyUserInfoEnum) getIntent().getSerializableExtra("type");
        etInfo = findViewById(R.id.et_modfiy_info);
        etInfo.setText(getIntent().getStringExtra("value"));
        // Puts the cursor after the prefilled text.
        etInfo.setSelection(etInfo.length());
        tvTitle.setText(type == ModifyUserInfoEnum.MODIFY_XUEKE ? "编辑学科" : type == ModifyUserInfoEnum.MODIFY_UNIT ? "编辑单位" : "编辑手机号");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
    }

    /**
     * toggle_iv closes without a result; any other view that reaches here submits.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.toggle_iv) {
            finish();
            return;
        }
        // Trimmed and stored before the checks; a text of only spaces counts as empty and sends
        // nothing.
        value = etInfo.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showToast("请输入内容");
        } else if (type == ModifyUserInfoEnum.MODIFY_XUEKE) {
            getPresenter().modifyXueKe(value);
        } else if (type == ModifyUserInfoEnum.MODIFY_UNIT) {
            getPresenter().modifyUnit(value);
        } else {
            getPresenter().getList(value);
        }
    }

    public void loadSucess() {
        finishWith(ModifyUserInfoEnum.MODIFY_PHONE);
    }

    public void modifyXueKeSucess() {
        finishWith(ModifyUserInfoEnum.MODIFY_XUEKE);
    }

    public void modifyUnitSucess() {
        finishWith(ModifyUserInfoEnum.MODIFY_UNIT);
    }

    private void finishWith(ModifyUserInfoEnum done) {
        // The result code is the enum's value, not RESULT_OK, so the caller learns which field
        // changed from the code and reads the text under requestData.
        setResult(done.getValue(), new Intent().putExtra("requestData", value));
        finish();
    }
}
