/*
 * Builds the activity rows shown under one course in a list, and opens the group chat for
 * discussion activities. An instance holds the type-to-label map from Config and a status map set
 * through updateMap. setChildView rebuilds the course's child container on every bind, takes
 * labels from the config map and fills the status badge through changeStatus. updateMap has to be
 * called before setChildView for any status to show, because a null status map hides every badge.
 */
package com.open.face2facestudent.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.utils.Config;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.ease.ChatActivity;

import java.util.HashMap;

public class CourseDetailUtils {

    /**
     * Opens ChatActivity with the activity bean under "params1" and chatType 2, which marks it as
     * a group chat.
     */
    private void checkGroupIn(final Activity activity, ActivityBean activityBean) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("params1", activityBean);
        // 群聊
        intent.putExtra("chatType", 2);
        activity.startActivity(intent);
    }


    /**
     * The badge is matched by the string form of the activity id, so the map keys must be decimal
     * id strings. INVISIBLE keeps the badge's space in the row.
     */
    private void changeStatus(BaseViewHolder holder, ActivityBean allSchoolActiveBean) {
        String id = String.valueOf(allSchoolActiveBean.getIdentification());
        TextView tvStatus = (TextView) holder.getView(R.id.iv_status);
        if (map != null && map.containsKey(id)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(map.get(id));
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Read once, when the instance is created.
     */
    HashMap<String, String> baseConfig = Config.getActivityMap();
    HashMap<String, String> map;

    public void updateMap(HashMap<String, String> map) {
        this.map = map;
    }

    /**
     * Fills the course row's ll_course_child with one childLayout row per activity: its type, its
     * title and its status from the map; a discussion opens its group chat.
     */
    public void setChildView(final Activity activity, BaseViewHolder holder, CoursesBean coursesBean, int childLayout) {
        LinearLayout childLayoutView = holder.getView(R.id.ll_course_child);
        // Old rows are removed first because recycled holders still hold the children of the
        // course they showed before.
        childLayoutView.removeAllViews();
        if (coursesBean.getActivities() == null) {
            return;
        }
        for (final ActivityBean activityBean : coursesBean.getActivities()) {
            // The container is passed for layout params, but the row is not attached here; addView
            // below attaches it after it is filled.
            View child = LayoutInflater.from(activity).inflate(childLayout, childLayoutView, false);
            BaseViewHolder childHolder = new BaseViewHolder(child);
            // A type missing from the config map gives a null label.
            childHolder.setText(R.id.home_child_tag_tv, baseConfig.get(activityBean.getType()));
            childHolder.setText(R.id.home_child_title_tv, activityBean.getTitle());
            changeStatus(childHolder, activityBean);
            if (Config.DISCUSS.equals(activityBean.getType())) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkGroupIn(activity, activityBean);
                    }
                });
            }
            childLayoutView.addView(child);
        }
    }

    /**
     * Returns 1 only when close is "1" and the status is not "ATTEND". For example ("1", null)
     * gives 1, while ("1", "ATTEND") and ("0", anything) give 0.
     */
    public static int getActivityStatus(String close, String user_minispaceStatus) {
        return "1".equals(close) && !"ATTEND".equals(user_minispaceStatus) ? 1 : 0;
    }
}
