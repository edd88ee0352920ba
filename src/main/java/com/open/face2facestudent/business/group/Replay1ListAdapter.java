/*
 * Binds first-level replies to a topic. Each row shows the reply text, up to two of its child
 * replies, and a report button shown only when the reply's user id matches the app's uid. Child
 * reply views are inflated fresh into the row's container on each bind after it is cleared, and a
 * see-more view appears when there is more than one child. The report button carries its reply as
 * a tag and passes it, with the topic id, to one shared helper whose update listener comes from
 * setUpdateListener.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.ReplyCommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.question.UserInfoCommonAdapter;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2;
import com.open.face2facestudent.helpers.CircleCommonHelper;

import java.util.List;

import rx.functions.Action1;

public class Replay1ListAdapter extends UserInfoCommonAdapter<Reply1> {
    CircleCommonHelper circleCommonHelper;
    private Action1 action1;
    /**
     * Topic id sent with every report made from this list.
     */
    long topicId;

    public Replay1ListAdapter(List<Reply1> data, long topicId) {
        super(R.layout.open_reply1_list_item, data);
        this.topicId = topicId;
        // isNeedRole is an inherited flag that is switched off for this list.
        isNeedRole=false;
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply1 item) {
        super.convert(helper, item);

        helper.setImageResource(R.id.btn_operate, R.drawable.icon_studenttalk_report);
        helper.setText(R.id.textSpeakContent, item.getContent());
        List<Reply2> subList = item.getChildren();
        LinearLayout llReply = (LinearLayout) helper.getView(R.id.ll_reply);
        // More than one child shows the link: two children show both plus the link, while a single
        // child shows alone with no link.
        if (subList.size() > 1) {
            helper.setVisible(R.id.tv_see_more, true);
        } else {
            helper.setVisible(R.id.tv_see_more, false);
        }
        // Row views are recycled, so without clearing the container, child replies of a previous
        // item would remain.
        llReply.removeAllViews();
        // show at most the first two sub-replies
        for (int i = 0; i < subList.size() && i < 2; i++) {
            View reply1Item = View.inflate(mContext, R.layout.item_reply, null);
            final TextView tvReply = (TextView) reply1Item.findViewById(R.id.tv_reply);
            llReply.addView(reply1Item);
            Reply2 reply2 = subList.get(i);
            // getToUser can be null for a reply aimed at no one, and then null is passed as the
            // target name.
            ReplyCommonUtils.initEva(mContext, reply2.getUser().getName(), String.valueOf(reply2.getUserId()), reply2.getToUser() == null ? null : reply2.getToUser().getName(), String.valueOf(reply2.getToUserId()), reply2.getContent(), reply2.getCreateDate(), tvReply);
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // One helper is created lazily and reused for every row.
        if (circleCommonHelper == null) {
            circleCommonHelper = new CircleCommonHelper();
        }
       // Reapplied on each bind, so a listener set after the first bind still reaches the helper.
       circleCommonHelper.setUpdateListener(action1);

            View btnOperate = helper.getView(R.id.btn_operate);
            if (TextUtils.equals( item.getUserId(), TApplication.getInstance().getUid())) {
                btnOperate.setVisibility(View.VISIBLE);
            } else {
                btnOperate.setVisibility(View.GONE);
            }
            // The tag lets the click handler read the reply currently bound to this view, even
            // after the view is recycled for another row.
            btnOperate.setTag(item);
            btnOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply1 reply1 = (Reply1) v.getTag();
                    // The identification and topic id are turned into strings by concatenation
                    // with an empty string.
                    circleCommonHelper.report((Activity) mContext, "" + reply1.getIdentification(), "" + topicId, reply1.getUserId());
                }
            });
        }

    /**
     * The listener only reaches the shared helper at the next convert call.
     */
    public void setUpdateListener(Action1 action1) {
        this.action1=action1;
    }
}
