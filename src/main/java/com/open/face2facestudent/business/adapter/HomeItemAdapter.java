/*
 * Builds the home screen's activity rows. Each row gets a colored type tag, a title and an
 * optional status label. A chat-backed row also shows its unread count from the Hyphenate chat
 * client. Status labels come from a map keyed by each activity's identification, passed in at
 * construction. The Context used for colors and drawables is captured when a holder is created, so
 * binding relies on RecyclerView creating holders first. Click and long-click callbacks are
 * attached during binding, and only if a listener was registered beforehand.
 */
package com.open.face2facestudent.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.factory.bean.ActivityBean;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.open.face2facestudent.R;

import java.util.HashMap;
import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Maps an activity identification, as a String, to its status text; may be null, which hides
     * every status label.
     */
    private HashMap<String, String> map;
    /**
     * Set in onCreateViewHolder and used by onBindViewHolder and changeStatus.
     */
    private Context context;
    /**
     * The list passed to the constructor is kept and later cleared and refilled by setData, so the
     * caller's list changes with it.
     */
    private final List<ActivityBean> data;

    public HomeItemAdapter(List<ActivityBean> data, HashMap<String, String> map) {
        super();
        this.data = data;
        this.map = map;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the contents are replaced and
     * the whole list is redrawn.
     */
    public void setData(List<ActivityBean> datax) {
        if (datax == null)
            return;
        data.clear();
        data.addAll(datax);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does nothing if no listener is registered yet. The position is read when the event fires,
     * not when the row was bound.
     */
    protected void setUpItemEvent(final RecyclerView.ViewHolder holder, final Object o) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition, o);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, layoutPosition, o);
                    // Returning false leaves the long press unconsumed, so releasing the touch can
                    // still deliver the normal click as well.
                    return false;
                }
            });
        }

    }

    @Override
    public HomeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_child_item, parent, false);
        return new HomeItemAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeItemAdapter.ViewHolder holder, final int position) {
        final ActivityBean activityBean = data.get(position);
        // These holders are never put back in the recycle pool, so every row position gets its own
        // holder.
        holder.setIsRecyclable(false);
        int iconRes;

        String tag;
        String type = activityBean.getType();
        // The five fixed types each pick a tag color and label and hide the unread badge; anything
        // else is shown as a discussion.
        if ("QA".equals(type)) {
            iconRes = R.drawable.text_green_round_shap;
            holder.unread_msg_number.setVisibility(View.GONE);
            tag = "问答";
        } else if ("HOMEWORK".equals(type)) {
            iconRes = R.drawable.text_red_round_shap;
            holder.unread_msg_number.setVisibility(View.GONE);
            tag = "作业";
        } else if ("EVALUATION".equals(type)) {
            iconRes = R.drawable.text_pink_round_shap;
            holder.unread_msg_number.setVisibility(View.GONE);
            tag = "评价";
        } else if ("LEAVEMESSAGE".equals(type)) {
            iconRes = R.drawable.text_purple_round_shap;
            holder.unread_msg_number.setVisibility(View.GONE);
            tag = "留言";
        } else if ("INTROSPECTION".equals(type)) {
            iconRes = R.drawable.text_orange_round_shap;
            holder.unread_msg_number.setVisibility(View.GONE);
            tag = "反思";
        } else {
            // any other type is shown as a discussion
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(activityBean.getImId());
            // A missing conversation or a zero count hides the badge; e.g. 4 unread messages shows
            // "4".
            if (conversation != null && conversation.getUnreadMsgCount() > 0) {//有未读消息
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_number.setText(String.valueOf(conversation.getUnreadMsgCount()));
            } else {
                holder.unread_msg_number.setVisibility(View.GONE);
            }
            tag = "讨论";
            iconRes = R.drawable.text_blue_round_shap;
        }
        changeStatus(holder, activityBean);
        holder.tagTv.setText(tag);
        holder.tagTv.setBackground(context.getResources().getDrawable(iconRes));
        String courceTitle = activityBean.getTitle();
        holder.titleTv.setText(courceTitle);
        setUpItemEvent(holder, activityBean);
    }

    /**
     * The key is the identification rendered as a String, e.g. 42 becomes "42". A missing map or
     * key hides the label and stops here.
     */
    private void changeStatus(ViewHolder holder, ActivityBean o) {
        String format = String.valueOf(o.getIdentification());
        if (map != null && map.containsKey(format)) {
            holder.iv_status.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status.setVisibility(View.GONE);
            return;
        }
        String status = map.get(format);
        // Only "待提交" gets the orange text and border; every other status uses gray.
        if ("待提交".equals(status)) {
            holder.iv_status.setTextColor(context.getResources().getColor(R.color.txt_orange));
            holder.iv_status.setBackgroundResource(R.drawable.btn_white_orange_storke);
        } else {
            holder.iv_status.setTextColor(context.getResources().getColor(R.color.text_9));
            holder.iv_status.setBackgroundResource(R.drawable.btn_white_gray_storke);
        }
        holder.iv_status.setText(map.get(format));
    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four text views once per created holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tagTv;
        public TextView titleTv;
        public TextView unread_msg_number;
        public TextView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.home_child_tag_tv);
            titleTv = (TextView) itemView.findViewById(R.id.home_child_title_tv);
            unread_msg_number = (TextView) itemView.findViewById(R.id.unread_msg_number);
            iv_status = (TextView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * Both callbacks receive the row view, its position at event time and the ActivityBean bound
     * to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, Object o);

        void onItemLongClick(View v, int pos, Object o);
    }
}
