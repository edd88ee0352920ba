/*
 * Shows the top-level resource list: a pull-to-refresh, load-more RecyclerView fed by
 * ResourcePresenter, with an optional header that summarises study statistics and runs a live
 * countdown. onActivityCreated binds views, sets up the downloader and the share helper, then
 * calls initView, which subclasses override. updateList and setStatisticsData are the public entry
 * points that deliver results, and postNotifyDataChanged receives download updates. Static flags
 * in Config and PlayActivity, checked in onResume, let other screens request a rebind of download
 * state or a full reload. The countdown is a single Runnable on a Handler created with the
 * fragment; it is stopped before each restart and in onDestroy.
 */
package com.open.face2facestudent.business.resource;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.downloadmanager.DownloadNotifyListener;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.player.PlayPresenter;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(ResourcePresenter.class)
public class ResourceFragment extends BaseFragment<ResourcePresenter> implements DownloadNotifyListener {
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    @BindView(R.id.toggle_iv)
    SimpleDraweeView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.res_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toggle_layout)
    FrameLayout toggleLayout;

    /**
     * Folder id passed to every list request; it stays empty unless a subclass assigns it.
     */
    protected String mParentId = "";
    protected ResourceAdapter mAdapter;
    /**
     * Created in onActivityCreated before initView runs, so the adapter built there receives a
     * non-null share helper.
     */
    protected ResourceShareHelper resourceShareHelper;

    /**
     * Only the parentId argument is stored; this screen keeps its title bar hidden.
     */
    public static ResourceFragment newInstance(String parentId) {
        ResourceFragment resourceFragment = new ResourceFragment();
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        resourceFragment.setArguments(args);
        return resourceFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        // The downloader is set up and the share helper is built here, before initView creates the
        // adapter and registers with the task manager.
        FileDownloader.setup(getContext());
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        resourceShareHelper = new ResourceShareHelper(getActivity(), mShareAPI);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Config.REFRESH_DOWNLOAD_LIST is a global flag: the presenter reattaches download tasks
        // to the current items, the list redraws, and the flag is cleared so this work runs once
        // each time the flag is raised.
        if (mAdapter != null && Config.REFRESH_DOWNLOAD_LIST) {
            List<ResourceBean> listItems = mAdapter.getData();
            getPresenter().bindTaskBean(listItems);
            mAdapter.notifyDataSetChanged();
            Config.REFRESH_DOWNLOAD_LIST = false;
        }

        // PlayActivity's global flag asks for a full reload when this screen comes back; it is
        // cleared right after the pull is triggered.
        if (PlayActivity.NEED_REFRESH) {
            mPtrFrame.autoRefresh();
            PlayActivity.NEED_REFRESH = false;
        }
    }

    protected void initView() {
        mTitleLayout.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new ResourceAdapter(getContext(), resourceShareHelper);
        // The load-more helper receives the adapter's own data list, so both work on the same
        // items.
        final OpenLoadMoreDefault olmd = new OpenLoadMoreDefault(getContext(), mAdapter.getData());
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });

        // The presenter holds the helper only weakly, and the pull callback checks the reference
        // before each use.
        getPresenter().loadMoreDefault = new WeakReference(olmd);
        mAdapter.setLoadMoreContainer(olmd);
        mAdapter.setCallBack(new Action2<BaseViewHolder, ResourceBean>() {
            @Override
            public void call(BaseViewHolder viewHolder, ResourceBean bean) {

            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ResourceBean resourceBean = mAdapter.getItem(position);
                ActivityBean activityBean = new ActivityBean();
                activityBean.setBeanType(120);
                activityBean.setResourceId(resourceBean.getIdentification());
                activityBean.setResourceType(resourceBean.getType());
                activityBean.setName(resourceBean.getName());
                activityBean.setLinkUrl(resourceBean.getLinkUrl());
                activityBean.setClazzId(resourceBean.getClazzId());
                // When this row's id, compared as a string, matches the static id in
                // PlayPresenter, its progress is replaced with PlayPresenter's stored progress
                // before being copied into the bean.
                if (TextUtils.equals(resourceBean.getIdentification() + "", PlayPresenter.resourceId)) {
                    resourceBean.setProgress(PlayPresenter.progress);
                }
                activityBean.setViewProgress(resourceBean.getProgress());
                ResDownloadEntity entity = resourceBean.getResDownloadEntity();
                if (entity != null) {
                    // The local path is forwarded only when a download entity exists and the task
                    // manager reports that file as fully downloaded.
                    if (TasksManager.getImpl().fileDownloaded(entity)) {
                        activityBean.setLocalPath(entity.localPath);
                    }
                }
                new ActivitysForwardListener().onViewClick(getActivity(), view, activityBean);
            }
        });

        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // Registers this fragment as the download listener through a weak reference; onDestroy
        // releases the registration.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
        mAdapter.openLoadAnimation();
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Skipped entirely if the load-more helper has been collected; otherwise it
                // reloads the list and also requests statistics for the current user's uid.
                if (getPresenter().loadMoreDefault.get() != null) {
                    getPresenter().loadMoreDefault.get().refresh();
                    getPresenter().getResList(mParentId);
                    getPresenter().userLearnStatistics(TApplication.getInstance().getUid());
                }
            }
        });
        // Triggers the first load as soon as the view is set up.
        mPtrFrame.autoRefresh();
    }

    // 头部学习统计
    View headView;
    /**
     * Remaining-time label in the header, kept as a field because the countdown Runnable rewrites
     * it on every tick.
     */
    TextView study_remaining_tv;
    /**
     * Countdown value in milliseconds: it starts as end time minus the bean's system time, and
     * each one-second tick subtracts 1000.
     */
    long remainingScend; // 剩余时间
    private Handler handler = new Handler();
    /**
     * Two output slots filled by DateUtil.msToDHMSMS in setTargetColor: slot 0 follows the label,
     * and slot 1 is the part that gets coloured.
     */
    private String[] strings = new String[2];
    SpannableHelper spannableHelper = null;
    private int topColor = Color.parseColor("#69768F");

    /**
     * Each tick subtracts 1000, then redraws and reposts itself while the value is zero or more,
     * and stops otherwise. Starting from 2500 it shows 1500, then 500, then reaches -500 and
     * stops, so the last text shown is for 500.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            remainingScend = remainingScend - 1000;
            if (remainingScend >= 0) {
                setTargetColor();
                handler.postDelayed(this, 1000);
            } else {
                LogUtil.e("及时完成");
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * Fills the header from a non-null statistics bean, which setStatisticsData guarantees, and
     * starts the countdown when time remains.
     */
    private void initHeadView(View headView, StudyStatisticsBean statisticsBean) {
        if (headView == null) return;
        remainingScend = 0; // 将剩余时间置0

        TextView study_count_tv = headView.findViewById(R.id.study_count_tv);
        TextView study_time_tv = headView.findViewById(R.id.study_time_tv);
        study_remaining_tv = headView.findViewById(R.id.study_remaining_tv);
        TextView study_status = headView.findViewById(R.id.study_status);
        TextView study_grade_tv = headView.findViewById(R.id.study_grade_tv);

        // The count line is shown only for a non-zero count, with the number itself coloured in
        // the main color.
        if (statisticsBean.getTotalResourceViewCount() != 0) {
            study_count_tv.setVisibility(View.VISIBLE);
            String string = "学习数量" + statisticsBean.getTotalResourceViewCount();
            SpannableHelper spannableHelper = new SpannableHelper(string);
            spannableHelper.partTextViewColor(statisticsBean.getTotalResourceViewCount() + "", mContext.getResources().getColor(R.color.main_color));
            study_count_tv.setText(spannableHelper);
        } else {
            study_count_tv.setVisibility(View.GONE);
        }

        study_time_tv.setVisibility(View.VISIBLE);
        // Two integer divisions by 60 give whole hours and drop the remainder, so 5400 becomes 1
        // and 3599 becomes 0.
        long hour = statisticsBean.getTotalResourceLeanTime() / 60 / 60;
        String string = "学时" + hour + "时";
        SpannableHelper spannableHelper = new SpannableHelper(string);
        spannableHelper.partTextViewColor(hour + "", mContext.getResources().getColor(R.color.main_color));
        study_time_tv.setText(spannableHelper);

        // The grade line appears only when the assess flag is exactly 1.
        if (statisticsBean.getAssessFlag() == 1) {
            study_grade_tv.setVisibility(View.VISIBLE);
            String string1 = "得分" + statisticsBean.getItemGrade() + "分";
            SpannableHelper spannableHelper1 = new SpannableHelper(string1);
            spannableHelper1.partTextViewColor(statisticsBean.getItemGrade() + "", mContext.getResources().getColor(R.color.main_color));
            study_grade_tv.setText(spannableHelper1);
        } else {
            study_grade_tv.setVisibility(View.GONE);
        }

        // Zero or negative time shows a fixed zero text and cancels any pending tick; positive
        // time is drawn now, and the first tick comes one second later.
        remainingScend = statisticsBean.getEndTime() - statisticsBean.getSystemTime();
        if (remainingScend > 0) {
            setTargetColor();
            handler.postDelayed(runnable, 1000);
        } else {
            String string2 = "剩余时间 0时0分0秒";
            SpannableHelper spannableHelper2 = new SpannableHelper(string2);
            spannableHelper2.partLastTextViewColor("0时0分0秒", topColor);
            study_remaining_tv.setText(spannableHelper2);
            handler.removeCallbacks(runnable);
        }

        // Any status other than these three leaves the label's previous text and background
        // unchanged.
        switch (statisticsBean.getStatus()) {
            case "finished":
                study_status.setText("已完成");
                study_status.setBackgroundResource(R.drawable.shap_status_finish_bg);
                break;
            case "unfinished":
                study_status.setText("未完成");
                study_status.setBackgroundResource(R.drawable.shap_status_unfinish_bg);
                break;
            case "expired":
                study_status.setText("已截止");
                study_status.setBackgroundResource(R.drawable.shap_status_expired_bg);
                break;
        }
        // Tapping the header opens MyStudySituationActivity.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyStudySituationActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Formats remainingScend into the shared two-slot array, builds the label from slot 0, and
     * colours the last occurrence of slot 1.
     */
    private void setTargetColor() {
        DateUtil.msToDHMSMS(remainingScend, strings);
        String str = "剩余时间 " + strings[0];
        spannableHelper = new SpannableHelper(str);
        spannableHelper.partLastTextViewColor(strings[1], topColor);
        study_remaining_tv.setText(spannableHelper);
        spannableHelper = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI first; only result code 100 reloads the
        // current folder's list.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            getPresenter().getResList(mParentId);
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tells the share helper to close whenever the configuration changes.
        resourceShareHelper.shareClose();
    }

    @OnClick(R.id.toggle_iv)
    public void doBack(View view) {
        if (view.getId() == R.id.toggle_iv) {
            ((MainActivity) getActivity()).toggle();
        }
    }

    @Override
    public void loadData() {
        if (mPtrFrame != null) {
            mPtrFrame.autoRefresh();
        }
    }

    /**
     * Ends the pull animation and redraws the list; a parent fragment, if present, must be a
     * ResourceTabFragment, since the cast fails for any other type.
     */
    public void updateList() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        ResourceTabFragment tabFragment = (ResourceTabFragment) getParentFragment();
        if (tabFragment != null) {
            tabFragment.checkTabAndRefresh();
        }
    }

    public void setStatisticsData(StudyStatisticsBean statisticsBean) {
        if (statisticsBean == null) return;
        // Zero views and zero learn time remove the header. Otherwise any running countdown is
        // cancelled first, so reinitialising does not queue a second copy of the Runnable, which
        // would make it tick twice a second.
        if (statisticsBean.getTotalResourceViewCount() == 0 && statisticsBean.getTotalResourceLeanTime() == 0) {
            mAdapter.remoteHeadView();
        } else {
            handler.removeCallbacks(runnable);
            // The header is inflated and added only while the adapter has none; later calls reuse
            // the same headView.
            if (mAdapter.getHeaderViewsCount() == 0) {
                headView = LayoutInflater.from(mContext).inflate(R.layout.resource_studysituation, null);
                mAdapter.addHeaderView(headView);
                mRecyclerView.setAdapter(mAdapter);
            }
            initHeadView(headView, statisticsBean);
        }
    }

    //解除任务与fragment的绑定
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Runnable cannot post again after the fragment is destroyed.
        handler.removeCallbacks(runnable);
        TasksManager.getImpl().onDestroy();
    }

    @Override
    public void postNotifyDataChanged() {
        // Download updates may arrive off the main thread, so the redraw is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
