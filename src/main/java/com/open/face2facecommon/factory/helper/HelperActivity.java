/*
 * Help screen built on BrowserActivity with its own layout, adding two contact rows. The QQ row
 * asks for consent in a dialog before leaving the app, and the WeChat row opens
 * WXFeedBackActivity.
 */
package com.open.face2facecommon.factory.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.user.WXFeedBackActivity;

/**
 * 帮助中心
 */
public class HelperActivity extends BrowserActivity {
    @Override
    protected int loadContentView() {
        return R.layout.activity_helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the right-hand agree button starts the QQ chat; the left button has a null listener
        // and starts nothing.
        findViewById(R.id.qqLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(HelperActivity.this);
                customDialog.setModel(2);
                customDialog.setTitle("温馨提示");
                customDialog.setMessage("联系QQ客户只用于交流问题，不会收集你的信息，即将跳转到第三方应用QQ,是否同意联系QQ客服");
                customDialog.setContextGravityLeft();
                customDialog.setLeftBtnListener("不同意", null);
                customDialog.setRightBtnListener("同意", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button bt, CustomDialog dialog) {
                        // The chat target is a fixed number passed to StrUtils.talk2QQ along with
                        // mContext.
                        StrUtils.talk2QQ(mContext, "1000000001");
                    }
                });
                customDialog.show();
            }
        });

        // Opens the feedback screen directly with no dialog, passing params1 set to 1 for that
        // activity to read.
        findViewById(R.id.weChatLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WXFeedBackActivity.class);
                intent.putExtra("params1", 1);
                startActivity(intent);
            }
        });
    }
}
