/*
 * Fetches the current user's information for LookMyInformationActivity. A request factory is
 * registered under POST_MY_INFORMATION in onCreate, and getMyInformation later triggers it with
 * start. The two share formBody, which the factory reads at call time.
 */
package com.open.face2facecommon.privacy

import android.os.Bundle
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.basecommon.HttpMethods
import okhttp3.FormBody
import rx.Observable
import rx.functions.Func0

class LookMyInformationPresenter : CommonPresenter<LookMyInformationActivity>(){
    var POST_MY_INFORMATION = 1
    var formBody:FormBody? = null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The factory reads the formBody field when it is invoked, not when it is registered, so
        // it sends whatever getMyInformation last stored.
        restartableFirst(POST_MY_INFORMATION,object :Func0<Observable<OpenResponse<MyInforMationModel>>>{
            override fun call(): Observable<OpenResponse<MyInforMationModel>> {
                return HttpMethods.getInstance().commonServerAPI.getUserInfo(formBody)
            }
        },object :NetCallBack<LookMyInformationActivity,MyInforMationModel>(){
            override fun callBack(v: LookMyInformationActivity, model: MyInforMationModel?) {
                // A null model is dropped silently, and the screen keeps its empty fields.
                if(model!=null) {
                    view?.showView(model)
                }
            }
        },BaseToastNetError())


    }
    fun getMyInformation(){
        // Builds a signed form from an empty parameter map before start, because the registered
        // factory depends on formBody being set.
        formBody=signForm(HashMap<String, String>())
        start(POST_MY_INFORMATION)
    }
}
