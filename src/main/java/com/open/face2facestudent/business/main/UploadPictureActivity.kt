/*
 * Lets the user view, replace or delete their photo: a confirm dialog starts deletion, and the
 * change button asks for storage permission and then opens the image picker with a fixed crop
 * size. The picked image is scaled, then uploaded through the transfer manager the presenter
 * supplies. The upload's access URL goes back to the presenter, which posts it to the server. The
 * presenter then calls uploadSuccess or deleteSuccess to switch the button, preview and close icon
 * between the "has photo" and "no photo" states. The uploadWithOut flag from the intent picks the
 * starting state.
 */
package com.open.face2facestudent.business.main

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.renlarel.base.BaseApplication
import com.renlarel.base.FrecoFactory
import com.renlarel.common.view.CustomDialog
import com.renlarel.common.view.imagepicker.ImagePicker
import com.renlarel.common.view.imagepicker.bean.ImageItem
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity
import com.renlarel.permission.GrantedListener
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.Config
import com.renlarel.utils.DialogManager
import com.renlarel.utils.FileUtils
import com.renlarel.utils.ImageCompressUtils
import com.renlarel.utils.SdkCompat
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.entity.OSSInfoBean
import com.open.face2facecommon.user.UpdatePicResult
import com.open.face2facestudent.R
import com.open.face2facestudent.business.baseandcommon.BaseActivity
import com.open.face2facestudent.business.baseandcommon.TApplication
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferManager
import kotlinx.android.synthetic.main.activity_upload_picture.*
import java.io.File

@RequiresPresenter(UploadPicturePresenter::class)
class UploadPictureActivity : BaseActivity<UploadPicturePresenter>() {


    /**
     * These two values set both the picker's crop output and the scaling in onActivityResult, so
     * changing one changes both. The crop focus area is 200 larger each way: 613 by 731 with the
     * defaults.
     */
    companion object {
        var pictureWidth = 413;
        var pictureHeight = 531;
    }

