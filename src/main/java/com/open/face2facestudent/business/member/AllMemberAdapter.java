/*
 * Adapts a list of member beans to rows that show an avatar and a name; getEmoid returns the emob
 * id of the item at a position.
 */
package com.open.face2facestudent.business.member;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.List;

public class AllMemberAdapter<P extends MemberManagmentBean> extends BaseQuickAdapter<P> {

    AvatarHelper avatarHelper = new AvatarHelper();

    public AllMemberAdapter(List<P> data) {
        super(R.layout.all_member_sticky_itme_layout, data);
    }

    /**
     * The position must be within 0..size-1 of the adapter data, or get throws.
     */
    public String getEmoid(int position) {
        return getData().get(position).getEmobid();
    }

    @Override
    protected void convert(BaseViewHolder helper, P item) {
        SimpleDraweeView imageView = helper.getView(R.id.iv_avatar);
        // The identification and the class id are turned into text by concatenating them with an
        // empty string.
        avatarHelper.initAvatar(imageView,item.getMiniAvatar(),""+item.getIdentification(),"" + TApplication.getInstance().getClazzId(),item.getRole());
        helper.setText(R.id.tv_clazz_member_name, item.getName());
    }

}
