/*
 * Presenter for the privacy screen: it registers the account log-off request under DELETE_USER and
 * shows one reusable confirmation dialog. deleteUser signs an empty form into formBody and starts
 * the request. The registered factory reads formBody only when it runs, so the field must be set
 * before start. A status of 200 calls the view's logOffSuccess, and network errors go to
 * BaseToastNetError.
 */
package com.open.face2facecommon.privacy

import android.content.Context
import android.os.Bundle
import android.widget.Button

import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCompleteBack
import com.renlarel.common.view.CustomDialog
import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.R
import com.open.face2facecommon.basecommon.HttpMethods

import java.util.HashMap

import okhttp3.FormBody

import rx.Observable
import rx.functions.Action0
import rx.functions.Func0

class PrivacyPresenter : CommonPresenter<PrivacyActivity>() {
    //自定义弹框
    var dialog: CustomDialog? = null

    var formBody: FormBody? = null

    var DELETE_USER = 1

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // 注销用户
        restartableFirst(DELETE_USER, Func0<Observable<OpenResponse<Any>>> { HttpMethods.getInstance().commonServerAPI.logOffUser(formBody) as Observable<OpenResponse<Any>> },
                object : NetCompleteBack<PrivacyActivity?>() {
                    override fun onComplete(v: PrivacyActivity?, t: OpenResponse<*>?) {
                        // Any other status, or a null response, is dropped without feedback here.
                        if (t != null && t.status == 200) {
                            view?.logOffSuccess()

                        }
                    }
                }, BaseToastNetError<PrivacyActivity?>())
    }

    fun deleteUser(){
        val stringMap: HashMap<String, String> = HashMap()
        // The map is empty, so the body holds only what signForm puts in.
        formBody = signForm(stringMap)
        start(DELETE_USER)
    }

    fun showDialog(context: Context, type:Int, action: Action0){
        if(dialog==null){
            dialog = CustomDialog(context)
        }
        dialog?.setTitle("温馨提示")
        // Type 0 gives the log-off warning; every other value gives the revoke-agreement warning.
        if (type == 0){
            dialog?.setMessage("注销账号将不能再登录使用，并且账号将无法恢复，是否确定注销？")
        }else{
            dialog?.setMessage("如您撤回隐私协议，将无法使用本应用的全部功能，是否确定撤回？")
        }
        dialog?.setRightBtnColor(context.resources.getColor(R.color.main_color))
        dialog?.setLeftBtnColor(context.resources.getColor(R.color.text_6))
        // Only the right button gets a listener here, and it runs the caller's action.
        dialog?.setRightBtnListener("确定", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button?, dialog: CustomDialog?) {
                action.call()
            }
        })
        dialog?.show()
    }

}
