/*
 * A dialog anchored to the bottom of the screen and built in code: a single-line EditText that
 * takes the spare width, and a send button. A click trims the text. Blank input does nothing;
 * otherwise the listener gets the text, the field is cleared and the dialog closes. The soft
 * keyboard is asked to show when the window appears.
 */
package com.open.live.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 直播间底部的文字输入框，点发送后把内容交给监听者并关闭
 */
public class LivingTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final EditText mEditText;

    public LivingTextMsgDialog(Activity activity, final OnTextSendListener listener) {
        super(activity);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mEditText = new EditText(activity);
        mEditText.setSingleLine(true);
        // Width 0 with weight 1 makes the field fill whatever width the button leaves.
        layout.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mEditText.getText().toString().trim();
                // After trimming, input of only spaces counts as empty, so nothing is sent and the
                // dialog stays open.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // listener must not be null, because it is called without a check on the first
                // non-empty send.
                listener.onTextSend(msg);
                mEditText.setText("");
                dismiss();
            }
        });
        layout.addView(send);
        setContentView(layout);
        Window window = getWindow();
        // When getWindow returns null, the gravity, size and keyboard settings are skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setInputHint(String hint) {
        mEditText.setHint(hint);
    }
}
