/*
 * The splash screen, which decides between the home screen and the login screen. If privacy
 * consent has not been saved, it shows a consent dialog: refusing closes the app screen, and
 * agreeing saves consent and continues. After consent, afterPermission starts a four-second
 * countdown with a skip button and records privacy consent for the map, location and analytics
 * SDKs. It shows a saved splash image if there is one. The countdown finishing, a tap on skip, or
 * a relaunch that only brings the task to the front all lead to startMainPage.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.PrivacyManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.umeng.commonsdk.UMConfigure;

/**
 * 闪屏
 */

@RequiresPresenter(SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter> {

    private SimpleDraweeView iv_splash;
    private TextView tv_time;
    /**
     * Counts 4000 ms and ticks every 1000 ms; onTick shows the whole seconds left and onFinish
     * leaves the screen.
     */
    private TimeCount timeCount = new TimeCount(4 * 1000, 1 * 1000);

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancelling first stops onFinish from calling startMainPage a second time.
            timeCount.cancel();
            startMainPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (PreferencesHelper.getInstance().isPrivacyAgree()) {
            afterPermission();
        } else {
            PrivacyManager.Builder(this)
                    .setUrl("https://oss.example/resource/attachment/ttStudent.html")
                    .setAgreeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UMConfigure.submitPolicyGrantResult(SplashActivity.this, true);
                            UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
                            // Saving consent means later launches go straight to afterPermission
                            // without showing the dialog.
                            PreferencesHelper.getInstance().savePrivacy(true);
                            afterPermission();
                        }
                    })
                    .setRefuseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .build()
                    .show();
        }
    }

    private void afterPermission() {
        initView();

        TencentMapInitializer.setAgreePrivacy(true);
        TencentLocationManager.setUserAgreePrivacy(true);

        UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");

        // The flag is set when an existing task is brought back to the front. The splash is then
        // skipped: the countdown that initView started is cancelled and the next screen opens at
        // once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            timeCount.cancel();
            startMainPage();
        } else {
            String bootResource = PreferencesHelper.getInstance().getBootDiagram();
            // With no saved image URL, the layout's own content stays in place.
            if (!TextUtils.isEmpty(bootResource)) {
                FrecoFactory.getInstance().disPlay(iv_splash, bootResource);
            }
        }
    }

    private void initView() {
        tv_time = findViewById(R.id.tv_time);
        iv_splash = findViewById(R.id.iv_splash);
        // The countdown starts as soon as the views are found, even on the path that then skips
        // the splash.
        timeCount.start();
        tv_time.setOnClickListener(onClickListener);
    }

    private void initSensorsdatSdk() {
    }

    private void startMainPage() {
        // Both the saved login flag and a non-zero user id are needed; if either is missing the
        // login screen opens. Each branch finishes the splash so Back does not return to it.
        if (PreferencesHelper.getInstance().isLogin() && TApplication.getInstance().getUserId_2() != 0) {
            // 跳转主页
            startActivity(new Intent(SplashActivity.this, com.open.face2facestudent.business.main.MainActivity.class));
            finish();
        } else {
            // 跳转登录
            startActivity(new Intent(SplashActivity.this, MobileLoginActivity.class));
            finish();
        }
    }


    @Override
    protected boolean isCloseKeyboardOnPause() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }


    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕
            startMainPage();
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程
            if (tv_time != null) {
                // Integer division drops the fraction, so 2500 ms left shows "2s  跳过".
                tv_time.setText(millisUntilFinished / 1000 + "s  跳过");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting another screen after the splash has been
        // destroyed.
        timeCount.cancel();
        super.onDestroy();
    }

}
