/*
 * Lists a user's live-session speaking records with pull-to-refresh and load-more paging, under a
 * header that summarizes progress for one activity type. Intent extras supply the activity type
 * and user id. getNetData sends these to LivingSendMessagePresenter, which calls updateList after
 * passing each page to the OpenLoadMoreDefault built over this activity's list. It calls
 * onLearnStatusSuccessed with the statistics for the header. initView must give that
 * OpenLoadMoreDefault to the presenter before the first request, because the list callback uses
 * it.
 */
package com.open.face2facecommon.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.live.LivingSendMessageBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(LivingSendMessagePresenter.class)
public class LivingSendMessageActivity extends BaseActivity<LivingSendMessagePresenter>  {
    private RelativeLayout titleLayout;
    private String mUserId;
    private View headView;
    private TextView countInfoTv,scroeTv,countInfoLabelTv,countInfoLine,titleTv;
    private LinearLayout countScroeLayout;
    private ActivityItemType itemType;//活动type
    /**
     * Backing list shared by the adapter and the load-more helper; rows are redrawn from it on
     * each notifyDataSetChanged.
     */
    ArrayList<LivingSendMessageBean> list = new ArrayList<>();
    OnionRecycleAdapter<LivingSendMessageBean> adapter;
    RecyclerView recyclerView;//发言列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before the views are built, so the first getNetData call in initView
        // already has the activity type and user id.
        getIntentData();
        setContentView(R.layout.activity_study_sign_recoder);
        initTitle("直播发言");
        initView();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras both values stay null: the statistics request is skipped and the list
            // request is sent with a null userId.
            itemType = (ActivityItemType) bundle.getSerializable("params2");
            mUserId = bundle.getString("params3");
        }
    }

    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.act_list_title_layout);
        ImageView toggeIearUl = (ImageView) findViewById(R.id.toggle_iv);
        //标题布局
        titleTv = (TextView) findViewById(R.id.title_tv);
        toggeIearUl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingSendMessageActivity.this.finish();
            }
        });

        initSystemBar();

        // Must run before addHeaderView below, which would otherwise receive a null header.
        initHeadView();
        final OpenLoadMoreDefault<LivingSendMessageBean> loadMoreDefault = new OpenLoadMoreDefault<>(this,list);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNetData();
            }
        });
        // Given to the presenter before any request is made, because the list callback calls
        // fixNumAndClear and loadMoreFinish on it.
        getPresenter().loadMoreDefault = loadMoreDefault;
        LoadMoreDefaultFooterRecyclerView footerView = (LoadMoreDefaultFooterRecyclerView) loadMoreDefault.getFooterView();
        footerView.setEmptyMessage("暂时没有数据哦~");
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // Pull-to-refresh resets the paging state with refresh() and then reloads both the header
        // statistics and the list.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getNetData();
            }
        });
        adapter = new OnionRecycleAdapter<LivingSendMessageBean>(R.layout.item_living_sendmessage, list) {
            @Override
            protected void convert(BaseViewHolder helper, LivingSendMessageBean item) {
                TextView tvSendMessageTitle = helper.getView(R.id.tv_living_sendmessage_title);
                TextView tvTime = helper.getView(R.id.tv_living_sendmessage_livingtime_content);
                TextView tvSendMessageNum = helper.getView(R.id.tv_living_sendmessage_num);
                TextView tvType = helper.getView(R.id.tv_type);
                tvSendMessageTitle.setText(item.getName());
                // Joins date, start and end after the label; for example, a course date D with
                // times 09:00 and 10:00 reads "D 09:00-10:00".
                tvTime.setText("直播时间 : "+item.getCourseDate()+" "+item.getBeginTime()+"-"+item.getEndTime());
                tvSendMessageNum.setText("发言数 : "+item.getDiscussMessageCount());
                // A finished value of 1 gets the completed label in a fixed color; any other value
                // gets the not-completed label in the main color.
                if(item.getFinished()==1){
                    tvType.setText("已完成");
                    tvType.setTextColor(Color.parseColor("#51607C"));
                }else {
                    tvType.setText("未完成");
                    tvType.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        };
        adapter.setLoadMoreContainer(loadMoreDefault);
        adapter.openLoadAnimation();
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);

        //加载中请求
        DialogManager.getInstance().showNetLoadingView(mContext);
        getNetData();
    }

    private void getNetData() {
        // The statistics request needs the activity type, so it runs only when one came in the
        // intent; the list request always runs.
        if(itemType!=null)
            getPresenter().getNetCourseLearnStatus(itemType.itemType,mUserId);
        getPresenter().getList(mUserId);
    }

    public void updateList(){
        // Ends the pull-to-refresh animation and redraws the rows; the presenter calls this after
        // each page is handed to the load-more helper.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // Returns false to the base class hook; the title bar is fitted under the status bar by
        // ImmersionBar's titleBar call in initSystemBar.
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    private void initSystemBar() {
        mImmersionBar.titleBar(titleLayout).init();
    }

    private void initHeadView() {
        // Inflated without a parent because the adapter attaches it as a header row.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_list_headview, null);
        //头部视图
        countInfoTv = headView.findViewById(R.id.act_count_info_tv);
        scroeTv = headView.findViewById(R.id.act_scroe_tv);
        countInfoLabelTv = headView.findViewById(R.id.act_count_info_label_tv);
        countInfoLine = headView.findViewById(R.id.act_count_info_line_tv);
        countScroeLayout = headView.findViewById(R.id.act_count_scroe_layout);
    }

    public void onLearnStatusSuccessed(StudyStatisticsBean bean) {
        setHeadView(bean);
    }

    private void setHeadView(StudyStatisticsBean bean) {

        // A null bean leaves the header and title as they were.
        if (bean != null) {
            int assessFlag = bean.getAssessFlag();
            String itemName = bean.getItemName();
            // An assessFlag of 1 shows the graded layout: a title with the set grade, colored
            // progress and score, and the extra labels. Any other value updates only the progress
            // text.
            if (assessFlag == 1) {

                itemName = getResources().getString(R.string.activity_task_list_title_text, bean.getItemName(), "" + bean.getItemSetGrade());
                titleTv.setText(itemName);

                //完成进度
                String infoText = getResources().getString(R.string.face_activity_task_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(infoText)) {
                    // Colors from the first character up to the slash; for a text "3/5", endIndex
                    // is 1 and only "3" is colored.
                    int endIndex = infoText.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(infoText, 0, endIndex, R.color.course_compelete_rate_color));
                }
                //成绩
                String scroeText = getResources().getString(R.string.activity_task_list_scroe_text, "" + bean.getItemGrade());
                if (!TextUtils.isEmpty(scroeText)) {
                    // Colors every character except the last; for a 3-character text, indices 0
                    // and 1 are colored.
                    scroeTv.setText(StrUtils.setSpannaalTextColor(scroeText, 0, scroeText.length() - 1, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
            } else {
                //":"与"/"之间的数字变色
                String infoText = getResources().getString(R.string.face_activity_task_unassess_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(infoText)) {
                    // Colors only the text between the colon and the slash; for "done:3/5",
                    // startIndex is 5 and endIndex is 6, so only "3" changes color. With no colon,
                    // indexOf gives -1 and startIndex becomes 0.
                    int startIndex = infoText.indexOf(":") + 1;
                    int endIndex = infoText.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(infoText, startIndex, endIndex, R.color.course_compelete_rate_color));
                }

            }
            // In the graded branch itemName already holds the formatted title, so this sets the
            // same text again; otherwise the plain item name is shown.
            titleTv.setText(itemName);
        }

    }
}
