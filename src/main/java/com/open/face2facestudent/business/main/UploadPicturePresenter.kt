/*
 * Sends the photo URL and delete requests to the server on behalf of UploadPictureActivity.
 * onCreate registers one restartable request per id. deletePicture and upLoadPicture each store a
 * signed form in the shared projectBody and then start their id. The request factory reads
 * projectBody when it runs, so the body has to be set before start. Results go back to the
 * activity's uploadSuccess and deleteSuccess.
 */
package com.open.face2facestudent.business.main

import android.os.Bundle
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.renlarel.base.NetCompleteBack
import com.renlarel.factory.bean.OpenResponse
import com.renlarel.utils.DialogManager
import com.open.face2facecommon.ImgCommonPresenter
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.user.UpdatePicResult
import okhttp3.FormBody
import rx.Observable
import rx.functions.Func0

class UploadPicturePresenter : ImgCommonPresenter<UploadPictureActivity>() {

    /**
     * Both requests share this field, so whichever method ran last decides the body sent.
     */
    var projectBody: FormBody? = null

    /**
     * The ids are 1 for upload and 2 for delete. start() uses them to pick the request registered
     * in onCreate.
     */
    val REQUEST_UPLOAD = 1//图片上传
    val REQUEST_DELETE = REQUEST_UPLOAD + 1//图片删除

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_UPLOAD, Func0 {
            HttpMethods.getInstance().commonServerAPI.updateUserPhoto(projectBody)
        }, object : NetCallBack<UploadPictureActivity, UpdatePicResult>() {
            override fun callBack(v: UploadPictureActivity, bean: UpdatePicResult) {
                v.uploadSuccess(bean);
            }
        }, object : BaseToastNetError<UploadPictureActivity>() {
            override fun call(v: UploadPictureActivity, throwable: Throwable) {
                super.call(v, throwable)
            }
        })

        restartableFirst(REQUEST_DELETE, Func0 {
            HttpMethods.getInstance().commonServerAPI.deleteUserPhoto(projectBody) as Observable<OpenResponse<Any>>
        }, object : NetCompleteBack<UploadPictureActivity>() {
            override fun onComplete(v: UploadPictureActivity?, t: OpenResponse<*>) {
                // The loading view is closed whatever the status. deleteSuccess runs only for
                // status 200 with a view attached.
                DialogManager.getInstance().dismissNetLoadingView()
                if (t.status == 200 && v != null) {
                    v.deleteSuccess()
                }
            }
        }, BaseToastNetError())
    }

    fun deletePicture() {
        // The delete request sends a form signed from an empty map, with no extra fields.
        projectBody = signForm(HashMap())
        start(REQUEST_DELETE);
    }

    fun upLoadPicture(remoteUrl: String) {
        val params = HashMap<String, String>()
        // photoAddress carries the access URL returned by the upload.
        params.put("photoAddress", remoteUrl)
        projectBody = signForm(params)
        start(REQUEST_UPLOAD);
    }

}
