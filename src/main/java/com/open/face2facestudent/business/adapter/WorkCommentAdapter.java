/*
 * Binds one comment row on a homework item: avatar, author name, role badge, creation date and
 * text. It then calls onConvert so subclasses can add their own binding afterwards.
 */
package com.open.face2facestudent.business.adapter;

import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.HomeworkBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.List;

public class WorkCommentAdapter extends BaseQuickAdapter<HomeworkBean> {

    /**
     * One avatar helper is shared by all rows.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();

    public WorkCommentAdapter(List<HomeworkBean> data) {
        super(R.layout.work_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean item) {
        SimpleDraweeView avatarView = helper.getView(R.id.work_comment_pic);
        // The class id from the application object is appended to an empty string to pass it as a
        // String.
        avatarHelper.initAvatar(avatarView, item.getAvatar(), item.getUserId(),
                TApplication.getInstance().getClazzId() + "", item.getRole());
        helper.setText(R.id.work_comment_name_tv, item.getUserName());

        // 设置role
        String role = item.getRole();
        TextView roleView = helper.getView(R.id.work_comment_role_tv);
        // CommonUtils applies the role to the role view; the raw role string is passed unchanged,
        // so a null role is handed on as well.
        CommonUtils.setRole(roleView, role);

        helper.setText(R.id.work_comment_date_tv, item.getCreateDate());
        helper.setText(R.id.work_comment_content_tv, item.getContent());
        // Called last so subclasses can override anything bound above.
        onConvert(helper, item);
    }

    protected void onConvert(BaseViewHolder helper, HomeworkBean item) {

    }
}
