/*
 * Binds a RecyclerView list of files attached to a work request. Each row shows a type icon, the
 * file name, a download button when enabled, a divider hidden on the last row and an optional
 * background colour. Row taps and download taps go to an OnWorkRequestExtClickListener with the
 * row's current adapter position. The listener must be set before rows bind, because handlers are
 * attached only while binding. The download button reuses the view with id extfileDelete.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ExtfileEntity;
import com.open.face2facecommon.R;

public class WorkRequestExtFileAdapter extends OnionRecycleAdapter<ExtfileEntity> {

    private OnWorkRequestExtClickListener onListClickListener;

    private boolean canBeDownload;

    private int itemColor;

    public WorkRequestExtFileAdapter(Context mContext, boolean canBeDownload) {
        super(R.layout.item_workrequest_ext_file, null);
        this.mContext = mContext;
        this.canBeDownload = canBeDownload;
    }

    /**
     * Works like the two-argument form but also sets a row background. Passing 0 leaves the
     * layout's own background.
     */
    public WorkRequestExtFileAdapter(Context mContext, boolean canBeDownload, int itemColor) {
        super(R.layout.item_workrequest_ext_file, null);
        this.mContext = mContext;
        this.canBeDownload = canBeDownload;
        this.itemColor = itemColor;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExtfileEntity item) {
        super.convert(helper, item);
        // 0 is the field's default, so a colour value of 0 (fully transparent) is never applied by
        // this check.
        if (itemColor != 0) {
            LinearLayout ll = ((LinearLayout) helper.getView(R.id.ext_item_layout));
            ll.setBackgroundColor(itemColor);
        }
        ImageView extfileIcon = helper.getView(R.id.extfileIcon);
        TextView extfileName = helper.getView(R.id.extfileName);
        extfileIcon.setImageResource(getRecourceByType(item.getType()));
        final ImageView extfileDelete = helper.getView(R.id.extfileDelete);
        final View extLine = helper.getView(R.id.extLine);
        extfileName.setText(item.getName());
        if (canBeDownload) {
            extfileDelete.setVisibility(View.VISIBLE);
        } else {
            extfileDelete.setVisibility(View.GONE);
        }
        // With four items, only position 3 drops its divider.
        if ((getItemCount() - 1) == helper.getAdapterPosition()) {
            extLine.setVisibility(View.GONE);
        } else {
            extLine.setVisibility(View.VISIBLE);
        }
        // Without a listener at bind time, rows get no handlers. A listener set later takes effect
        // only for rows bound afterwards.
        if (onListClickListener != null) {
            View convertView = helper.getConvertView();
            if (convertView != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onListClickListener.onExtClick(helper.getAdapterPosition(), view, item);
                    }
                });
                extfileDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter position is read on tap, so it reflects any removals made
                        // since the row was bound.
                        onListClickListener.onExtDownloadClick(helper.getAdapterPosition(), view, item);
                    }
                });
            }
        }

    }

    public void deleteItem(int postion) {
        remove(postion);
        // Rebinds every row so that the new last row hides its divider.
        notifyDataSetChanged();
    }

    public void setListItemClickListener(OnWorkRequestExtClickListener onListItemClickListener) {
        this.onListClickListener = onListItemClickListener;
    }

    /**
     * 根据文件类型差异化显示出图标
     */
    private int getRecourceByType(String type) {
        // Only case-sensitive matches of "WORD", "PPT" and "VIDEO" change the icon. Any other
        // value, null included, keeps this fallback.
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
