/*
 * Shows a learning resource in the inherited browser screen and ties its viewing time to the
 * LearningTimeManager singleton. On creation it may schedule a delayed point upload and a check
 * that the resource still exists, sets up the share button, and asks the presenter for a time
 * value. The presenter answers by calling initLearningTimeManager, which configures the manager
 * and registers a listener that opens a verification dialog or a notice about another login. The
 * pause, resume, stop, restart and destroy callbacks forward to the same manager, so its timers
 * follow the screen's visibility.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.LearningTimeManager;

@RequiresPresenter(WebViewPresenter.class)
public class WebViewActivity extends BrowserActivity<WebViewPresenter>{

    private String TAG = getClass().getSimpleName();
    /**
     * Keeps the latest verification dialog so notifyOtherLogin can dismiss it if it is still open.
     */
    private CustomDialog validateDialog;
    /**
     * Holds only the delayed upload posted by integral; onDestroy clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero resource id skips both the delayed upload and the detail check.
        if (mResId != 0) {
            if(!isNetCourseType){
                integral();//上传积分和云币
            }
            // The detail check runs only when the caller sets the boolean extra "params6"; it can
            // close this screen when the server reports status 205 or 900.
            if(getIntent().getBooleanExtra("params6",false)){
                getPresenter().getResourceDetail(mResId);//获取资源
            }
        }
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        // Stays null when there are no app settings; TextUtils.isEmpty below also covers null, so
        // the share button is then shown.
        String userRole = null;
        if(appSettingOption!=null){
            userRole = appSettingOption.getUserRole();
        }

        //机构管理员不显示分享按钮
        if(!TextUtils.isEmpty(userRole) && userRole.equals("ORGADMIN")){
            title_rigth_iv.setVisibility(View.GONE);
        }else {
            title_rigth_iv.setVisibility(View.VISIBLE);
            title_rigth_iv.setImageResource(R.mipmap.icon_share_black);
        }

        title_rigth_iv.setImageResource(com.renlarel.R.mipmap.icon_share_black);
        title_rigth_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(WebViewActivity.this,getResources().getString(R.string.id_share_resource));
                // The resource id becomes a string by concatenation, and the two middle fields are
                // sent as empty strings.
                ImShareGlobalEntity imShareGlobalEntity = ImShareUtils.builderShareBean("RESOURCE", mResId+"",mResType,mTitle,"","",mIntentUrl);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareBean",imShareGlobalEntity);
                // The share bean travels under the key "shareBean" to the route named
                // "ChatGropuListActivity".
                Router.build("ChatGropuListActivity").with(bundle).go(WebViewActivity.this);
            }
        });
        // Runs after the role check, so the "notShowShareBtn" extra can hide the button even for
        // roles that would show it.
        checkShowShareBtn(title_rigth_iv);
        // When the app settings are absent this request is never sent, and initLearningTimeManager
        // is not called.
        getPresenter().getCatTime();
    }

    /**
     * Called by the presenter with the server's time value, or with 0 after a server error; the
     * listener and the net course config are set up in both cases.
     */
    public void initLearningTimeManager(int time){
        LearningTimeManager.getInstance().onViewCreateWithTime(time);
        // The boolean extra "params7" is passed through to the manager with the id as a string.
        LearningTimeManager.getInstance().initResoutceManager(mResId+"",getIntent().getBooleanExtra("params7",false));
        LearningTimeManager.getInstance().setOnValidateListener(new LearningTimeManager.ValidateListener() {
            @Override
            public void notifyValidate() {//发起验证
                // The dialog is built and shown on the UI thread, whichever thread runs
                // notifyValidate.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        validateDialog = DialogManager.builderCommonDialog(WebViewActivity.this,"\u89c2\u770b\u9a8c\u8bc1","\u6211\u51fa\u73b0\u7684\u65f6\u5019\u4f60\u5728\u770b\u6211\u5417\uff1f")
                                .setModel(1)
                                .setRightBtnListener("\u786e\u8ba4\u6211\u5728", new CustomDialog.DialogListener() {
                                    @Override
                                    public void doClickButton(Button btn, CustomDialog customDialog) {
                                        // Confirming marks this check as passed and then schedules
                                        // the next reminder, in that order.
                                        LearningTimeManager.getInstance().setValidatePass();
                                        LearningTimeManager.getInstance().scheduleRemindTask();
                                    }

                                });
                        validateDialog.show();
                    }
                });
            }

            @Override
            public void notifyOtherLogin(boolean isKick) {//其他账号登录
                // The open verification dialog is dismissed only if the screen is not finishing,
                // and the check is marked as passed first.
                if(validateDialog!=null && validateDialog.isShowing() && !isFinishing()){
                    LearningTimeManager.getInstance().setValidatePass();
                    validateDialog.dismiss();
                }
                String title = "\u62b1\u6b49\uff0c\u60a8\u5df2\u8fdb\u5165\u5ba2\u6237\u7aef\u8fdb\u884c\u8bfe\u7a0b\u5b66\u4e60\uff0c\u7535\u8111\u7aef\u89c2\u770b\u7684\u5c06\u4e0d\u8ba1\u65f6";
                String textBtn = "\u6211\u77e5\u9053\u4e86";
                // When isKick is set, the message and button text change and the button closes
                // this screen; otherwise the button only resets the manager's notice state.
                if(isKick){
                    title = "\u5df2\u5728\u5176\u4ed6\u7aef\u67e5\u770b\u8d44\u6e90\uff0c\u65e0\u6cd5\u7ee7\u7eed\u89c2\u770b";
                    textBtn = "\u786e\u8ba4";
                }
                DialogManager.builderCommonDialog(WebViewActivity.this,"\u6e29\u99a8\u63d0\u793a",title)
                        .setModel(1)
                        .setRightBtnListener(textBtn, new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button btn, CustomDialog customDialog) {
                                if(isKick){
                                    finish();
                                }else {
                                    LearningTimeManager.getInstance().setNotifyFinish();//置空为下次发送通知以做准备
                                }
                            }

                        }).show();
            }
        });
        if(isNetCourseType){
            // Net course screens also pass their course id, with both flags set.
            LearningTimeManager.getInstance().setNetCourseConfig(mNetCourseId,true,true,null);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        LearningTimeManager.getInstance().scheduleRemindTask();//重新开始一次定时器
    }

    /**
     * 如果带了不显示分享按钮过来的，就隐藏此按钮
     */
    private void checkShowShareBtn(View v) {
        // Without the extra the default is false, which leaves the button as set above.
        if(getIntent().getBooleanExtra("notShowShareBtn",false)){
            v.setVisibility(View.GONE);
        }
    }

    private void integral(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //30s后上传一次云币和积分
                getPresenter().uploadIntegral(String.valueOf(mResId));
            }
        };
        handler.postDelayed(runnable,30000);//30s后上传一次云币和积分
    }


    @Override
    protected void onPause() {
        super.onPause();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LearningTimeManager.getInstance().onViewResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LearningTimeManager.getInstance().onViewStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LearningTimeManager.getInstance().onViewDestroy();
        // A null token removes every pending callback, so the 30-second upload cannot reach the
        // presenter after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
