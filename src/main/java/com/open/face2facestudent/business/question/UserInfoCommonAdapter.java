/*
 * Binds each UserCommonInfo item to a list row: avatar, user name, an optional role label, date
 * and content. The class is generic over subtypes of UserCommonInfo, so one row binding serves
 * lists of any such item.
 */
package com.open.face2facestudent.business.question;

import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserCommonInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

public class UserInfoCommonAdapter<P extends UserCommonInfo> extends BaseQuickAdapter<P> {

    AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * When false, convert never touches top_role_tv, so the role label keeps whatever the layout
     * or an earlier bind left in it.
     */
    protected boolean isNeedRole = true;

    public UserInfoCommonAdapter(int layoutResId, List<P> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, P item) {
        SimpleDraweeView imgPic = (SimpleDraweeView) helper.getView(R.id.imgPic);
        // The avatar is set up from the item's avatar, user id and role, plus the current class
        // id, which is turned into a String by appending "".
        avatarHelper.initAvatar(imgPic, item.getAvatar(), item.getUserId(), TApplication.getInstance().getClazzId()+"",item.getRole());
        helper.setText(R.id.textSpeakUserName, item.getUserName());

        if (isNeedRole) {
            TextView tvRole = (TextView) helper.getView(R.id.top_role_tv);
            CommityUtils.setRole(tvRole, item.getRole());
        }


        helper.setText(R.id.textSpeakTime, item.getDate());
        helper.setText(R.id.textSpeakContent, item.getContent());

    }
}
