/*
 * Shows online courses for one school stage at a time, with one pager page per subject. On
 * creation it shows a loading view and asks the presenter for the grade list. subjcetListSuccessed
 * takes the first grade, puts its name on the title's right button, builds tabs and pages, and
 * builds a popup that lists all grades. Picking a grade in the popup rebuilds the button and pages
 * for that grade, and selecting a tab asks the matching page to load its data.
 */
package com.open.face2facecommon.resource;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.tablayout.SlidingTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;
import com.open.face2facecommon.factory.resource.NetCourseSubjectBean;
import com.open.face2facecommon.utils.NetCourseSubjectPopLedgeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @describe 在线课程列表
 */
@RequiresPresenter(NetCourseSubjectPresenter.class)
public class NetCourseListActivity extends BaseActivity<NetCourseSubjectPresenter> implements OnTabSelectListener {

    private ViewPager mViewPager;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Pages for the pager, kept in the same order as the tab titles. initTabLayoutAndViewPager
     * rebuilds this list in place and onTabSelect reads it by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Null until the first list result arrives; kept so the grade popup can offer every grade.
     */
    List<NetCourseGradeBean> netCourseGradeBeans ;
    /**
     * Created only after a non-empty grade list arrives; while it is null, tapping the title's
     * right button does nothing.
     */
    NetCourseSubjectPopLedgeUtil netCourseSubjectPopLedgeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_course_list);
        initTitleText("选课");
        initView();
        // The loading view opens before the request is sent.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getNetCourseSubjectList();
    }


    private void initView(){
        slidingTabLayout = findViewById(R.id.resource_tab);
        slidingTabLayout.setStartInterpolator(new AccelerateInterpolator());
        slidingTabLayout.setEndInterpolator(new DecelerateInterpolator(2.0f));
        slidingTabLayout.setTextsize(18);
        slidingTabLayout.setMinScale(0.85f);
        slidingTabLayout.setMaxLength(6);
        slidingTabLayout.setOnTabSelectListener(this);
        mViewPager = (ViewPager) findViewById(R.id.vp);
    }


    /*科目列表请求回调*/
    public void subjcetListSuccessed(List<NetCourseGradeBean> beans){
        this.netCourseGradeBeans = beans;
        // An empty or null list stops here, so no button, tabs or popup are built and the popup
        // helper stays null.
        if (EmptyUtil.isEmpty(netCourseGradeBeans)){
            return;
        }
        // The first grade is the initial selection: for grades [A, B], the button shows A's stage
        // name and the pages are built for A.
        NetCourseGradeBean netCourseGradeBean = this.netCourseGradeBeans.get(0);
        initRightTv(netCourseGradeBean);
        initTabLayoutAndViewPager(netCourseGradeBean);
        initLedegData();
    }

    private void initRightTv(NetCourseGradeBean netCourseGradeBean){
        setTitleRightText(netCourseGradeBean.getSchoolStageName(), mContext.getResources().getColor(R.color.text_3),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // Ignores taps that arrive before initLedegData has created the popup
                        // helper.
                        if (netCourseSubjectPopLedgeUtil==null){
                            return;
                        }
                        netCourseSubjectPopLedgeUtil.showPopupWindow(view);
                    }
                });

        rightTextView.setTextSize(13);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_curricula_variable_open);
        // Bounds use the drawable's own minimum size, with the top edge moved down by 2 pixels.
        // setCompoundDrawables draws the icon with whatever bounds are already set, so they must
        // be set first.
        drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, null, drawable, null);
        rightTextView.setCompoundDrawablePadding(10);
        rightTextView.setBackgroundResource(R.drawable.qa_result_round_black_shap);
        rightTextView.setPadding(40,10,40,10);

    }

    /**
     * Rebuilds the titles and pages for the given grade. It runs on the first load and again for
     * each grade picked in the popup, which is why mFragments is cleared rather than appended to.
     */
    private void initTabLayoutAndViewPager(NetCourseGradeBean netCourseGradeBean){
        List<NetCourseSubjectBean> beanList = new ArrayList<NetCourseSubjectBean>();

        // With no subjects, the tab strip is hidden and one subject with empty code and name is
        // added, so the pager still gets exactly one page.
        if (EmptyUtil.isEmpty(beanList)){
            slidingTabLayout.setVisibility(View.GONE);

            NetCourseSubjectBean netCourseSubjectBean = new NetCourseSubjectBean();
            netCourseSubjectBean.setSubjectCode("");
            netCourseSubjectBean.setSubjectName("");

            beanList.add(netCourseSubjectBean);
        }else {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }

        // Titles and fragments are filled in the same loop, so tab i and page i always refer to
        // the same subject.
        String[] mTitles = new String[beanList.size()];
        mFragments.clear();

        for (int i = 0; i < beanList.size(); i++) {
            mTitles[i] = beanList.get(i).getSubjectName();
            mFragments.add(NetCourseSubjectListFragment.newInstance());
        }

        slidingTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);

        // Page 0 is selected on the tab strip 200 ms later, through a Handler on the current
        // thread's looper, rather than straight after setViewPager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingTabLayout.onPageSelected(0);
            }
        },200);

    }

    /*悬浮下拉列表接口回调   刷新fragment*/
    private void initLedegData(){
        // The popup gets the full grade list. Its callback rebuilds the button and the pages for
        // the chosen grade but does not replace netCourseGradeBeans or this helper.
        netCourseSubjectPopLedgeUtil = new NetCourseSubjectPopLedgeUtil(mContext, netCourseGradeBeans, new NetCourseSubjectPopLedgeUtil.NetCourseLedgeListener() {
            @Override
            public void operation(NetCourseGradeBean netCourseGradeBean) {
                initRightTv(netCourseGradeBean);
                initTabLayoutAndViewPager(netCourseGradeBean);
            }
        });
    }


    /**
     * Logs a statistics event, then asks the page at that position to load its data. The cast
     * holds because only NetCourseSubjectListFragment instances are ever added to mFragments.
     */
    @Override
    public void onTabSelect(int position) {
        TongjiUtil.tongJiOnEvent(mContext, "id_switch_stage", "");
        NetCourseSubjectListFragment fragment = (NetCourseSubjectListFragment) mFragments.get(position);
        fragment.loadData();//加载数据
    }

    /**
     * Reselecting the current tab does nothing, so its data is not reloaded.
     */
    @Override
    public void onTabReselect(int position) {

    }


}
