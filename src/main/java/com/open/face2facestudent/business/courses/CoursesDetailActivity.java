/*
 * Shows the detail of one course passed in through the intent. Each resume asks the presenter to
 * fetch the course detail, and the presenter's callback hands the result to showUI, which renders
 * it as a list with exactly one item. Tapping that item's title bar asks the presenter for the
 * course content. A later new-homework result arrives through updateMap, which passes the map to
 * the shared CourseDetailUtils and redraws the list, so showUI must have built the adapter first.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.utils.CourseDetailUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresPresenter(CoursesDetailPresenter.class)
public class CoursesDetailActivity extends BaseActivity<CoursesDetailPresenter> {

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.home_recyclerView)
    RecyclerView mRecyclerView;

    OnionRecycleAdapter<CoursesBean> coursesBeanOnionRecycleAdapter;
    CoursesBean courseBean;
    CourseDetailUtils courseDetailUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle("课程详情");
        courseDetailUtils = new CourseDetailUtils();
        // The course arrives as a Serializable extra under the key params1 and is read once here,
        // then reused on every resume.
        courseBean = (CoursesBean) getIntent().getSerializableExtra("params1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen refetches the
        // detail and rebuilds the list.
        getPresenter().getCourseDetail(courseBean);
    }

    /**
     * Called from the presenter's detail callback; it builds a new adapter each time and replaces
     * the previous one.
     */
    public  void showUI(final CoursesBean coursesBean) {
        List<CoursesBean> coursesBeans = new ArrayList<>();
        coursesBeans.add(coursesBean);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<CoursesBean>(R.layout.version_four_home_item, coursesBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final CoursesBean item) {
                super.convert(helper, item);
                // The listener captures this row's item, so the content request uses the same
                // class and course ids as the shown course.
                helper.getView(R.id.ll_top_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().getTemplate(item);
                    }
                });
                TextView tvCourseAddress = helper.getView(R.id.tv_course_address);
                // Falls back to a fixed placeholder text when the location is null or empty.
                tvCourseAddress.setText(TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location);
                // Uses the same CourseDetailUtils instance that receives updateMap's map, so a
                // redraw after updateMap renders with the new data.
                courseDetailUtils.setChildView(CoursesDetailActivity.this, helper, item, R.layout.version_four_course_detail_child_item);
                TextViewDrawable tv_course_name = helper.getView(R.id.tv_course_name);
                tv_course_name.setBackgroundColor(getResources().getColor(R.color.all_course_item_title));
                tv_course_name.setTextColor(getResources().getColor(R.color.text_3));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(2, 2, 5, 2);
                tv_course_name.setLayoutParams(lp);
                // Only the leading label is coloured; for example "课程:\t" followed by the course
                // name gets the label in the title colour and the name in the text colour set
                // above.
                tv_course_name.setText(new SpannableHelper("课程:\t" + item.getName()).partTextViewColor("课程:", getResources().getColor(R.color.main_course_title_color)));
            }
        };
        mRecyclerView.setAdapter(coursesBeanOnionRecycleAdapter);
    }

    /**
     * Must follow showUI, because before that the adapter field is still null.
     */
    public void updateMap(HashMap<String, String> map){
        courseDetailUtils.updateMap(map);
        coursesBeanOnionRecycleAdapter.notifyDataSetChanged();
    }
}
