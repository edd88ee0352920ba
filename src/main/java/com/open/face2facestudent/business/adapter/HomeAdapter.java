/*
 * Shows courses as expandable rows. Each header gives the course name and its activity count, and
 * opens a nested list of that course's activities. Tapping an activity launches a screen chosen by
 * its type. Open state is kept per position in expandState, while mOrderList keeps the order
 * values of open rows so setData can reopen the same courses after the list is replaced. The
 * context captured in onCreateViewHolder is used by binding and by every click handler.
 */
package com.open.face2facestudent.business.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ActivityBean;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.coursemessage.CoursesMessageActivity;
import com.open.face2facestudent.business.main.ChatActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.main.MainFragment;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Open flag per adapter position; a position not present reads as false.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    private List<CoursesBean> mList;
    private MainFragment mFragment;
    /**
     * Order values (getOrderList) of the rows the user has opened; setData uses them to restore
     * open rows.
     */
    private List<Long> mOrderList;
    /**
     * Set in onCreateViewHolder and reused by binding and click handling.
     */
    private Context context;

    /**
     * The list is kept, not copied, so setData and appendData also change the caller's list. Every
     * existing row starts collapsed.
     */
    public HomeAdapter(List<CoursesBean> list, MainFragment fragment) {
        mList = list;
        mFragment = fragment;
        for (int i = 0; i < mList.size(); i++) {
            expandState.append(i, false);
        }
        mOrderList = new ArrayList<>();
    }

    /**
     * Null is ignored. Appending collapses every row, including open ones, and clears mOrderList
     * to match.
     */
    public void appendData(List<CoursesBean> list) {
        if (list != null) {
            mList.addAll(list);
            expandState.clear();
            mOrderList.clear();
            for (int i = 0; i < mList.size(); i++) {
                expandState.append(i, false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored. Replaces the contents, then marks a row open when its order value is still
     * in mOrderList, which is not cleared here. With mOrderList [5] and new order values [3, 5],
     * position 1 opens and position 0 stays closed.
     */
    public void setData(List<CoursesBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            expandState.clear();
            for (int i = 0; i < mList.size(); i++) {
                expandState.append(i, false);
                for (int j = 0; j < mOrderList.size(); j++) {
                    if (mList.get(i).getOrderList() == mOrderList.get(j)) {
                        expandState.append(i, true);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<CoursesBean> getDataList() {
        return mList;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View arrow;
        public LinearLayout buttonLayout;
        public ExpandableLinearLayout expandableLayout;
        public RecyclerView recyclerView;
        public View newPoint;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            arrow = view.findViewById(R.id.iv_arrow);
            buttonLayout = view.findViewById(R.id.button);
            expandableLayout = view.findViewById(R.id.expandableLayout);
            recyclerView = view.findViewById(R.id.home_item_recyclerView);
            newPoint = view.findViewById(R.id.new_point);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CoursesBean item = mList.get(position);
        // Marks the holder as not recyclable, so its views are not handed to another position.
        holder.setIsRecyclable(false);
        //活动列表
        List<ActivityBean> activityList = item.getActivities();
        // Stays 0 for a null or empty list. With three activities, the activity_size string is
        // formatted with "3" and appended to the name.
        int actSize = 0;
        if (activityList != null && activityList.size() > 0) {
            actSize = activityList.size();
        }
        String size = String.format(context.getResources().getString(R.string.activity_size),
                "" + actSize);
        holder.textView.setText(item.getName() + size);
        holder.expandableLayout.setInRecyclerView(true);
        holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, R.color
                .alpha_white));
        holder.expandableLayout.setInterpolator(Utils.createInterpolator(5));
        // Applies the saved state for this position, so a row that was never opened starts closed.
        holder.expandableLayout.setExpanded(expandState.get(position));
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            // Before opening, turns the arrow from 0 to 180 degrees and records the row as open,
            // both by position and by its order value.
            @Override
            public void onPreOpen() {
                createRotateAnimator(holder.arrow, 0f, 180f).start();
                expandState.put(position, true);
                mOrderList.add(item.getOrderList());
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(holder.arrow, 180f, 0f).start();
                expandState.put(position, false);
                // Boxing to Long makes remove match by value instead of treating the number as an
                // index; only one occurrence is removed.
                mOrderList.remove(Long.valueOf(item.getOrderList()));
            }
        });
        // A recycled holder already has its divider; adding another each bind stacks them.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new DividerItemDecoration(
                    context, 1));
        }
        // A new layout manager and a new nested adapter are made on every bind, using the map as
        // it is at that moment.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<ActivityBean> acts = item.getActivities();
        HomeItemAdapter adapter = new HomeItemAdapter(acts, map);
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                ActivityBean acts = (ActivityBean) o;
                String type = acts.getType();
                Intent intent = null;
                if ("QA".equals(type)) {
                    intent = new Intent(context, QuestionListActivity.class);
                } else if ("HOMEWORK".equals(type)) {
                    // params3 is 1 only when specifyStudent is "1" and isAttend is "0" or null;
                    // every other case, including isAttend "1", leaves it 0.
                    String specify = acts.getSpecifyStudent();
                        int params = 0;
                        if ("1".equals(specify)) {
                            String isAttend = acts.getIsAttend();
                            if ("0".equals(isAttend) || isAttend == null) {
                                params = 1;
                            } else if ("1".equals(isAttend)) {
                            }
                        }
                        intent = new Intent(context, WorkActivity.class);
                        intent.putExtra("params3", params);
                        intent.putExtra("params1", acts);
                        // The cast needs mList to be an ArrayList at runtime, or it throws
                        // ClassCastException.
                        intent.putExtra("params2", (ArrayList)mList);
                        // Started from the fragment with request code 0, so the result goes to
                        // MainFragment rather than to this adapter.
                        mFragment.startActivityForResult(intent, 0);
                        return;
                    } else if ("DISCUSS".equals(type)) {
                    checkGroupIn(acts);
                    return;
                } else if ("EVALUATION".equals(type)) {
                    intent = new Intent(context, QADetailActivity.class);
                } else if ("INTROSPECTION".equals(type)) {
                    intent = new Intent(context, QADetailActivity.class);
                } else if ("LEAVEMESSAGE".equals(type)) {
                    intent = new Intent(context, CoursesMessageActivity.class);
                    intent.putExtra("intentstring", item.getName());
                }
                // unknown activity types open nothing
                if (intent == null) {
                    return;
                }
                // Each remaining type gets the activity as params1 and is started from the
                // context, with no result expected.
                intent.putExtra("params1", acts);
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Object o) {

            }
        });
        // With no activities, the arrow is hidden and the header is disabled, so the click
        // listener below does not fire. Otherwise the arrow angle matches the saved state: 180
        // when open, 0 when closed.
        if (acts == null || (acts != null && acts.size() == 0)) {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.buttonLayout.setEnabled(false);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.arrow.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setEnabled(true);
        }
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(holder.expandableLayout);
            }
        });
        holder.newPoint.setVisibility(item.hasNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the chat screen for a DISCUSS activity, with chatType 2 and the activity as params1.
     */
    private void checkGroupIn(ActivityBean acts) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("params1", acts);
        intent.putExtra("chatType", 2);
        context.startActivity(intent);
    }

    /**
     * Toggling fires the listener attached in onBindViewHolder, which turns the arrow and updates
     * expandState and mOrderList.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Given to each nested adapter on bind; it is null until setMap is called.
     */
    HashMap<String, String> map;

    /**
     * Refreshes all rows so each nested adapter is rebuilt with the new map.
     */
    public void setMap(HashMap<String, String> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * Builds, without starting, a 300 ms rotation animation from one angle to the other; callers
     * then call start.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float
            to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }
}
