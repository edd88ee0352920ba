/*
 * Keeps an append-only list of chat messages and shows each one as a single TextView. Types 2 and
 * 5 show only their text, in grey or orange. Every other type shows the sender name and a
 * full-width colon before the text, with the name orange for type 3 and blue otherwise. Appends
 * notify only the inserted range, so rows already shown are not rebound.
 */
package com.open.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.live.base.model.LivingMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天区的消息列表。itemType：0 学员发言，3 老师/助教发言，2 系统消息，5 通知
 */
public class LivingMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * getData returns this list itself, not a copy, so a change made through it is not announced
     * to the RecyclerView.
     */
    private final List<LivingMsgBean> mData = new ArrayList<>();

    public LivingMsgListAdapter(Context context) {
        this.mContext = context;
    }

    public void appendMsg(LivingMsgBean msg) {
        mData.add(msg);
        notifyItemInserted(mData.size() - 1);
    }

    public void appendMsgList(List<LivingMsgBean> list) {
        int start = mData.size();
        mData.addAll(list);
        // list must not be null: addAll and size would throw a NullPointerException.
        notifyItemRangeInserted(start, list.size());
    }

    public List<LivingMsgBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // Converts 4 dp to pixels; at density 2.0 pad is 8 px, giving 16 px at the sides and 8 px
        // at top and bottom.
        int pad = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LivingMsgBean bean = mData.get(position);
        TextView textView = (TextView) holder.itemView;
        String context = bean.getContext() == null ? "" : bean.getContext();
        int type = bean.getItemType();
        if (type == 2 || type == 5) {
            textView.setTextColor(type == 2 ? Color.parseColor("#999999") : Color.parseColor("#F26E12"));
            textView.setText(context);
            return;
        }
        textView.setTextColor(Color.parseColor("#333333"));
        // A null sender still gets the colon, so the row then begins with "：".
        String name = (bean.getFromName() == null ? "" : bean.getFromName()) + "：";
        SpannableStringBuilder builder = new SpannableStringBuilder(name + context);
        // The span runs from 0 to name.length(), so it colors only the name and colon; the message
        // text keeps the #333333 set above.
        builder.setSpan(new ForegroundColorSpan(type == 3 ? Color.parseColor("#F26E12") : Color.parseColor("#3A8CF0")),
                0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
