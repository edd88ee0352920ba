/*
 * Shows a centered face-recognition confirmation dialog whose text contains a tappable protocol
 * link. The constructor inflates the layout, sets its width to screenWidth in landscape, and makes
 * the link open BrowserActivity with the protocol URL and a title. Callers then chain
 * setCancelBtnListener and setConfirmListener.
 */
package com.renlarel.common.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlarel.R
import com.renlarel.base.BrowserActivity
import com.renlarel.helper.SpannableHelper

/**
 * 人脸识别 确认dialog
 */

class LivingConfirmDialog(context:Activity, isOrientationLand:Boolean, screenWidth:Int) : Dialog(context,R.style.MyDialog2){
    private val dialogLayout : RelativeLayout?
    private val cancle : Button
    private val okBtn :Button
    init {
        setContentView(R.layout.dialog_living_confirm_layout)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Neither the back key nor a tap outside closes the dialog, so the buttons are left to
        // close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        dialogLayout = findViewById(R.id.dialog_layout)
        cancle = findViewById(R.id.cancle)
        okBtn = findViewById(R.id.ok)
        if(isOrientationLand){
            // A zero width is skipped, so in landscape with screenWidth 0 the layout keeps its XML
            // width; in portrait screenWidth is ignored.
            if(dialogLayout!=null && screenWidth!=0){
                dialogLayout.layoutParams.width = screenWidth
            }
        }
        var protocolDetail=findViewById<TextView>(R.id.protocolDetail)
        var tvHelper = SpannableHelper("您可通过阅读完整版【人脸协议】来了解详细信息。")
        tvHelper.partTextViewClick("【人脸协议】", View.OnClickListener {
            val intent = Intent(this@LivingConfirmDialog.context, BrowserActivity::class.java)
            intent.putExtra("params1", "https://protocol.example/newFace.html")
            intent.putExtra("params2", "详情")
            context.startActivity(intent)
        })
        tvHelper.partTextViewColor("【人脸协议】",Color.parseColor("#FE7E24"))
        protocolDetail.text = tvHelper
        // Without LinkMovementMethod the clickable span would not respond to taps.
        protocolDetail.movementMethod = LinkMovementMethod.getInstance()
    }
    fun setCancelBtnListener(onClickListener: DialogInterface.OnClickListener):LivingConfirmDialog{
        cancle.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the listener runs, and which is 0 for both buttons,
            // so a shared listener cannot tell them apart by it.
            onClickListener.onClick(this,0)
        }
        return this
    }
    fun setConfirmListener(onClickListener: DialogInterface.OnClickListener) :LivingConfirmDialog{
        okBtn.setOnClickListener {
            dismiss()
            onClickListener.onClick(this,0)
        }
        return this
    }
}
