/*
 * Runs a three-step flow for exporting personal information by email. Step 0 asks for an address
 * and checks it against regex. Step 1 shows the address and submits it through the presenter. Step
 * 2 confirms the submission. The step field drives everything, and showStepView redraws the layout
 * for it. Step 1 advances only when the presenter calls nextStep after a status 200 reply. The
 * retry and back buttons move the step backward.
 */
package com.open.face2facecommon.privacy

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.renlarel.base.BaseActivity
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.StrUtils
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.R
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_output_my_information.*
import rx.functions.Action0

@RequiresPresenter(OutoutMyInformationPresenter::class)
class OutputMyInformationActivity : BaseActivity<OutoutMyInformationPresenter>() {
    /**
     * Holds the current step: 0 for entry, 1 for confirm, 2 for done.
     */
    private var step=0;
    //正则表达式
    private val regex ="^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    private var emailAddress:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_output_my_information)
        initView()
        initListener()
    }

    private fun initView() {
        initTitle("")
        findViewById<View>(R.id.bottom_line).visibility=View.GONE
        tv_next.isEnabled=false
        tv_next.setOnClickListener {
            // The click is handled only when StrUtils.isFastClick(2000) returns true.
            if(StrUtils.isFastClick(2000)) {
                when (step) {
                    0 -> {
                        val str = cet_output_myinformation.text.toString().trim();
                        // On a valid address the when falls through to nextStep below. An invalid
                        // one shows a toast and returns, so the step stays at 0.
                        if (Pattern.compile(regex).matcher(str).find()) {
                            emailAddress = str
                        } else {
                            ToastUtils.show(mContext, "邮箱格式不正确")
                            return@setOnClickListener
                        }
                    }
                    // Submitting returns before nextStep. Advancing to step 2 is left to the
                    // presenter's completion callback, so a failed request keeps the user on step
                    // 1.
                    1 -> {
                        emailAddress?.let {
                            presenter.outputMyInformation(it)
                            return@setOnClickListener
                        }
                    }
                    2 -> {
                        finish()
                    }
                }
                // Reached directly only from step 0 after validation, and from step 2 after finish
                // has been requested.
                nextStep()
            }
        }
        // Visible only in step 1; it goes back to entry with the previously typed text still in
        // the field.
        tv_output_myinformation_retry.setOnClickListener {
                step = 0
                showStepView(step)
        }
        title_left_layout.setOnClickListener {
            // Back closes the screen from entry or from the confirmation, and steps back from 1 to
            // 0 instead of leaving mid-flow.
            if (step == 2||step==0) {
                finish()
            } else {
                step--
                showStepView(step)
            }
        }
    }

    /**
     * Public so the presenter can advance the flow once the server accepts the submission.
     */
    fun nextStep() {
        showStepView(++step)
    }

    private fun showStepView(step: Int) {
        when (step) {
            0 -> {
                iv_output_myinformation_icon.visibility = View.VISIBLE
                tv_output_myinformation.visibility = View.VISIBLE
                cet_output_myinformation.visibility = View.VISIBLE
                tv_output_myinformation_email.visibility = View.GONE
                tv_output_myinformation_retry.visibility=View.GONE
                tv_output_myinformation.text = "个人信息导出"
                tv_output_myinformation_hint.text = "头像、名称、账号等个人信息，将整理成文件发送到您的邮箱"
                tv_next.text = "下一步"
            }
            1 -> {
                iv_output_myinformation_icon.visibility = View.INVISIBLE
                tv_output_myinformation.visibility = View.GONE
                cet_output_myinformation.visibility = View.GONE
                tv_output_myinformation_email.visibility=View.VISIBLE
                tv_output_myinformation_retry.visibility=View.VISIBLE
                tv_output_myinformation_email.text=emailAddress.toString()
                tv_output_myinformation_hint.text = "文件将会被发送到以下邮箱"
                tv_next.text = "提交"
            }
            2 -> {
                iv_output_myinformation_icon.visibility = View.VISIBLE
                tv_output_myinformation.visibility = View.VISIBLE
                cet_output_myinformation.visibility = View.GONE
                tv_output_myinformation_email.visibility=View.GONE
                tv_output_myinformation_retry.visibility=View.GONE
                // vline is hidden only here. Step 2 can only be left by finishing, so no branch
                // needs to show it again.
                vline.visibility=View.GONE
                tv_output_myinformation.text = "已提交"
                tv_output_myinformation_hint.text = "个人信息文件将会发送到您的邮箱 \n "+emailAddress
                tv_next.text = "我知道了"
            }
        }
    }

    private fun initListener() {
        cet_output_myinformation.addTextChangedListener(TextWatchListener(Action0 {
            setFinishStatus()
        }))
    }

    private fun setFinishStatus() {
        // The button is enabled whenever the trimmed input is non-empty; the format check happens
        // only on click. For example, typing spaces alone keeps it disabled.
        tv_next.isEnabled=!TextUtils.isEmpty(cet_output_myinformation.text.toString().trim())
        if(tv_next.isEnabled)
        tv_next.setBackgroundResource(R.drawable.sort_drag_bg_circle)
        else
            tv_next.setBackgroundResource(R.drawable.sort_drag_light_bg_circle)
    }

    /**
     * Adapts an Action0 to TextWatcher and invokes it only after each text change; the other two
     * callbacks are no-ops.
     */
    private class TextWatchListener : TextWatcher {
        var callback: Action0?=null

        constructor(action: Action0){
            callback=action
        }

        override fun afterTextChanged(s: Editable) {
            callback?.call()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    }
}
