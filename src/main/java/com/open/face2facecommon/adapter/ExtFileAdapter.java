/*
 * Binds a RecyclerView list of attached files: each row shows an icon picked from the file's type
 * string, the file name, an optional delete button and a divider that is hidden on the last row.
 * Taps on a row or on its delete button go to an OnExtFileClickListener with the row's current
 * adapter position. The listener must be set before rows bind, because click handlers are attached
 * only while binding. deleteItem removes an entry and rebinds every row, so the divider moves to
 * the new last row.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ExtfileEntity;
import com.open.face2facecommon.R;

public class ExtFileAdapter extends OnionRecycleAdapter<ExtfileEntity> {

    private OnExtFileClickListener onListClickListener;

    private boolean canBeDelete;

    /**
     * Starts with no data. The base adapter's mContext is filled here, and canBeDelete stays fixed
     * for the adapter's life.
     */
    public ExtFileAdapter(Context mContext, boolean canBeDelete) {
        super(R.layout.layout_ext_file, null);
        this.mContext = mContext;
        this.canBeDelete = canBeDelete;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExtfileEntity item) {
        super.convert(helper, item);
        ImageView extfileIcon = helper.getView(R.id.extfileIcon);
        TextView extfileName = helper.getView(R.id.extfileName);
        extfileIcon.setImageResource(getRecourceByType(item.getType()));
        final ImageView extfileDelete = helper.getView(R.id.extfileDelete);
        final View extLine = helper.getView(R.id.extLine);
        extfileName.setText(item.getName());
        if (canBeDelete) {
            extfileDelete.setVisibility(View.VISIBLE);
        } else {
            extfileDelete.setVisibility(View.GONE);
        }
        // With three items, the row at position 2 hides its divider and rows 0 and 1 show it.
        if ((getItemCount() - 1) == helper.getAdapterPosition()) {
            extLine.setVisibility(View.GONE);
        } else {
            extLine.setVisibility(View.VISIBLE);
        }
        // If no listener is set at bind time, the row gets no click handlers at all. A listener
        // set later only reaches rows bound after that.
        if (onListClickListener != null) {
            View convertView = helper.getConvertView();
            if (convertView != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the row is tapped, not when it is bound, so it
                        // stays correct after earlier rows are removed.
                        onListClickListener.onItemClick(helper.getAdapterPosition(), view, item);
                    }
                });
                // The handler is attached even when the button is GONE, so it can only fire while
                // canBeDelete makes the button visible.
                extfileDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onListClickListener.onItemDeleteClick(helper.getAdapterPosition(), view, item);
                    }
                });
            }
        }

    }

    public void deleteItem(int postion) {
        remove(postion);
        // This is a full refresh rather than a single-item notice, so the row that becomes last is
        // rebound and hides its divider.
        notifyDataSetChanged();
    }

    public void setListItemClickListener(OnExtFileClickListener onListItemClickListener) {
        this.onListClickListener = onListItemClickListener;
    }

    /**
     * 根据文件类型差异化显示出图标
     */
    private int getRecourceByType(String type) {
        // The match is exact and case-sensitive. Any other value, including null or "word", keeps
        // this fallback drawable.
        int recource = R.drawable.img_makework_fail;
        if ("WORD".equals(type)) {
            recource = R.drawable.img_makework_word;
        } else if ("PPT".equals(type)) {
            recource = R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(type)) {
            recource = R.drawable.img_makework_vidio;
        }
        return recource;
    }

}
