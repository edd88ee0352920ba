/*
 * Shows one online course's detail screen. It reads the course id, name, an image index, a list
 * position and a subject code from the launching Intent, fills the header, and builds a two-page
 * pager with a resource-list fragment and an introduction fragment. It then asks the presenter for
 * the course detail, and the presenter calls setNetCourseDetail, which fills the header and pushes
 * the resource items and introduction into the two fragments. For students who have not yet
 * selected the course it shows an add button; a successful add posts an event carrying the
 * original list position and subject code, then reloads the detail. App bar scrolling fades the
 * large centered title and swaps in the small name once the bar is fully collapsed.
 */
package com.open.face2facecommon.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.tablayout.SlidingTabLayout;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.NetCourseAdd;
import com.open.face2facecommon.course.bean.NetCourseDetailBase;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.factory.eventbus.AddNetCourseBus;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;
import net.opacapp.multilinecollapsingtoolbar.LinesCollapsingToolbarLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * getPresenter() returns a NetCourseDetailPresenter, whose request callbacks call
 * setNetCourseDetail, addCourseFinish and checkUrl back on this activity.
 */
@RequiresPresenter(NetCourseDetailPresenter.class)
public class NetCourseDetailActivity extends BaseActivity<NetCourseDetailPresenter> {

    private ImageView mBackBtn;
    private AppBarLayout appBarLayout;
    private ImageView netCourseLogo;
    private LinesCollapsingToolbarLayout toolBarLayout;
    private ImageView netCourseAdd;
    private Toolbar tb_toolbar;
    private View netTitleView;
    private ImageView netCourseTopBg;
    private TextView netCourseTitle;
    private TextView netCourseName;
    private TextView netCourseTeacher;
    private ViewPager fragmentPagerVp;
    private SlidingTabLayout slidingTabLayout;
    private NetCourseListFragment netCourseListFragment;
    private NetCourseInfoFragment netCourseInfoFragment;
    /**
     * Taken from the "netCourseIdStr" extra and sent with both the detail and add requests; no
     * detail request is made while it is empty.
     */
    private String netCourseIdStr;
    private String netCourseNameStr;
    /**
     * Stays false when the application has no setting option, which leaves the add button's
     * visibility untouched in setNetCourseDetail.
     */
    private boolean isStudent;
    /**
     * Taken from the "netCourseIndex" extra (default 0) and used by setLogAndBg to choose the
     * header logo and background.
     */
    private int netCourseIndex;
    private BaseApplication.AppSettingOption settingOption;
    /**
     * Set from outside through setNeedRefresh and consumed once by onResume.
     */
    private boolean needRefresh=false;
    /**
     * Sent back in AddNetCourseBus after a successful add; -1 when the Intent carries no
     * "addSuccessPosition" extra.
     */
    private int addSuccessPosition=-1;
    private String currentSubjectCode;
    /**
     * Tab labels, in the same order as the two fragments added to the pager in initData.
     */
    private final String[] mTitles ={
            "课程资源", "课程介绍"
    };
    /**
     * Set from each detail response, where a reportLearnTime of 1 turns it on; callers read it
     * through getReportStatus.
     */
    private boolean isReportOpen;

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcourse_detail);
        // initView must run first, because initData and initListener write to and attach listeners
        // on the views it looks up.
        initView();
        initData();
        initListener();
        initSystemBar();
    }
    private void initSystemBar() {
        // ImmersionBar's titleBar call keeps the toolbar clear of the status bar area.
        mImmersionBar.titleBar(tb_toolbar).init();
    }

    private void initView() {
        tb_toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mBackBtn = (ImageView) findViewById(R.id.groupintegrailBack);
        toolBarLayout = ( LinesCollapsingToolbarLayout) findViewById(R.id.linesToolbarLayout);
        netTitleView =  findViewById(R.id.title_center_layout);
        netCourseLogo =  (ImageView) findViewById(R.id.netCourseLogo);
        netCourseTopBg =  (ImageView) findViewById(R.id.netCourseTopBg);
        netCourseTitle =  (TextView) findViewById(R.id.netCourseTitle);
        netCourseName =  (TextView) findViewById(R.id.netCourseName);
        netCourseTeacher =  (TextView) findViewById(R.id.netCourseTeacher);
        netCourseAdd =  (ImageView) findViewById(R.id.netCourseAdd);
        fragmentPagerVp =  (ViewPager) findViewById(R.id.fragmentPagerVp);
        slidingTabLayout =  (SlidingTabLayout) findViewById(R.id.resource_tab);
        // Drives the fade of the centered title; a second offset listener in initListener handles
        // the collapsed and intermediate states.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset是上下偏移的位置，出现滑动时一直变化，偏移顶部逐渐变小至0，向下滑动逐渐变小至负数（负的appbarheigh）
                //verticalOffset / appBarLayout.getTotalScrollRange()这个值是  逐渐增加到1
                //所以透明度逐渐减少（appbar消失）或增加（appbar出现）
                //alphaChange就是透明值 逐渐减少到0 ，或者增加至1
                float alphaChange = 1.0f - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                // Keeps the alpha within the 0 to 1 range before it is applied.
                if (alphaChange < 0) {
                    alphaChange = 0;
                }
                if (alphaChange > 1) {
                    alphaChange = 1;
                }
                netTitleView.setAlpha(alphaChange);
            }
        });
    }
    private void getCourseDetail(){
        if(!TextUtils.isEmpty(netCourseIdStr)){
            getPresenter().getNetCourseDetail(netCourseIdStr);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //在onResume时刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared even when the list fragment is null, so each setNeedRefresh(true)
        // causes at most one refresh.
        if(needRefresh){
            if(netCourseListFragment != null){
                netCourseListFragment.refreshClickNetCourse();
            }
            needRefresh=false;
        }
    }
    private void initData() {
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if(settingOption != null){
            // isStudent stays false when no setting option is available.
            isStudent = settingOption.isStudentApp();
        }
        Intent intent = getIntent();
        netCourseIdStr = intent.getStringExtra("netCourseIdStr");
        currentSubjectCode = intent.getStringExtra("currentSubjectCode");
        netCourseNameStr = intent.getStringExtra("netCourseNameStr");
        netCourseIndex = intent.getIntExtra("netCourseIndex",0);
        addSuccessPosition = intent.getIntExtra("addSuccessPosition",-1);
        // The name from the Intent is shown at once, so the header has a title before the detail
        // response arrives and overwrites it.
        if(!TextUtils.isEmpty(netCourseNameStr)){
            netCourseTitle.setText(netCourseNameStr);
            netCourseName.setText(netCourseNameStr);
        }
        // The index only chooses artwork; values outside 0 to 9 fall back to the last pair.
        setLogAndBg(netCourseIndex);
        // Initial header state: the large centered title is shown and the small name is hidden
        // until the app bar collapses.
        netTitleView.setVisibility(View.VISIBLE);
        netCourseName.setVisibility(View.INVISIBLE);
        //设置可以滚动的列表控件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //平滑滚动条
        layoutManager.setSmoothScrollbarEnabled(true);
        //自动测量
        layoutManager.setAutoMeasureEnabled(true);
        // The logo's existing top margin is increased by the status bar height so that the logo
        // sits below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImageView imageView = (ImageView) findViewById(R.id.netCourseLogo);
            //设置子布局和父布局之间的参数
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            //将状态栏的高度设到首项 “顶部边距 Margin"里
            layoutParams.topMargin += ImmersionBar.getStatusBarHeight(this);
        }
        netCourseListFragment = new NetCourseListFragment();
        // The list fragment gets the course id before it is attached to the pager.
        netCourseListFragment.setNetCourseId(netCourseIdStr);
        netCourseInfoFragment = new NetCourseInfoFragment();
        ArrayList<Fragment> fragments =  new ArrayList<Fragment>();
        fragments.add(netCourseListFragment);
        fragments.add(netCourseInfoFragment);
        CoursePagerAdapter adapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments);
        fragmentPagerVp.setAdapter(adapter);

        // The tab layout is bound to the same pager and fragment list, and its labels come from
        // mTitles in matching order.
        slidingTabLayout.setViewPager(fragmentPagerVp, mTitles, this, fragments);
        slidingTabLayout.setTextsize(16.0f);
        // The loading view is shown before getCourseDetail, which sends no request when the course
        // id is empty.
        DialogManager.getInstance().showNetLoadingView(this);
        getCourseDetail();
    }
    public boolean getReportStatus(){
        return isReportOpen;
    }
    public String getNetCourseId(){
        return netCourseIdStr;
    }
    /**
     * The flag is read and cleared in onResume, where it triggers refreshClickNetCourse on the
     * list fragment.
     */
    public void setNeedRefresh(boolean refresh){
        needRefresh = refresh;
    }
    /**
     * Serves the fixed fragment list. Because getItemId returns the position, the
     * FragmentPagerAdapter base class tags each fragment by its index and reuses a fragment
     * already held under that tag.
     */
    public class CoursePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
    /**
     * Maps index 0 to 9 onto logo and background pairs 1 to 10; for example, index 3 uses
     * img_choiceclass_left4 and bj_classdetails_top4. Any other value, including a negative one,
     * uses pair 10.
     */
    private void setLogAndBg(int index){
        switch (index){
            case 0:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left1);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top1);
                break;
            case 1:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left2);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top2);
                break;
            case 2:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left3);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top3);
                break;
            case 3:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left4);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top4);
                break;
            case 4:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left5);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top5);
                break;
            case 5:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left6);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top6);
                break;
            case 6:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left7);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top7);
                break;
            case 7:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left8);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top8);
                break;
            case 8:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left9);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top9);
                break;
            case 9:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left10);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top10);
                break;
            default:
                netCourseLogo.setImageResource(R.mipmap.img_choiceclass_left10);
                netCourseTopBg.setImageResource(R.mipmap.bj_classdetails_top10);
                break;
        }
    }
    private void initListener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // When collapsed, the large title is hidden and the small name is shown. Intermediate
        // states reverse this, and the expanded state changes nothing, so the views keep what the
        // last intermediate state set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if(state == State.EXPANDED){
                    //展开状态

                }else if(state == State.COLLAPSED){
                    //折叠状态
                    netTitleView.setVisibility(View.INVISIBLE);
                    netCourseName.setVisibility(View.VISIBLE);

                }else {
                    //中间状态
                    netTitleView.setVisibility(View.VISIBLE);
                    netCourseName.setVisibility(View.INVISIBLE);

                }
            }
        });

    }
    /**
     * The presenter sends no request for an empty link. Otherwise the returned url arrives later
     * through checkUrl, which passes it to the list fragment.
     */
    public void requestCheckurl(String linkUrl){
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().checkurl(linkUrl);
    }
    public void checkUrl(String url){
        if(netCourseListFragment != null){
            netCourseListFragment.checkLinkUrl(url);
        }
    }
    /**
     * A null detail is ignored and leaves the screen as it was.
     */
    public void setNetCourseDetail(NetCourseDetailBase detailBase){
        if(detailBase != null){
            // Any reportLearnTime other than 1 turns reporting off, so each response replaces the
            // previous value.
            if(detailBase.getReportLearnTime() == 1){
                isReportOpen = true;
            }else {
                isReportOpen = false;
            }
            netTitleView.setVisibility(View.VISIBLE);
            netCourseName.setVisibility(View.INVISIBLE);
            netCourseTitle.setText(detailBase.getName());
            netCourseName.setText(detailBase.getName());
            // An empty teacher name is shown as "暂无" after the "讲师：" prefix.
            if(TextUtils.isEmpty(detailBase.getTeacher())){
                netCourseTeacher.setText("讲师：暂无");
            }else {
                netCourseTeacher.setText("讲师："+detailBase.getTeacher());
            }
            if(isStudent){
                // A course selected as either optional or required hides the add button; for
                // non-students the button's visibility is not changed here.
                if(detailBase.getSelectedInOptional() == 1 || detailBase.getSelectedInRequired() == 1){
                    netCourseAdd.setVisibility(View.INVISIBLE);
                }else {
                    netCourseAdd.setVisibility(View.VISIBLE);
                    // Clicking shows the loading view, sends the add request for the current
                    // course id and records a statistics event; the result arrives through
                    // addCourseFinish.
                    netCourseAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.getInstance().showNetLoadingView(mContext,"正在加入请稍后...");
                            getPresenter().addNetCourse(netCourseIdStr);
                            TongjiUtil.tongJiOnEvent(mContext,"id_add_selectable");
                        }
                    });
                }
            }

            // The resource items go to the first tab and the introduction text goes to the second.
            if(netCourseListFragment != null){
                netCourseListFragment.setCourseDataList(detailBase.getResourceItemList());
            }
            if(netCourseInfoFragment != null){
                netCourseInfoFragment.setWebData(detailBase.getIntroduction());
            }
        }
    }
    /**
     * Called by the presenter after a successful add. It notifies list screens through EventBus
     * with the stored position and subject code, reloads the detail so the selection flags update,
     * and hides the add button at once.
     */
    public void addCourseFinish(NetCourseAdd courseAdd){
        //通知列表改变
        EventBus.getDefault().post(new AddNetCourseBus(addSuccessPosition, currentSubjectCode));
        ToastUtils.show(mContext,"加入选修成功");
        getCourseDetail();
        netCourseAdd.setVisibility(View.INVISIBLE);
    }

    public void showPreRecord(NetCourseDetailItem netCourseDetailItem){
        View prerecordLayout = findViewById(R.id.prerecordLayout);
        TextView prerecordText = (TextView) prerecordLayout.findViewById(R.id.prerecordText);
        TextView prerecordGo = (TextView) prerecordLayout.findViewById(R.id.prerecordGo);

        // Builds "上次看至：" followed by the item name, with only the prefix colored.
        SpannableHelper spannableHelper = new SpannableHelper("上次看至："+netCourseDetailItem.getItemName());
        spannableHelper.partTextViewColor("上次看至：",Color.parseColor("#F8E71C"));
        prerecordText.setText(spannableHelper);
        // The list fragment itself handles the go-to click, so it must be a View.OnClickListener.
        prerecordGo.setOnClickListener(netCourseListFragment);
        prerecordLayout.setVisibility(View.VISIBLE);
    }
    public void hidePreRecord(){
        View prerecordLayout = findViewById(R.id.prerecordLayout);
        // GONE removes the bar from layout entirely instead of leaving an empty gap.
        prerecordLayout.setVisibility(View.GONE);
    }
}
