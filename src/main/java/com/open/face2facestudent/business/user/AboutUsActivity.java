/*
 * Shows the about screen with the app version and prepares a one-button dialog that shows the
 * stored AppBean's text. initView reads the bean from PreferencesUtils and sets the dialog message
 * once, when the screen is created. A long press on the logo opens that dialog only when a bean
 * was found, and the dialog's single button dismisses it. The lifecycle overrides just delegate to
 * BaseActivity.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.AppBean;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    TextView tv_version;
    ImageView mLogoIv;
    CustomDialog mDialog;
    AppBean mBean;
    /**
     * Text of mBean captured at creation; it stays null when no bean is stored.
     */
    String mThrowable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        initTitle("关于我们");
        tv_version= (TextView) findViewById(R.id.tv_version);
        mLogoIv=(ImageView)findViewById(R.id.iv_logo);
        String version="版本:v"+TApplication.getInstance().getVersion();
        tv_version.setText(version);

        mLogoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mBean is read at press time; it is assigned further down in initView, before the
                // screen can be touched, so with no stored bean a long press does nothing.
                if(mBean!=null)showDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mBean= PreferencesUtils.getInstance().getAppBean();
        if(mBean!=null)mThrowable=mBean.toString();
        mDialog=new CustomDialog(this,0);
        mDialog.setMessage(mThrowable);
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setModel(0);
        mDialog.setLeftBtnListener("thankyou", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
    }

    private void showDialog(){
        // Skips showing once the activity is finishing, so no dialog opens over a closing screen.
        if(!isFinishing())mDialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
        super.onDestroy();
    }


}
