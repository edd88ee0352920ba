/*
 * Binds BroadSpeak items to content_common_item rows. convert sets the avatar from the item's
 * avatar, user id and role plus the current class id. It then shows the item's pictures in a
 * nine-grid, or hides the grid when there are none. Last it calls onConvert so a subclass can bind
 * the rest of the row.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<BroadSpeak> {
    public boolean isNeedShowCrowdName = true;
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private AvatarHelper avatarHelper = new AvatarHelper();

    public WorkAdapter(List<BroadSpeak> data) {
        super(R.layout.content_common_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak item) {
        SimpleDraweeView avatarView = helper.getView(R.id.top_pic);
        avatarHelper.initAvatar(avatarView, item.getAvatar(), item.getUserId(),
                TApplication.getInstance().getClazzId() + "", item.getRole());
        List<ImageInfo> imageInfo = item.getPictures();
        NineGridView imgesView = helper.getView(R.id.content_ngv);
        // getPictures must return a list, since isEmpty is called on it directly. Visibility is
        // set in both branches because row views are reused between items.
        if (imageInfo.isEmpty()) {
            imgesView.setVisibility(View.GONE);
        } else {
            imgesView.setVisibility(View.VISIBLE);
            // A fresh click adapter is built on every bind so a reused row never keeps the
            // previous item's pictures.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
            imgesView.setAdapter(adapter);
        }
        onConvert(helper, item);

    }

    /**
     * Empty hook called at the end of convert. Subclasses override it to bind anything beyond the
     * avatar and pictures.
     */
    protected  void onConvert(BaseViewHolder helper,BroadSpeak item){

    }

}
