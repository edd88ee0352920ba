/*
 * Lists the class's courses grouped by date. Each date is one row holding a nested, non-scrolling
 * list of that day's courses, and the screen can scroll to a chosen date. onCreate builds the
 * outer adapter over allList, gives the presenter a load-more container, then asks for courses.
 * The presenter groups the reply by date and calls showUI, which replaces allList and picks
 * selectionIndex. netTime, read from preferences in onResume, is compared with each group's
 * courseDate both when rows bind and in showUI.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.NetTimeUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.courses.CoursesDetailActivity;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <P/>全部课程列表
 */
@RequiresPresenter(AllCoursePresenter.class)
public class AllCourseActivity extends BaseActivity<AllCoursePresenter> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Each element is one date group. Its first course's courseDate labels the row, which relies
     * on the presenter never producing an empty group.
     */
    ArrayList<List<CoursesBean>> allList;
    /**
     * Used only as the backing list of the load-more container.
     */
    ArrayList<CoursesBean> List = new ArrayList<>();
    OnionRecycleAdapter<List<CoursesBean>> coursesBeanOnionRecycleAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * The value -1 means no row has been chosen yet. The field is kept across showUI calls, so
     * once set it changes only when a group's date equals netTime exactly.
     */
    int selectionIndex = -1;
    /**
     * convert calls netTime.equals, so this must be set before any row binds.
     */
    String netTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);
        ButterKnife.bind(this);
        initTitle("全部课程");
        initView();
        getPresenter().getAllCourse(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetTimeUtils.getNetTime("yyyy-MM-dd");
        netTime = PreferencesUtils.getInstance().getGlobalTime();
    }

    private void initView() {
        allList = new ArrayList<>();
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<List<CoursesBean>>(R.layout.all_course_item, allList) {
            @Override
            protected void convert(BaseViewHolder helper, List<CoursesBean> item) {
                super.convert(helper, item);
                String extraDay;
                // A group dated netTime shows the "今天" badge and label. Any other date shows the
                // weekday that DateUtil derives from the parsed date.
                if (netTime.equals(item.get(0).courseDate)) {
                    extraDay = "今天";
                    helper.getView(R.id.tv_course_today).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_course_today).setVisibility(View.GONE);
                    extraDay = DateUtil.getWeek4Millions(DateUtil.parse2Date(item.get(0).courseDate).getTime());
                }
                TextView tv_course_name = (TextView) helper.getView(R.id.tv_course_name);
                tv_course_name.setText(item.get(0).courseDate + "\t\t" + extraDay);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.home_recyclerView);
                // Vertical scrolling is disabled on the inner list, so only the outer list scrolls
                // and each day's courses lay out in full.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AllCourseActivity.this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(linearLayoutManager);
                // A new inner adapter is built on every bind, over that row's group list.
                OnionRecycleAdapter<CoursesBean> coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<CoursesBean>(R.layout.all_course_child_item, item) {
                    @Override
                    protected void convert(BaseViewHolder holder, CoursesBean item) {
                        super.convert(holder, item);
                        TextView tv_course_name = (TextView) holder.getView(R.id.tv_course_name);
                        // Numbering is position plus one, so the third course of a day reads
                        // "课程3:".
                        tv_course_name.setText("课程" + (holder.getPosition() + 1) + ":\t\t" + item.getName());
                        TextView tvCourseTime = (TextView) holder.getView(R.id.tv_course_time);
                        TextView tvCourseTeacher = (TextView) holder.getView(R.id.tv_course_teacher);
                        TextView tvCourseAddress = (TextView) holder.getView(R.id.tv_course_address);
                        // The range "begin-end" appears only when beginTime is non-empty. For
                        // example, 08:00 and 09:30 give "08:00-09:30".
                        tvCourseTime.setText(TextUtils.isEmpty(item.beginTime) ? "暂无上课时间" : item.beginTime + "-" + item.endTime);
                        tvCourseTeacher.setText(item.getMainTeacher() != null ? item.getMainTeacher().getName() : "");
                        tvCourseAddress.setText(TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location);
                    }
                };
                coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(AllCourseActivity.this, CoursesDetailActivity.class);
                        // item here is the outer row's group, so the click passes the course at
                        // the tapped position to the detail screen as the "params1" extra.
                        intent.putExtra("params1", (Serializable) item.get(position));
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(coursesBeanOnionRecycleAdapter);
            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The handler is empty, so reaching the end never starts another request.
        OpenLoadMoreDefault<CoursesBean> loadMoreContainer = new OpenLoadMoreDefault<CoursesBean>(AllCourseActivity.this, List);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });
        getPresenter().loadMoreDefault = loadMoreContainer;
        coursesBeanOnionRecycleAdapter.setLoadMoreContainer(loadMoreContainer);
        recyclerView.setAdapter(coursesBeanOnionRecycleAdapter);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // A pull-to-refresh reloads without scrolling (position false) and ends the
                // indicator at once, before the reply arrives.
                getPresenter().getAllCourse(false);
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * 显示全部课程
     *
     * @param list     按日期分组的课程数据
     * @param position 是否滚动到当天或之后最近的课程
     */
    public void showUI(ArrayList<List<CoursesBean>> list, boolean position) {
        // An empty result returns early, so the previous rows stay on screen.
        if (list.size() == 0) {
            return;
        }
        allList.clear();
        allList.addAll(list);
        coursesBeanOnionRecycleAdapter.notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            List<CoursesBean> coursesBeen = list.get(i);
            String courseDate = coursesBeen.get(0).courseDate;
            // The && binds tighter than the ||. With groups A, B, C where B's date equals netTime,
            // the index becomes 1. Otherwise, while the index is still -1, the first group for
            // which differValueday(netTime, courseDate) is negative wins.
            if (courseDate.equals(netTime) || selectionIndex == -1 && DateUtil.differValueday(netTime, courseDate) < 0) {
                selectionIndex = i;
                break;
            } else if (i == list.size() - 1 && selectionIndex == -1) {
                selectionIndex = list.size() - 1;
            }
        }
        // Only the initial load from onCreate passes true, so a refresh keeps the current scroll
        // position.
        if (position) {
            linearLayoutManager.scrollToPositionWithOffset(selectionIndex, 0);
        }
    }
}
