/*
 * Fills each sign-in row from a LivingUserSignIn. It shows whether the sign-in is running, sets
 * the sign button's label and enabled state from the signed flag and status, and sends taps to the
 * presenter reached through the passed controller. A null controller leaves rows drawn but taps
 * inert.
 */
package com.open.face2facecommon.live

import android.view.View
import android.widget.TextView

import com.renlarel.adapter.OnionRecycleAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.open.face2facecommon.R
import com.open.face2facecommon.live.bean.LivingUserSignIn
import com.open.live.base.LivingCenterController
import com.open.live.base.LivingContract

/**
 * 功能描述：签到列表的适配器
 */
class LivingSignInListAdapter(val centerController: LivingCenterController<LivingContract>?) : OnionRecycleAdapter<LivingUserSignIn>(R.layout.item_living_signin_list, null) {
    lateinit var listener: View.OnClickListener
    override fun convert(helper: BaseViewHolder, item: LivingUserSignIn) {
        super.convert(helper, item)
        val signStatus = helper.getView<TextView>(R.id.signStatus);
        val signButton = helper.getView<TextView>(R.id.signButton)
        val signTime = helper.getView<TextView>(R.id.signTime)

        // Only status 1 counts as running; any other value, including unexpected ones, shows as
        // ended.
        signStatus.text = if (item.signStatus == 1) {
            "进行中";
        } else {
            "已结束"
        };
        // The signed flag wins over status: signedFlag 1 shows 已签到 whether or not the sign-in is
        // still running.
        if (item.signedFlag == 1) {
            signButton.text = "已签到"
        } else {
            if (item.signStatus == 1) {
                signButton.text = "签到"
            } else {
                signButton.text = "未签到"
            }
        }
        // The button is clickable only for an unsigned, running sign-in. For example, signedFlag 0
        // with signStatus 2 gives a disabled 未签到 button.
        signButton.isEnabled = item.signedFlag != 1 && item.signStatus == 1
        signButton.setOnClickListener {
            // Safe calls make the tap a no-op when the controller or its presenter is null.
            centerController?.liPresenter?.signStuDoing(item.id)
        }
        // Times are joined as given, so a null start or end prints as "null".
        signTime.text = "${item.startTime}-${item.endTime}"

    }

}
