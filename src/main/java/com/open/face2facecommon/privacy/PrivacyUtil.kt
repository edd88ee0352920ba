/*
 * Reads and writes the privacy-agreement flag, stored as a boolean under the key privacy in the
 * Config.SPAPPINFO preferences file. A flag that was never written reads as false, and savePrivacy
 * uses apply, so the write finishes in the background.
 */
package com.open.face2facecommon.privacy

import android.content.Context

import com.renlarel.base.BaseApplication
import com.renlarel.utils.Config

class PrivacyUtil {

    private val SPAPPINFO = Config.SPAPPINFO
    fun isPrivacyAgree():Boolean{
        val preferences = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE)
        return preferences.getBoolean("privacy", false)
    }

    fun savePrivacy(agree:Boolean){
        val preferences = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("privacy", agree)
        editor.apply()
    }
}
