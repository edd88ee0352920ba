/*
 * Fills the cards of a pager with photo wall entries. Each card loads the entry's transformed
 * image URL into its cover and shows the entry's text below it. Only taps on the cover are
 * reported, through the nested PagerClickListener, together with the entry and the position the
 * card was bound at.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlarel.adapter.CardviewAdapter;
import com.renlarel.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

public class PicWallTopPagerAdapter extends CardviewAdapter<PhotoWallBean> {

    private PagerClickListener pagerClickListener;

    private Context mContext;

    /**
     * Starts with no data. The context is kept for ImageUtils image loading.
     */
    public PicWallTopPagerAdapter(Context mContext) {
        super(R.layout.item_pic_wall_index, null);
        this.mContext = mContext;
    }

    public void setOnPagerClickListener(PagerClickListener pagerClickListener) {
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    protected void convert(final View view, final PhotoWallBean item,final int position) {
        SimpleDraweeView wallImageCover = (SimpleDraweeView) view.findViewById(R.id.wallImageCover);
        TextView wallDesc = (TextView) view.findViewById(R.id.wallDesc);
        ImageUtils.displayImage(mContext, wallImageCover, item.getTransUrl());
        wallDesc.setText(item.getContent());
        // The listener is looked up at tap time, so setOnPagerClickListener also works after cards
        // are bound. A tap made before any listener is set is ignored.
        wallImageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerClickListener != null) {
                    // The position passed here is the one captured when the card was bound; it is
                    // not read again on click.
                    pagerClickListener.onItemClick(view, item,position);
                }
            }
        });
    }


    public interface PagerClickListener{
        void onItemClick(View view, PhotoWallBean photoWallBean,int postion);
    }
}
