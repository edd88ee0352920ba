/*
 * Privacy menu screen with four entries: the privacy policy page, account log-off, the permission
 * settings screen and revoking the privacy agreement. Log-off and revoke first go through the
 * presenter's confirmation dialog, whose confirm button runs the given action. Log-off then waits
 * for the presenter's server call to come back through logOffSuccess.
 */
package com.open.face2facecommon.privacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.renlarel.base.BaseActivity
import com.renlarel.base.BaseApplication
import com.renlarel.base.BrowserActivity
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.R
import com.umeng.commonsdk.UMConfigure

import rx.functions.Action0

@RequiresPresenter(PrivacyPresenter::class)
class PrivacyActivity : BaseActivity<PrivacyPresenter>(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        initView()
        initTitle("隐私")
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.llPrivacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llLogOffAcc).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPermission).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRevokePolicy).setOnClickListener(this)
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.llPrivacy){
            val intent = Intent(mContext, BrowserActivity::class.java)
            // The policy page depends on whether the app runs as the student app; the browser
            // screen gets the address in params1 and its title in params2.
            val aOption = BaseApplication.getInstance().appSettingOption
            if(aOption.isStudentApp) {
                intent.putExtra("params1", "https://oss.provider.example/resource/attachment/ttStudent.html")
            }else{
                intent.putExtra("params1", "https://oss.provider.example/resource/attachment/ttManager.html")
            }
            intent.putExtra("params2", "详情")
            startActivity(intent)
        }else if (v?.id == R.id.llLogOffAcc){
            // Type 0 selects the log-off wording; confirming only starts the server request, and
            // nothing else changes here until it succeeds.
            presenter.showDialog(mContext,0, object : Action0{
                override fun call() {
                    presenter.deleteUser()
                }
            })
        }else if (v?.id == R.id.llPermission){
            val intent = Intent(mContext, PermissionSettingActivity::class.java)
            startActivity(intent)
        }else if (v?.id == R.id.llRevokePolicy){
            presenter.showDialog(mContext,1,object : Action0{
                override fun call() {
                    // Reports refusal to the analytics SDK and stores false, so
                    // PrivacyUtil.isPrivacyAgree returns false from now on, then calls exit,
                    // closes this screen and runs the launch activity.
                    UMConfigure.submitPolicyGrantResult(this@PrivacyActivity, false)
                    PrivacyUtil().savePrivacy(false)
                    BaseApplication.getInstance().exit()
                    finish()
                    BaseApplication.getInstance().runLaunchAct(this@PrivacyActivity)
                }
            })
        }
    }

    //注销成功
    fun logOffSuccess() {
        // Called by the presenter only when the log-off response has status 200; shows a success
        // toast, then calls exit and startLogin.
        ToastUtils.showLong(mContext,"注销成功！")
        BaseApplication.getInstance().exit()
        BaseApplication.getInstance().startLogin()
    }
}
