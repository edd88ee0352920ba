/*
 * Lets the user filter a course list and open one course. The list is not loaded here: it arrives
 * as a sticky EventBus event delivered to getData once onCreate registers, and initData builds the
 * adapter from it. Typing filters that adapter. Tapping an item opens CourseDetailActivity for a
 * result, and a result of type 2 is passed back to this activity's caller.
 */
package com.open.face2facecommon.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.utils.KeyBoardUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.week.SearchCourseAdapter;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchCourseActivity extends BaseActivity implements OnListClickListener {
    ClearEditText searchEditText;
    Button cancelBtn;
    RecyclerView recyclerView;
    LinearLayout mNoDataView;
    private SearchCourseAdapter searchCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
        initView();
        initListener();
        // Registration comes after initView and initListener because a sticky list that was
        // already posted is delivered right away, and initData needs the views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen leaves the foreground.
        KeyBoardUtils.closeKeybord(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
    }

    private void initData(List<CoursesBean> coursesList) {
        // A null list is treated as empty. An empty list gets an inflated placeholder with its own
        // message handed to the adapter, and a non-empty list is passed to the adapter whole.
        if (coursesList == null) {
            coursesList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each call builds a new adapter, so a later event replaces the list instead of adding to
        // it.
        searchCourseAdapter = new SearchCourseAdapter(this);
        searchCourseAdapter.setListItemClickListener(this);
        searchCourseAdapter.setNoDataView(mNoDataView, coursesList);
        if (coursesList.isEmpty()) {
            // 列表为空时显示的空数据布局
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout llDataView = (LinearLayout) emptyView.findViewById(R.id.no_data_view);
            emptyView.setVisibility(View.VISIBLE);
            llDataView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) llDataView.findViewById(R.id.tv_empty);
            textView.setText("全部课程列表是空~");
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(lps);
            searchCourseAdapter.setEmptyView(true, emptyView);
        } else {
            searchCourseAdapter.setAllNewData(coursesList);
        }

        recyclerView.setAdapter(searchCourseAdapter);
        // Consuming every touch stops taps on the empty view from reaching the views beneath it.
        mNoDataView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Because the event is sticky, a list posted before this activity existed is still received.
     * MAIN thread mode lets initData touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(List<CoursesBean> result) {
        initData(result);
    }

    private void initListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(SearchCourseActivity.this);
                finish();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter stays null until the list arrives, so typing before then has no
                // effect. After that, each change reruns the adapter's filter with the full text.
                if (searchCourseAdapter != null) {
                    searchCourseAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(int position, View v, CoursesBean item) {
        Intent intent = new Intent(SearchCourseActivity.this, CourseDetailActivity.class);
        intent.putExtra("courseId", "" + item.getIdentification());
        intent.putExtra("courseName", item.getName());
        // Live courses get index -1, and others get (position + 1) % 9, so position 0 gives 1 and
        // position 8 gives 0. Request code 1 ties the answer to onActivityResult.
        if ("LIVE".equals(item.getType()) || "MULTI_LIVE".equals(item.getType())) {
            intent.putExtra("courseIndex", -1);
        } else {
            intent.putExtra("courseIndex", (position + 1) % 9);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 that carries a "bean" and has type 2 is forwarded: the
        // same Intent becomes this activity's result and the screen closes. Any other result
        // leaves the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                CoursesBean item = (CoursesBean) data.getSerializableExtra("bean");
                if (item != null) {
                    int mType = data.getIntExtra("type", 0);
                    if (mType == 2) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onItemLongClick(int position, View v, CoursesBean item) {

    }
}
