/*
 * Binds one post-like row from a ContentCommonBean subtype: the author header with avatar, name,
 * role and date, then the body text, an optional image grid and a title. The role badge appears
 * only when isShowRole is set, and onConvert is called last so subclasses can add to or override
 * anything bound here.
 */
package com.open.face2facestudent.business.adapter;

import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ContentCommonBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

/**
 * 包含了top
 */
public class ContentCommonAdapter<P extends ContentCommonBean> extends BaseQuickAdapter<P> {
    /**
     * One helper is shared by all rows of this adapter.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * Read on every bind, so changing it only affects rows bound after the change unless the list
     * is refreshed.
     */
    public boolean isShowRole;


    public ContentCommonAdapter(int layoutResId, List<P> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, P item) {
        // 初始化top
        SimpleDraweeView top_pic = holder.getView(R.id.top_pic);
        // The class id from the application object is turned into a String by appending it to an
        // empty string.
        avatarHelper.initAvatar(top_pic, item.getAvatar(), item.getUserId(),
                TApplication.getInstance().getClazzId() + "", item.getRole());
        holder.setText(R.id.top_name_tv, item.getUserName());
        holder.setText(R.id.top_role_tv, item.getRole());
        holder.setText(R.id.top_date_tv, item.getDate());

        holder.setText(R.id.content_content_tv, item.getContent());

        List<ImageInfo> imageList = item.getImageList();
        NineGridView content_ngv = holder.getView(R.id.content_ngv);
        // A null or empty image list hides the grid; otherwise a new click adapter is built for
        // this row's images on each bind.
        if (imageList != null && !imageList.isEmpty()) {
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageList);
            content_ngv.setAdapter(adapter);
            content_ngv.setVisibility(View.VISIBLE);
        } else {
            content_ngv.setVisibility(View.GONE);
        }

        holder.setText(R.id.content_title_tv, item.getTitle()); // 可能为空

        // The role text set above stays in place; when the badge is shown, CommityUtils.setRole
        // also applies its role-specific setup to that view.
        holder.setVisible(R.id.top_role_tv, isShowRole);
        if (isShowRole) {
            TextView top_role_tv = holder.getView(R.id.top_role_tv);
            CommityUtils.setRole(top_role_tv, item.getRole());
        }
        onConvert(holder, item);
    }

    protected void onConvert(BaseViewHolder holder, ContentCommonBean item) {

    }

}
