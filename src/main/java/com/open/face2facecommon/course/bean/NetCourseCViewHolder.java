/*
 * Binds one child row of an expandable course-resource list. The constructor looks up the row's
 * views once, and bind sets the name, the spacer views around the row, the selected or finished
 * marker and the text color for one NetCourseDetailItem. Clicks are passed to the
 * ExpandItemClickListener with the parent and child adapter positions.
 */
package com.open.face2facecommon.course.bean;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.expandablerecyclerview.ChildViewHolder;
import com.renlarel.common.view.expandablerecyclerview.ExpandItemClickListener;
import com.open.face2facecommon.R;

/**
 * 创建自己的ChildViewHolder
 */
public class NetCourseCViewHolder extends ChildViewHolder {
    private ImageView childIcon;//课件ICON
    private TextView childName;//课件名称
    private ImageView childStatus;//选择ICON
    private TextView childStatusFinish;
    private ExpandItemClickListener itemClickListener;
    private View chilTopHolder;//填充
    private View chilBottomHolder;//填充

    public NetCourseCViewHolder(View itemView, ExpandItemClickListener itemClickListener) {
        super(itemView);
        childIcon = (ImageView) itemView.findViewById(R.id.childIcon);
        childName = (TextView) itemView.findViewById(R.id.childName);
        childStatus = (ImageView) itemView.findViewById(R.id.childStatus);
        childStatusFinish = (TextView) itemView.findViewById(R.id.childStatusFinish);
        this.chilTopHolder = itemView.findViewById(R.id.chilTopHolder);
        this.chilBottomHolder = itemView.findViewById(R.id.chilBottomHolder);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Spacers depend on the child's place in its group. For a group of 3, position 0 shows only
     * the top spacer, position 2 only the bottom and position 1 neither, while a lone child shows
     * both. INVISIBLE hides a spacer but keeps its space in the layout.
     */
    public void bind(int p, int chilPosition, NetCourseDetailItem detailItem, boolean canShowData) {
        childName.setText(detailItem.getItemName());
        if (detailItem.getChildSize() == 1) {
            chilTopHolder.setVisibility(View.VISIBLE);
            chilBottomHolder.setVisibility(View.VISIBLE);
        } else {
            if (chilPosition == 0) {
                chilTopHolder.setVisibility(View.VISIBLE);
                chilBottomHolder.setVisibility(View.INVISIBLE);
            } else if (chilPosition == detailItem.getChildSize() - 1) {
                chilTopHolder.setVisibility(View.INVISIBLE);
                chilBottomHolder.setVisibility(View.VISIBLE);
            } else {
                chilTopHolder.setVisibility(View.INVISIBLE);
                chilBottomHolder.setVisibility(View.INVISIBLE);
            }
        }

        // Selection wins over completion: the finished label appears only when the item is not
        // selected, canShowData is true and getFinished() is exactly 1.
        if (detailItem.isSelect()) {
            childStatus.setVisibility(View.VISIBLE);
            childStatusFinish.setVisibility(View.INVISIBLE);
            childName.setTextColor(Color.parseColor("#FD7E23"));
        } else {
            if (canShowData && detailItem.getFinished() == 1) {
                childStatus.setVisibility(View.INVISIBLE);
                childStatusFinish.setVisibility(View.VISIBLE);
                childName.setTextColor(Color.parseColor("#333333"));
            } else {
                childStatus.setVisibility(View.INVISIBLE);
                childStatusFinish.setVisibility(View.INVISIBLE);
                childName.setTextColor(Color.parseColor("#333333"));
            }
        }
        // Positions are read when the click happens, not at bind time, so they follow later
        // adapter changes; with no listener the click does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClickListener(getParentAdapterPosition(), getChildAdapterPosition());
                }
            }
        });
    }
}
