/*
 * Shows a maintenance screen with a message passed in the intent and a looping loading animation.
 * Tapping the refresh area spins an icon and asks the server for notification status. Status 99999
 * keeps the user here with a toast. Any other status sends them to the login or main screen,
 * chosen by the stored user id, and closes this one. The back key is swallowed, so this screen can
 * only be left through a successful refresh.
 */
package com.open.face2facestudent.business.baseandcommon;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 维护页
 */

public class MaintenanceActivity extends com.renlarel.base.BaseActivity {
    private ImageView mMaintenanceIv;

    private ImageView mIvNetLoading;
    private LinearLayout mLayoutRefresh;
    private TextView mMessageTv;
    private ImageView mDonghua;

    String mesage;

    @Override
    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        // Read the extra before initView, because initView puts it into the message view.
        getIntentData();
        setContentView(com.open.face2facestudent.R.layout.activity_maintenance);
        initView();
    }

    private void getIntentData() {
        mesage = getIntent().getStringExtra("params1");

    }

    Animation rotate;
    private void initAnimation() {
        // The rotate animation is loaded only here, so the refresh click depends on initView
        // having called this method first.
        rotate= AnimationUtils.loadAnimation(mContext, R.anim.rotate_in);

        mDonghua.setBackgroundResource(com.open.face2facestudent.R.drawable.loading);
        // This cast holds only while the loading drawable is an animation list.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mDonghua.getBackground();
        //调用他就可以执行动画了
        mAnimationDrawable.start();

    }

    private void initView() {
        mMaintenanceIv = (ImageView) findViewById(com.open.face2facestudent.R.id.maintenance_iv);
        mIvNetLoading = (ImageView) findViewById(R.id.iv_net_loading);
        mLayoutRefresh = (LinearLayout) findViewById(R.id.layout_refresh);
        mMessageTv = (TextView) findViewById(com.open.face2facestudent.R.id.message_tv);
        mDonghua = (ImageView) findViewById(R.id.donghua);
        mLayoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvNetLoading.startAnimation(rotate);
                getCode();
            }
        });

        initAnimation();

        mMessageTv.setText(mesage);

    }

    /**
     * Sends an empty map, signed, so the request carries only what the signer adds. Both callbacks
     * run on the main thread, because they touch views and start activities.
     */
    public void getCode() {
        HashMap<String, String> map = new HashMap<>();

        FormBody formBody = HttpMethods.getInstance().signForm(map);
        TApplication.getServerAPI().getNotification(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OpenResponse<String>>() {

            @Override
            public void call(OpenResponse<String> openResponse) {


                // Status 99999 leaves the user on this screen; any other status moves them on.
                if (openResponse.getStatus() == 99999){
                ToastUtils.showShort(getResources().getString(R.string.weihuing));
                }else {

                    // A user id of 0 is treated as no logged-in user, so they go to mobile login;
                    // otherwise they go to the main screen.
                    if (TApplication.getInstance().getUserId_2() == 0){
                        Intent intent = new Intent(mContext, MobileLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                }
                // The spinner is stopped on both success paths, once the response has been
                // handled.
                mIvNetLoading.clearAnimation();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network or parsing failure also keeps the user here and shows the same
                // message.
                mIvNetLoading.clearAnimation();
                ToastUtils.showShort(getResources().getString(R.string.weihuing));
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the activity
        // is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
