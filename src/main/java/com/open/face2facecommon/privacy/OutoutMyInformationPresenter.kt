/*
 * Asks the server to send the user's information to a given email address, and reports success
 * back to OutputMyInformationActivity. outputMyInformation shows a loading dialog, stores a signed
 * form holding the email in formBody, and starts the request registered in onCreate. On completion
 * the dialog is closed, and the activity is moved to its next step.
 */
package com.open.face2facecommon.privacy

import android.os.Bundle
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCompleteBack
import com.renlarel.factory.bean.OpenResponse
import com.renlarel.utils.DialogManager
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.basecommon.HttpMethods
import okhttp3.FormBody
import rx.Observable
import rx.functions.Func0

class OutoutMyInformationPresenter : CommonPresenter<OutputMyInformationActivity>() {
    var OUTPUT_MY_INFORMATION = 1
    var formBody: FormBody? = null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(OUTPUT_MY_INFORMATION, object : Func0<Observable<OpenResponse<Any>>> {
            override fun call(): Observable<OpenResponse<Any>> {
                return HttpMethods.getInstance().commonServerAPI.outputMyInformation(formBody)
            }
        }, object : NetCompleteBack<OutputMyInformationActivity>() {

            // Dismisses the loading dialog on every completion, but advances the screen only when
            // a response exists with status 200 and the activity is still attached. Any other
            // status leaves the user on the confirm step.
            override fun onComplete(v: OutputMyInformationActivity?, t: OpenResponse<*>?) {
                DialogManager.getInstance().dismissNetLoadingView()
                if (t != null&&t.status==200&&v!=null) {
                    v.nextStep()
                }
            }

        }, BaseToastNetError())


    }

    fun outputMyInformation(email: String) {
        // Shown before the request starts and closed only in onComplete.
        DialogManager.getInstance().showNetLoadingView(view,"正在提交,请稍后...")
        val map=HashMap<String,String>()
        map.put("email",email)
        formBody = signForm(map)
        start(OUTPUT_MY_INFORMATION)
    }
}
