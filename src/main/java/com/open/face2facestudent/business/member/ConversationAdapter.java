/*
 * Binds each IMConversation of the shared list to a row, drawing group rows and one-to-one rows
 * through different helpers. Server data on groups, keyed by IM group id, is merged in through
 * putGroupInfo. Merging rebinds every row, so group names and the known-group flag show up after
 * the fact. Click and delete callbacks are optional fields read at tap time, so they can be set
 * before or after binding.
 */
package com.open.face2facestudent.business.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.renlarel.base.im.IMConversation;
import com.renlarel.base.im.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import easeui.utils.EaseCommonUtils;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * Rows of the conversation list: avatar, name, last message, its time and the unread count.
 * A tap reports (is the class group, is a known discussion group, conversation); the delete
 * button reports (button, conversation).
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {
    private final Context context;
    private final List<IMConversation> list;
    private final int layoutId;
    /**
     * Later items with the same id replace earlier ones; entries are never removed.
     */
    private final Map<String, ChatGroupItem> groupInfo = new HashMap<>();
    private Action3<Boolean, Boolean, IMConversation> onItemClick;
    private Action2<View, IMConversation> onDelete;

    public ConversationAdapter(Context context, List<IMConversation> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnItemClickAction3(Action3<Boolean, Boolean, IMConversation> action) {
        onItemClick = action;
    }

    public void setDeleteConversationAction2(Action2<View, IMConversation> action) {
        onDelete = action;
    }

    /**
     * items must not be null; the fragment's addGroupInfoIntoMap checks this before calling.
     */
    void putGroupInfo(List<ChatGroupItem> items) {
        for (ChatGroupItem item : items) {
            groupInfo.put(item.imId, item);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final IMConversation c = list.get(position);
        String groupId = c.getGroupId();
        // One-to-one conversations have no group id, so item stays null and the known-group flag
        // is false for them.
        final ChatGroupItem item = groupId == null ? null : groupInfo.get(groupId);
        IMMessage last = c.getLastMessage();
        if (c.isGroup()) {
            // The shown group name is the server's non-empty name if there is one, otherwise the
            // conversation's own show name.
            EaseUserUtils.setGroupView(groupId, TApplication.getInstance().getGroupImId(), h.avatar,
                    c.getFaceUrl(), h.name, item != null && !TextUtils.isEmpty(item.name) ? item.name : c.getShowName());
        } else {
            EaseUserUtils.setUserView(context, last, c.getTimConversation().getUserID(), h.avatar, h.name);
        }
        h.message.setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, context));
        // getMsgTime is passed to Date as milliseconds. A message from 5 March at 14:07 shows as
        // "03-05 14:07", with no year.
        h.time.setText(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        int unread = c.getUnreadMsgCount();
        // INVISIBLE keeps the badge's space, so rows with and without unread messages line up.
        h.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        // For example, 150 unread shows "99+" and 7 shows "7"; a count of 0 is set too but hidden.
        h.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Listeners are set on every bind because holders are recycled; each captures this row's
        // conversation and flags. The first flag is true only for the class group.
        h.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.call(TextUtils.equals(groupId, TApplication.getInstance().getGroupImId()), item != null, c);
            }
        });
        // Layouts without btn_delete leave delete null, so the delete action is simply not
        // offered.
        if (h.delete != null) {
            h.delete.setOnClickListener(v -> {
                if (onDelete != null) {
                    onDelete.call(v, c);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks each row view up once per holder, so binding does no view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name, message, time, unread;
        final View delete;

        Holder(View v) {
            super(v);
            avatar = v.findViewById(R.id.avatar);
            name = v.findViewById(R.id.name);
            message = v.findViewById(R.id.message);
            time = v.findViewById(R.id.time);
            unread = v.findViewById(R.id.unread_msg_number);
            delete = v.findViewById(R.id.btn_delete);
        }
    }
}
