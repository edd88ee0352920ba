/*
 * Holds one row per class and keeps the rows sorted in descending order by the last chosen field.
 * Every data change ends in reOrderByField, which sorts by the stored mOrderType and then redraws
 * the whole list. The three TYPE constants pick online rate, online count or message count; any
 * other value sorts by message count.
 */
package com.open.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.live.base.LivingCenterController;
import com.open.live.base.model.MergeClassBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 合班直播中各班级的在线率、在线人数与发言数，可按其中一项从高到低排序
 */
public class MergeClassInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ONLINE_RATE = 1;
    public static final int TYPE_ONLINE_COUNT = 2;
    public static final int TYPE_MSG_COUNT = 3;

    private final Context mContext;
    private final List<MergeClassBean> mData = new ArrayList<>();
    /**
     * Starts as online rate; each reOrderByField call replaces it, so later updates keep the same
     * order.
     */
    private int mOrderType = TYPE_ONLINE_RATE;

    public MergeClassInfoListAdapter(Context context, LivingCenterController centerController) {
        this.mContext = context;
    }

    public void setAllNewData(List<MergeClassBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        // The list is cleared even for a null argument, so null leaves the adapter empty.
        reOrderByField(mOrderType);
    }

    /** list 为空时只按当前排序重新整理 */
    public void refreshNewDataList(List<MergeClassBean> list) {
        if (list != null) {
            setAllNewData(list);
        } else {
            reOrderByField(mOrderType);
        }
    }

    /** 用新的班级数据替换同一班级的旧数据 */
    public void updateSourceData(MergeClassBean classInfo) {
        for (int i = 0; i < mData.size(); i++) {
            // Class ids are matched with TextUtils.equals. The first match is replaced, and a
            // class not yet listed is appended; the list is resorted either way.
            if (TextUtils.equals(mData.get(i).getClazzId(), classInfo.getClazzId())) {
                mData.set(i, classInfo);
                reOrderByField(mOrderType);
                return;
            }
        }
        mData.add(classInfo);
        reOrderByField(mOrderType);
    }

    public void reOrderByField(final int type) {
        mOrderType = type;
        Collections.sort(mData, new Comparator<MergeClassBean>() {
            @Override
            public int compare(MergeClassBean o1, MergeClassBean o2) {
                // o2 is compared before o1 so the larger value comes first; rates 0.3 and 0.8 sort
                // as 0.8, 0.3. Collections.sort is stable, so ties keep their previous order.
                if (type == TYPE_ONLINE_RATE) {
                    return Float.compare(o2.getOnlineRate(), o1.getOnlineRate());
                } else if (type == TYPE_ONLINE_COUNT) {
                    return Integer.compare(o2.getOnlineStudentCount(), o1.getOnlineStudentCount());
                }
                return Integer.compare(o2.getDiscussMsgCount(), o1.getDiscussMsgCount());
            }
        });
        // A resort can move any row, so the whole list is redrawn rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A rate of at most 1 is read as a fraction and multiplied by 100, while a larger one is
        // shown as is; 0.756 shows as 76% and 85 as 85%. %.0f rounds, and %% prints the percent
        // sign.
        MergeClassBean bean = mData.get(position);
        ((TextView) holder.itemView).setText(String.format(Locale.CHINA, "%s    在线率 %.0f%%    在线 %d/%d    发言 %d",
                bean.getClazzName(), bean.getOnlineRate() <= 1 ? bean.getOnlineRate() * 100 : bean.getOnlineRate(), bean.getOnlineStudentCount(),
                bean.getTotalStudentCount(), bean.getDiscussMsgCount()));
    }
}
