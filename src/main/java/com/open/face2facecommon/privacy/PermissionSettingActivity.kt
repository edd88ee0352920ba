/*
 * Shows whether the app holds camera, location, phone-state, audio-recording and storage
 * permissions, each as a label set by the presenter. It also lets the user open the system
 * permission screen. The labels are filled on create and filled again when that screen returns
 * with this activity's request code.
 */
package com.open.face2facecommon.privacy

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.renlarel.base.BaseActivity
import com.renlarel.permission.PermissionSetting
import com.renlarel.permission.SupportFragmentActivitySource
import com.renlarel.presenter.RequiresPresenter
import com.open.face2facecommon.R

@RequiresPresenter(PermissionSettingPresenter::class)
class PermissionSettingActivity : BaseActivity<PermissionSettingPresenter>(), View.OnClickListener {

    /**
     * Request code passed to forwardSetting and checked in onActivityResult; only a result
     * carrying this value triggers a refresh.
     */
    private val requestCode=0x6666
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_setting)
        initTitle("权限设置")
        setView()
        findViewById<TextView>(R.id.tv_permission_setting_skip_system_setting).setOnClickListener(this)
    }

    /**
     * Each call overwrites its label from a fresh check, so running this again after the user
     * changes settings shows the new state; location checks two permission names in one call.
     */
    private fun setView() {
        //相机
        presenter.showPermissionStatus(findViewById(R.id.tv_permission_setting_camera),mContext,Manifest.permission.CAMERA)
        //定位
        presenter.showPermissionStatus(findViewById(R.id.tv_permission_setting_location),mContext,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
        //手机状态
        presenter.showPermissionStatus(findViewById(R.id.tv_permission_setting_mobile_phone),mContext,Manifest.permission.READ_PHONE_STATE)
        //录音
        presenter.showPermissionStatus(findViewById(R.id.tv_permission_setting_tape),mContext,Manifest.permission.RECORD_AUDIO)
        //存储
        presenter.showPermissionStatus(findViewById(R.id.tv_permission_setting_storage),mContext,Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The clicked view is ignored, since only the skip-to-system-settings label registers this
     * listener.
     */
    override fun onClick(v: View?) {
        val ps = PermissionSetting(SupportFragmentActivitySource(this))
        ps.forwardSetting(requestCode);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code and data are ignored: any return from settings is treated as a chance that
        // permissions changed.
        if (requestCode==this.requestCode){
            setView()
        }
    }
}
