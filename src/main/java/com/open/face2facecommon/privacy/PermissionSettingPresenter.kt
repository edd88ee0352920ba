/*
 * Sets a text label to the opened or not-opened wording from one hasPermissions check over all the
 * permission names passed, for the permission settings screen.
 */
package com.open.face2facecommon.privacy

import android.content.Context
import android.widget.TextView

import com.renlarel.permission.LightPermission
import com.open.face2facecommon.CommonPresenter

class PermissionSettingPresenter  : CommonPresenter<PermissionSettingActivity>(){

    private val open = "已开启"
    private val unopen = "未开启"

    fun showPermissionStatus(tv: TextView, mContext: Context, vararg permission: String){
       if(LightPermission.hasPermissions(mContext,*permission)){
           tv.text = open
       }else{
           tv.text = unopen
       }
    }
}
