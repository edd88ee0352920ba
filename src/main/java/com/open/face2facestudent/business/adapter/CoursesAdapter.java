/*
 * Lists courses with their name and main lecturer, and routes taps on each row's swipe-revealed
 * right view to a delete callback that receives the swipe layout and the course. Subclasses can
 * extend row binding through onConvert.
 */
package com.open.face2facestudent.business.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuLayout;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;

import java.util.List;

import rx.functions.Action2;

public class CoursesAdapter extends BaseQuickAdapter<CoursesBean> {

    /**
     * Called with the row's SwipeMenuLayout and course; it may stay null, in which case taps do
     * nothing.
     */
    private Action2<View, CoursesBean> mDeletItem;

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CoursesAdapter setDeletItem(Action2<View, CoursesBean> deletItem) {
        mDeletItem = deletItem;
        return this;
    }

    public CoursesAdapter(List<CoursesBean> data) {
        super(R.layout.courses_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesBean item) {
        helper.setText(R.id.courses_item_title_tv, item.getName());
        // Assumes every course has a main teacher; a null teacher would fail here.
        helper.setText(R.id.courses_item_lecturer_tv, "主讲人：" + item.getMainTeacher().getName());
        RelativeLayout right_view = helper.getView(R.id.right_view);
        SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
        // The callback is looked up when the tap happens, so one set after binding still takes
        // effect.
        right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeletItem != null) {
                    mDeletItem.call(swipe_layout, item);
                }
            }
        });
        onConvert(helper, item);
    }

    protected void onConvert(BaseViewHolder helper, CoursesBean item) {

    }

}
