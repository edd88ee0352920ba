/*
 * Binds each NoticeExtBean to an item_notice_ext row, showing an icon picked from its file type
 * and its file name. One Action1 callback, set through setOnDetailClickListener, receives the
 * row's bean when the row's button is tapped. The callback is read at click time, so it can be set
 * before or after rows are bound.
 */
package com.open.face2facecommon.vote

import android.widget.ImageView
import android.widget.TextView

import com.renlarel.common.view.recyclerview.BaseQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.open.face2facecommon.R
import com.open.face2facecommon.utils.ResourceShareHelper

import rx.functions.Action1

//通知列表扩展信息适配器;
class NoticeExtAdapter(dataList:MutableList<NoticeExtBean>):BaseQuickAdapter<NoticeExtBean>(R.layout.item_notice_ext,dataList) {
    private var clickAction:Action1<NoticeExtBean>?=null
    private var resourceHelper=ResourceShareHelper();

    override fun convert(helper: BaseViewHolder, item: NoticeExtBean) {
        val ivIcon=helper.getView<ImageView>(R.id.noticeExtIcon)
        val tvTitle=helper.getView<TextView>(R.id.noticeExtTitle)
        val tvButton = helper.getView<TextView>(R.id.noticeExtButton)


        // The image resource id comes from ResourceShareHelper's mapping of the fileType string.
        ivIcon.setImageResource(resourceHelper.getResourceType(item.fileType))
        tvTitle.text=item.fileName
        tvButton.setOnClickListener {
            // If no listener has been set, the tap does nothing.
            clickAction?.call(item)
        }

    }

    fun setOnDetailClickListener(action: Action1<NoticeExtBean>){
        this.clickAction=action
    }
}
