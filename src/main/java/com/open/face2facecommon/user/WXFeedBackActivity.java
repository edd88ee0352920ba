/*
 * Shows the feedback layout, titled for WeChat customer service when the intent extra params1 is
 * 1, and for problem feedback otherwise.
 */
package com.open.face2facecommon.user;

import android.os.Bundle;

import com.renlarel.base.BaseActivity;
import com.open.face2facecommon.R;

public class WXFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxfeedback);
        String title = getIntent().getIntExtra("params1", 0)==1?"微信客服":"问题反馈";
        initTitle(title);
    }
}
