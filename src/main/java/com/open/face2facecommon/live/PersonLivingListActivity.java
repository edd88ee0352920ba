/*
 * Lists the live courses of one user under a header that shows that user's live-course completion
 * and score. onCreate reads the user id from the intent and builds the header, the adapter and the
 * refresh layout. It then asks PersonLivingListPresenter for both the completion statistics and
 * the course list; the presenter answers through onLearnStatusSuccessed and showLivingList. Paging
 * runs through the presenter's loadMoreDefault, which this activity creates over the same list the
 * adapter was given, and pull-to-refresh repeats both requests. Tapping a row opens
 * CourseDetailActivity for that course.
 */
package com.open.face2facecommon.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.live.base.model.StudentLiveDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PersonLivingListPresenter.class)
public class PersonLivingListActivity extends BaseActivity<PersonLivingListPresenter> {
    private String mUserId;
    private ActivityItemType itemType;
    protected SmartRefreshLayout mRefreshLayout;
    protected MaterialHeader mRefreshLayoutHeader;
    protected ClassicsFooter mRefreshLayoutFooter;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<StudentLiveDataBean> mAdapter;
    private List<StudentLiveDataBean> mLiveCourseList;
    private RelativeLayout titleLayout;
    private TextView titleTv;
    private TextView scroeTv;//积分view;
    private TextView countInfoTv;//完成情况
    private TextView countInfoLine;//分割线
    private TextView countInfoLabelTv;//完成情况标签
    private LinearLayout countScroeLayout;
    private View headView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_person_living_list);
        initView();
    }

    /**
     * Extras are read before setContentView; without extras, itemType and mUserId stay null and
     * the requests below are made with a null user id.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemType = (ActivityItemType) bundle.getSerializable("params2");
            mUserId = bundle.getString("params3");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The header must exist before the adapter is built, because addHeaderView further down
        // attaches it.
        initHeadView();
        titleLayout=findViewById(R.id.act_list_title_layout);
        ImageView toggleIv=findViewById(R.id.toggle_iv);
        titleTv=findViewById(R.id.title_tv);
        toggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Relies on titleLayout, which is found just above.
        initSystemBar();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.person_live_refreshLayout);
        mRefreshLayoutHeader = (MaterialHeader) findViewById(R.id.person_live_refreshLayout_header);
        mRefreshLayoutFooter = (ClassicsFooter) findViewById(R.id.person_live_refreshLayout_footer);
        mRecyclerView = (RecyclerView) findViewById(R.id.person_live_recyclerView);
        mLiveCourseList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binds one course. A course with a total live time of 0 hides the total duration, shows
        // 暂无直播时长 and counts as unfinished whatever its finished flag. Otherwise finished == 1
        // marks it done, and both durations are formatted by DateUtil.msToHMS.
        mAdapter = new BaseQuickAdapter<StudentLiveDataBean>(R.layout.living_course_item, mLiveCourseList) {
            @Override
            protected void convert(BaseViewHolder holder, StudentLiveDataBean dataInfo) {

                holder.setText(R.id.record_video_title_tv, dataInfo.getName());
                SimpleDraweeView liveImg = (SimpleDraweeView) holder.getView(R.id.live_img);
                TextView durationTv = (TextView) holder.getView(R.id.record_video_durtion);
                TextView statusTv = (TextView) holder.getView(R.id.courses_task_child_status_tv);
                TextView peopleTv = (TextView) holder.getView(R.id.record_video_people);
                long allLiveTime = dataInfo.getLiveTime();
                long liveTime = dataInfo.getLookLiveTime();
                if (allLiveTime != 0) {
                    if (dataInfo.getFinished() == 1) {
                        setItemStatus(true,statusTv);
                    } else {
                        setItemStatus(false,statusTv);
                    }
                    durationTv.setText("总时长:" + DateUtil.msToHMS(allLiveTime));
                    durationTv.setVisibility(View.VISIBLE);
                    peopleTv.setText("观看时长:" + DateUtil.msToHMS(liveTime));
                } else {
                    durationTv.setVisibility(View.GONE);
                    peopleTv.setText("暂无直播时长");
                    setItemStatus(false,statusTv);
                }
                int position = holder.getAdapterPosition();
                // Cycles through the seven background images by adapter position; for example,
                // position 9 gives 9 % 7 = 2, the third image.
                FrecoFactory.getInstance().disPlay(liveImg, resIds[position % 7]);
            }

            // Finished rows use item_finish_tv_color and all other rows use main_color.
            private void setItemStatus(boolean finish, TextView statusTv) {
                if (finish) {
                    statusTv.setText("已完成");
                    statusTv.setTextColor(getResources().getColor(R.color.item_finish_tv_color));
                } else {
                    statusTv.setText("未完成");
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the row from the adapter's own data; the course id is passed as a string
                // and courseIndex as -1.
                StudentLiveDataBean dataInfo = mAdapter.getData().get(position);
                Intent intent = new Intent(PersonLivingListActivity.this, CourseDetailActivity.class);
                intent.putExtra("courseId", dataInfo.getCourseId() + "");
                intent.putExtra("courseName", dataInfo.getName());
                intent.putExtra("courseIndex", -1);
                startActivity(intent);
            }
        });
        // Must be set before the first getLivingList, because the presenter skips the list request
        // while loadMoreDefault is null. It is built over mLiveCourseList, the list the adapter
        // was constructed with.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(getApplicationContext(), mLiveCourseList);
        // Reaching the end of the list through the adapter's load-more container asks the
        // presenter for the next page.
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getLivingList();

            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        int[] mColorSchemeResources = getResources().getIntArray(com.renlarel.R.array.loading_colors);
        mRefreshLayoutHeader.setColorSchemeColors(mColorSchemeResources);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets paging, then requests statistics and the list again. The
                // spinner is finished at once rather than when data arrives, and the footer's
                // no-more-data state is cleared so paging can resume.
                if (getPresenter().loadMoreDefault != null)
                    getPresenter().loadMoreDefault.refresh();
                        getPresenter().getNetCourseLearnStatus(mUserId);//获取课程学习情况学习情况
                        getLivingList();
                      refreshlayout.finishRefresh();
                // 重置footer状态
                refreshlayout.resetNoMoreData();
            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This layout's own load-more only closes its footer; further pages come from the
                // adapter's load-more container set above.
                refreshlayout.finishLoadMore();
            }
        });
        // First load: the statistics fill the header and the list fills the rows.
        getPresenter().getNetCourseLearnStatus(mUserId);//获取课程学习情况学习情况
        getLivingList();
    }

    /**
     * 获取直播列表
     */
    private void getLivingList() {
        // The presenter reads paging parameters from loadMoreDefault and adds this user id.
        getPresenter().getUserLiveCourseList(mUserId);
    }

    /**
     * 初始化类表headview,内部包含一些统计信息
     */
    private void initHeadView() {
        // Inflated without a parent and later added as the adapter header; the hint block inside
        // it is made visible here.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_list_headview, null);
        countInfoTv = (TextView) headView.findViewById(R.id.act_count_info_tv);
        scroeTv = (TextView) headView.findViewById(R.id.act_scroe_tv);
        countInfoLabelTv = (TextView) headView.findViewById(R.id.act_count_info_label_tv);
        countInfoLine = (TextView) headView.findViewById(R.id.act_count_info_line_tv);
        countScroeLayout = (LinearLayout) headView.findViewById(R.id.act_count_scroe_layout);
        View hintLayout= headView.findViewById(R.id.rl_list_headview_hint);
        hintLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 获取学习情况回调
     *
     * @param statisticsBean
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean statisticsBean) {
        setHeadView(statisticsBean);
    }
    /**
     * 设置headview-完成情况和得分键
     *
     * @param statisticsBean
     */
    private void setHeadView(StudyStatisticsBean statisticsBean) {
        // A null statistics object leaves the header as it was.
        if (statisticsBean != null) {
            countInfoLabelTv.setText("完成情况");
            int assessFlag = statisticsBean.getAssessFlag();
            String completeStr = "观看率";
            statisticsBean.getLiveCourseViewRate();
            // Finished over total, for example 3 finished of 5 gives 3/5.
            String countInfoStr = statisticsBean.getFinishCount() + "/" + statisticsBean.getTotalCount();
            // Assessed: the title includes the item set grade, the count gets the completion
            // color, and the label, divider and score block are made visible.
            if (assessFlag == 1) {//已评估
                completeStr = getResources().getString(R.string.activity_task_list_title_text, "观看率", statisticsBean.getItemSetGrade() + "");
                titleTv.setText(completeStr);
                countInfoTv.setText(countInfoStr);
                countInfoTv.setTextColor(getResources().getColor(R.color.course_compelete_rate_color));
                String scroe = getResources().getString(R.string.activity_task_list_scroe_text, statisticsBean.getItemGrade() + "");
                if (!TextUtils.isEmpty(scroe)) {
                    // The span ends at scroe.length() - 1, so the last character keeps its default
                    // color; a 6-character score text colors characters 0 to 4.
                    scroeTv.setText(StrUtils.setSpannaalTextColor(scroe, 0, scroe.length() - 1, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
            } else {//未评估
                // Unassessed: the formatted finish/total text is colored from character 5 to its
                // end, so the first five characters keep the default color.
                String countInfoStrUnAssess = getResources().getString(R.string.face_activity_task_unassess_info, statisticsBean.getFinishCount(), statisticsBean.getTotalCount());
                String finishText = countInfoStrUnAssess;
                countInfoTv.setText(StrUtils.setSpannaalTextColor(countInfoStrUnAssess, 5, finishText.length(), R.color.course_compelete_rate_color));
            }
            // In the unassessed branch the title is just 观看率; in the assessed branch this sets the
            // same text again.
            titleTv.setText(completeStr);
        }

    }

    /**
     * Seven row backgrounds, picked by position modulo 7 in the adapter; as a field initializer
     * the array is ready before onCreate builds the adapter.
     */
    private int[] resIds = new int[]{R.mipmap.bj_livelist_1, R.mipmap.bj_livelist_2, R.mipmap.bj_livelist_3, R.mipmap.bj_livelist_4, R.mipmap.bj_livelist_5, R.mipmap.bj_livelist_6, R.mipmap.bj_livelist_7};

    /**
     * Called by the presenter after it has passed the same page to loadMoreDefault; here the
     * refresh spinner is stopped and the adapter redrawn.
     */
    public void showLivingList(List<StudentLiveDataBean> liveCourseList) {
        mLiveCourseList = liveCourseList;
        mRefreshLayout.finishRefresh();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置状态栏样式
     */
    private void initSystemBar() {
        // Uses the base activity's mImmersionBar with titleLayout as the title bar.
        mImmersionBar.titleBar(titleLayout).init();
    }
    /**
     * Returns false for the base activity's status-bar font option; isFitSystemEnabled below does
     * the same for fit-system.
     */
    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    public void setViewData() {

    }
}
