/*
 * Non-cancelable dialog, built in code, that makes the user replace an initial password. The
 * confirm button requires at least six characters after trimming and two matching entries, then
 * disables itself and passes the password to the action set through setAction. The caller
 * re-enables the button with resetStatus when its submission fails.
 */
package com.open.face2facecommon.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import rx.functions.Action1;

/**
 * 强制修改初始密码的对话框：两次输入一致后把新密码交给action，失败时由resetStatus恢复按钮
 */
public class ResetPasswordDialog extends DialogFragment {

    private Action1<String> action;
    private Button confirmBtn;

    public void setAction(Action1<String> action) {
        this.action = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps can't dismiss it, so the user must finish the change.
        setCancelable(false);
        // 16dp in pixels, e.g. 48 at density 3, used as padding on all sides.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("为了您的账号安全，请修改初始密码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        final EditText pwd = addPasswordField(root, "请输入新密码");
        final EditText confirm = addPasswordField(root, "请再次输入新密码");
        confirmBtn = new Button(getContext());
        confirmBtn.setText("确定");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed, so " abc123 " and "abc123" match, and the trimmed
                // value is what action receives.
                String password = pwd.getText().toString().trim();
                // Fewer than six characters, e.g. "12345", only shows a toast; nothing is sent.
                if (password.length() < 6) {
                    Toast.makeText(getContext(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(password, confirm.getText().toString().trim())) {
                    Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (action != null) {
                    // Disabling before the call blocks a second submit; only resetStatus turns the
                    // button back on.
                    confirmBtn.setEnabled(false);
                    action.call(password);
                }
            }
        });
        root.addView(confirmBtn);
        return root;
    }

    private EditText addPasswordField(LinearLayout root, String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setSingleLine(true);
        // Password masking applies only when combined with TYPE_CLASS_TEXT.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(editText);
        return editText;
    }

    /** 提交失败后可以重新提交 */
    public void resetStatus() {
        // The button is null until onCreateView has run, so an early call does nothing.
        if (confirmBtn != null) {
            confirmBtn.setEnabled(true);
        }
    }
}
