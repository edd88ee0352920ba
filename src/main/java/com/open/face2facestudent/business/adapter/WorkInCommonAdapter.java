/*
 * Lists classmates' homework submissions for a work activity. Each row shows the author header,
 * content, optional images, a title, a grade icon and comment and attachment counts. setMyHomeWork
 * supplies the user's own submission and the activity. The own submission is hidden from the list,
 * and the activity's user id is sent when a row is tapped, so it should be called before rows are
 * tapped. A tap opens WorkDetailActivity for result through the hosting WorkActivity.
 */
package com.open.face2facestudent.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.business.work.WorkDetailActivity;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

public class WorkInCommonAdapter extends BaseQuickAdapter<HomeworkBean> {

    private AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * Used both as the Context for the detail Intent and to start it for result with request code
     * 100.
     */
    private WorkActivity workActivity;
    public boolean isShowRole;
    /**
     * Set only through setMyHomeWork and read in the row click handler.
     */
    ActivityBean activityBean;

    public WorkInCommonAdapter(int layoutResId, List<HomeworkBean> data, WorkActivity workActivity) {
        super(layoutResId, data);
        this.workActivity = workActivity;
    }

    /**
     * The user's own homework, compared by identification to hide that entry from the list.
     */
    private HomeworkBean myHomeWork;//自己的作业

    /**
     * Redraws all rows so the newly given own homework is hidden straight away.
     */
    public void setMyHomeWork(HomeworkBean myHomework, ActivityBean activityBean) {
        this.myHomeWork = myHomework;
        this.activityBean = activityBean;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeworkBean item) {
        final LinearLayout layout_content = helper.getView(R.id.layout_content);
        // A row whose identification matches the user's own homework is collapsed. The early
        // return also skips all binding and the click listener for it.
        if (!EmptyUtil.isEmpty(item) && !EmptyUtil.isEmpty(myHomeWork) && item.getIdentification() == myHomeWork.getIdentification()) {
            layout_content.setVisibility(View.GONE);
            return;
        }
        // Must be restored here, since a reused row may have been collapsed for the user's own
        // homework before.
        layout_content.setVisibility(View.VISIBLE);
        // 初始化top
        SimpleDraweeView top_pic = helper.getView(R.id.top_pic);
        avatarHelper.initAvatar(top_pic, item.getAvatar(), item.getUserId(),
                TApplication.getInstance().getClazzId() + "", item.getRole());
        helper.setText(R.id.top_name_tv, item.getUserName());
        helper.setText(R.id.top_role_tv, item.getRole());
        helper.setText(R.id.top_date_tv, DateUtil.getHHPMM(item.getCreateDate()));
        helper.setText(R.id.content_content_tv, item.getContent());

        List<ImageInfo> imageList = item.getImageList();
        NineGridView content_ngv = helper.getView(R.id.content_ngv);
        if (imageList != null && !imageList.isEmpty()) {
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageList);
            content_ngv.setAdapter(adapter);
            content_ngv.setVisibility(View.VISIBLE);
        } else {
            content_ngv.setVisibility(View.GONE);
        }

        helper.setText(R.id.content_title_tv, item.getTitle()); // 可能为空

        // The role text set above stays; when the badge is shown, CommityUtils.setRole also
        // applies its role-specific setup.
        helper.setVisible(R.id.top_role_tv, isShowRole);
        if (isShowRole) {
            TextView top_role_tv = helper.getView(R.id.top_role_tv);
            CommityUtils.setRole(top_role_tv, item.getRole());
        }
        //设置top status

        String status = item.getScoreLevel();
        String showStatus = item.getScoreStatus();
        ImageView imageViewStatus = helper.getView(R.id.top_status_iv);
        // The grade icon depends on both the score level and the score status.
        HomeWorkGradleUtil.setGradleIcon(status, showStatus, imageViewStatus);
        helper.setText(R.id.commont_count_tv, item.getCommentCount() + "");
        TextView ext_tv = helper.getView(R.id.ext_tv);
        // Attachment count is shown only when positive, e.g. 2 shows "2" and 0 hides the badge.
        if (item.getAttachmentCount() > 0) {
            ext_tv.setText(item.getAttachmentCount() + "");
            ext_tv.setVisibility(View.VISIBLE);
        } else {
            ext_tv.setVisibility(View.GONE);
        }
        // Extras carry the activity id, the author's identification from getUser and the
        // activity's user id; getUser and activityBean must not be null when the row is tapped.
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(workActivity, WorkDetailActivity.class);
                intent.putExtra("params1", item.getActivityId() + "");
                intent.putExtra("params2", item.getUser().getIdentification() + "");
                intent.putExtra("params3", activityBean.getUserId());
                workActivity.startActivityForResult(intent, 100);
            }
        });
    }

}
