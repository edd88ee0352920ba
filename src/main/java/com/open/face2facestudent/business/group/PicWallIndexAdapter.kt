/*
 * Binds each PhotoWallBean to a card tile. The card is resized to the itemSize handed in by
 * PhotoWallView, and the cover image is loaded from the bean's transUrl.
 */
package com.open.face2facestudent.business.group

import android.util.Size
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.renlarel.adapter.OnionRecycleAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.factory.picturewall.PhotoWallBean
import com.open.face2facestudent.R

class PicWallIndexAdapter(var itemSize: Size, var itemDataCount: Int, var space: Int) :
    OnionRecycleAdapter<PhotoWallBean>(R.layout.item_pic_wall_index_rec, null) {

    override fun convert(helper: BaseViewHolder, item: PhotoWallBean) {
        val wallImage = helper.getView<SimpleDraweeView>(R.id.wallImageCover)
        val cardView=helper.getView<CardView>(R.id.card_view)
        cardView.layoutParams.height = itemSize.height
        cardView.layoutParams.width = itemSize.width
        // With 2 or 3 photos, the counts where PhotoWallView adds no footer tile, only the card at
        // position count − 1 gets a right margin of space; with 3 photos that is position 2.
        if ((itemDataCount == 2 || itemDataCount == 3) && helper.adapterPosition == (itemDataCount - 1)) {
            (cardView.layoutParams as FrameLayout.LayoutParams).rightMargin=space
        }
        ImageUtils.displayImage(mContext, wallImage, item.transUrl)
    }

}