    /**
     * When true, the picker opens as soon as the screen is created, and cancelling it closes the
     * screen. uploadSuccess sets it back to false.
     */
    private var uploadWithOut = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_picture)
        uploadWithOut = intent.getBooleanExtra("uploadWithOut", false);
        // Only read in the else branch below, to show the existing photo.
        val remoteUrl = intent.getStringExtra("remoteUrl")
        initTitle("我的电子照片")

        pictureColse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog: CustomDialog = CustomDialog(mContext);
                dialog.setModel(2)
                dialog.setMessage("确定要删除照片吗?")

                dialog.setLeftBtnListener("删除", object : CustomDialog.DialogListener {
                    override fun doClickButton(button: Button?, customDialog: CustomDialog?) {
                        // The loading view stays up until the presenter's delete completion
                        // callback dismisses it.
                        DialogManager.getInstance().showNetLoadingView(mContext, "删除中...")
                        getPresenter().deletePicture();
                    }
                })
                dialog.setRightBtnListener("取消", null)
                dialog.show()
            }
        })

        pictureChange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker is only configured and opened inside the granted callback, so nothing
                // opens if permission is refused.
                requestPermission(Config.getPermissionHint(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : GrantedListener<List<String>> {
                    override fun permissionSuccess(t: List<String>?) {
                        val imagePicker = ImagePicker.getInstance();
                        imagePicker.isShowCamera = true;
                        imagePicker.outPutX = pictureWidth
                        imagePicker.outPutY = pictureHeight
                        imagePicker.focusWidth = pictureWidth + 200
                        imagePicker.focusHeight =
                            pictureHeight + 200
                        TApplication.getInstance().changePickerModeAndClear(false, 1)

                        val intent = Intent(mContext, ImageGridActivity::class.java)
                        // Request code 99 is the one onActivityResult matches.
                        startActivityForResult(intent, 99)
                    }
                }, *SdkCompat.getSdCardPermission())
            }
        })


        if (uploadWithOut) {
            // The permission request and picker start from onCreate itself, and the labels below
            // are still set right after.
            pictureChange.performClick();
            pictureChange.text = "上传"
            pictureChange.setBackgroundResource(R.drawable.upload_btn_bg);
            pictureChange.setTextColor(Color.WHITE);
        } else {
            FrecoFactory.getInstance().disPlay(picture, remoteUrl);
            pictureColse.visibility = View.VISIBLE;
            pictureChange.text = "更换"
            pictureChange.setBackgroundResource(R.drawable.upload_btn_bg_1);
            pictureChange.setTextColor(Color.parseColor("#9FA7B5"));
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("requestCode:" + requestCode + " resultCode:" + resultCode)
        if (requestCode == 99) {
            // Only result code 1004 is treated as a returned selection, and 0 as a cancel. Any
            // other code is ignored.
            if (resultCode == 1004) {
                if (data != null) {
                    val extra = data.getSerializableExtra("extra_result_items")
                    val images: ArrayList<ImageItem>? = extra as ArrayList<ImageItem>
                    if (images != null && images.size > 0) {
                        val imagePicker = ImagePicker.getInstance()
                        imagePicker.setCropDefaultSetting();
                        // Only the first selected image is used, even if more came back.
                        val item = images[0]
                        val path = item.path
                        // The scaled copy, not the original file at path, is what gets uploaded.
                        // Its file name becomes the object name.
                        val scaledImage = ImageCompressUtils.getScaledImage(
                            BaseApplication.getInstance().getApplicationContext(),
                            path,
                            pictureWidth,
                            pictureHeight
                        )
                        val fil = File(scaledImage)
                        System.out.println(fil.absolutePath)
                        item.compressUrl = scaledImage
                        val fileName = FileUtils.getFileNameFromPath(scaledImage)

                        getPresenter().checkImgHeightAndWidth(item)
                        // The loading view is shown inside the callback, so it appears only once
                        // the presenter has handed over a manager and bucket info.
                        getPresenter().asyncGetOSSTokenclient(
                            "USER_AVATAR"
                        ) { manager: TransferManager, ossInfoBean: OSSInfoBean ->
                            DialogManager.getInstance()
                                .showNetLoadingView(mContext, "上传中...")
                            // The object key is objectDir followed by the file name: with "dir/"
                            // and "a.jpg" the key is "dir/a.jpg".
                            val put = manager.upload(ossInfoBean.bucket, ossInfoBean.objectDir + fileName, scaledImage, "")
                            put.setCosXmlResultListener(object : CosXmlResultListener {
                                // The access URL goes to upLoadPicture, which posts it to the
                                // server and, on success, calls uploadSuccess.
                                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                                    var accessUrl = result.accessUrl
                                    getPresenter().upLoadPicture(accessUrl);
                                    println(accessUrl)
                                }

                                // Both client and service errors end up here. The loading view is
                                // closed and a toast is shown, with no automatic retry.
                                override fun onFail(
                                    request: CosXmlRequest,
                                    clientException: CosXmlClientException?,
                                    serviceException: CosXmlServiceException?
                                ) {
                                    DialogManager.getInstance().dismissNetLoadingView()
                                    ToastUtils.showShort("上传失败,请重试")
                                }

                            })
                        }

                    } else {
                        showToast(R.string.select_pick_none)
                    }
                }
            } else if (resultCode == 0) {
                // In upload-without mode a cancelled pick leaves nothing to show, so the screen
                // closes. In the other mode it stays open.
                if (uploadWithOut) {
                    finish()
                }
            }
        }
    }


    /**
     * Called by the presenter only when the delete response has status 200. It resets the screen
     * to the upload state but leaves uploadWithOut false, so a later cancelled pick does not close
     * the screen.
     */
    fun deleteSuccess() {
        pictureColse.visibility = View.INVISIBLE;
        pictureChange.text = "上传"
        pictureChange.setBackgroundResource(R.drawable.upload_btn_bg);
        pictureChange.setTextColor(Color.WHITE);
        picture.setImageURI("");
        ToastUtils.showShort("删除成功")
    }

    /**
     * The preview shows the address the server returned, not the local scaled file.
     */
    fun uploadSuccess(bean: UpdatePicResult) {
        pictureColse.visibility = View.VISIBLE;
        pictureChange.text = "更换"
        pictureChange.setBackgroundResource(R.drawable.upload_btn_bg_1);
        pictureChange.setTextColor(Color.parseColor("#9FA7B5"));
        FrecoFactory.getInstance().disPlay(picture, bean.getPhotoAddress());
        uploadWithOut = false
        ToastUtils.showShort("上传成功")
    }

}
