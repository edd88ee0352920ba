/*
 * Loads the expert list. getRankByClazzId signs an empty parameter map into body and starts
 * REQUEST_LIST. That request's factory posts body to getExpertList, and on success it passes the
 * response content to KTActivity.updateList; errors go to the toast handler.
 */
package com.open.face2facecommon

import android.os.Bundle

import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.open.face2facecommon.basecommon.HttpMethods

import okhttp3.FormBody

class KTPresenter: CommonPresenter<KTActivity>() {
    val REQUEST_LIST = 1
    /**
     * The request factory reads this when the request starts, so it must be assigned before
     * start(REQUEST_LIST).
     */
    private var body: FormBody? = null
    val REQUEST_DELETE = 2

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_LIST, {
            HttpMethods.getInstance().commonServerAPI.getExpertList(this.body)
        }, object : NetCallBack<KTActivity, ExpertListBean>() {
            override fun callBack(v: KTActivity, expertBeans: ExpertListBean) {
                v.updateList(expertBeans.content)
            }
        }, object: BaseToastNetError<KTActivity>() {
            override fun call(v: KTActivity, throwable: Throwable) {
                super.call(v, throwable)
            }
        })
    }

    fun getRankByClazzId(){
        val map = HashMap<String, String>()
        this.body = signForm(map)
        start(REQUEST_LIST)
    }

    fun addIntegral(studentId:String, integral:String, reason:String) {
        val map = HashMap<String, String>()
        map.put("identification", studentId)
        map.put("integral", integral)
        map.put("reason", reason)
        start(REQUEST_DELETE)
    }
}
