/*
 * Shows the scan-success page with a one-time success animation and a fixed message. The CAP_TYPE
 * extra decides two things. The description line stays visible only for "homework". Leaving by the
 * back key or by the title back opens WorkActivity with flashData=true only for "homework"; any
 * other type just finishes.
 */
package com.open.face2facestudent.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.work.WorkActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 扫码成功页面。
 */
public class SignSuccessActivity extends BaseActivity {

    private ImageView mSuccessIv;
    public TextView mSuccessContext;
    public TextView mSuccessDesc;

    private String capType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is treated like any type other than "homework".
        capType = getIntent().getStringExtra(CaptureActivity.CAP_TYPE);
        setContentView(R.layout.activity_sign_success);
        initView();
        initTitle("扫码成功");
        setViewData();
    }

    private void setViewData() {

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.success);
            mSuccessIv.setImageDrawable(gifDrawable);
            gifDrawable.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSuccessContext.setText("扫码登录成功！");

        if (!"homework".equals(capType)) {
            mSuccessDesc.setVisibility(View.GONE);
        }

    }

    private void initView() {
        mSuccessIv = (ImageView) findViewById(R.id.success_iv);
        mSuccessContext = (TextView) findViewById(R.id.success_context);
        mSuccessDesc = (TextView) findViewById(R.id.success_desc);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Returning true consumes the back key, so the default handling does not run after
            // onBack has already finished the page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        if ("homework".equals(capType)) {
            Intent intent = new Intent(this, WorkActivity.class);
            intent.putExtra("flashData", true);
            startActivity(intent);
        }
        finish();
    }


    /**
     * The title-bar back goes through the same onBack path as the hardware back key.
     */
    @Override
    protected void defaultHanderBack() {
        onBack();
    }
}
