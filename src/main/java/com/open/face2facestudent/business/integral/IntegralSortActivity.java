/*
 * Shows the student's integral ranking screen. The screen is a RecyclerView of RankingBean rows
 * below a header that holds the user's own rank and score and a set of tasks with their rewards.
 * initView builds the list, the header and pull-to-refresh, then calls loadData, which asks the
 * presenter for the ranking, the personal score and the task list. The public methods
 * loadRankingSuccess, showHeadView and loadTaskSuccess each fill a separate part of the screen, so
 * they may arrive in any order. Header clicks in onClick open the page for each task. The resource
 * task instead posts a JumpToResourceBus, which this activity also receives, and it then finishes
 * itself; the EventBus registration that makes this work lasts from initView to onDestroy.
 */
package com.open.face2facestudent.business.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.studysituation.StudyListActivity;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * The annotation attaches IntegralSortPresenter, which getPresenter() returns for the three loads
 * and for taking over the load-more container.
 */
@RequiresPresenter(IntegralSortPresenter.class)
public class IntegralSortActivity extends BaseActivity<IntegralSortPresenter> implements View.OnClickListener {
    /**
     * This id comes from the pvlib R class, not the app's own R like the other two bindings.
     */
    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * This is the adapter's backing list; it is created in initView before the adapter and then
     * only cleared and refilled, so the adapter keeps the same reference.
     */
    ArrayList<RankingBean> list;
    /**
     * Handed to OpenLoadMoreDefault in initView; this class never adds to it.
     */
    ArrayList<RankingBean> loadMoreList = new ArrayList<>();
    OnionRecycleAdapter<RankingBean> onionRecycleAdapter;
    TextView tvSort;
    TextView tvIntegral;

    private RankingBean rankingBean;
    /**
     * Header rows for the post, photo-wall and resource tasks; loadTaskSuccess hides each one
     * whose task is null.
     */
    private View selectLayout1;
    private View selectLayout2;
    private View selectLayout3;

    /**
     * Each tv_topN shows a task name and tv_N its reward as "+N": 0 is avatar change, 1 post, 2
     * photo wall, 3 resource and 4 evaluation.
     */
    TextView tv_top1;
    TextView tv_1;
    TextView tv_top2;
    TextView tv_2;
    TextView tv_top3;
    TextView tv_3;
    TextView tv_top4;
    TextView tv_4;
    //更换头像
    TextView tv_top0;
    TextView tv_0;
    /**
     * set_head and set_ev are kept mutually exclusive: every branch that shows one hides the
     * other.
     */
    RelativeLayout set_head;
    RelativeLayout set_ev;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sort);
        // Binding must come before initView, which uses tvRight, tvTitle and recyclerView straight
        // away.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Needed for onJumpToResourceBus to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("积分明细");
        tvTitle.setText("我的积分");
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        // A pull-to-refresh reruns all three requests in loadData.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String string) {
                loadData();
            }
        });
        onionRecycleAdapter = new OnionRecycleAdapter<RankingBean>(R.layout.itegral_sort_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, RankingBean item) {
                super.convert(holder, item);
                RelativeLayout rl_root = holder.getView(R.id.rl_root);
                ImageView iv_avatar_honour = holder.getView(R.id.iv_avatar_honour);
                ImageView iv_sort = holder.getView(R.id.iv_sort);
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_avatar);
//                前3名显示奖杯和名次图标，之后不显示
                int adapterPosition = holder.getAdapterPosition();
                // Every branch sets the background and all three text colours because rows are
                // recycled. Without this, the orange own-row style from the default case would
                // carry over into a reused top-three row.
                switch (adapterPosition) {
                    case 1:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no1);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_first);
                        rl_root.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                        holder.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                        holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                        break;
                    case 2:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no2);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_two);
                        rl_root.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                        holder.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                        holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                        break;
                    case 3:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no3);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_three);
                        rl_root.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                        holder.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                        holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                        break;
                    default:
                        iv_avatar_honour.setVisibility(View.GONE);
                        iv_sort.setVisibility(View.GONE);
//                        突出显示自己
                        if (item.getIdentification() == TApplication.getInstance().getUserId_2()) {
                            rl_root.setBackgroundColor(Color.parseColor("#fffaf7"));
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FD7E23"));
                            holder.setTextColor(R.id.tv_number, Color.parseColor("#FD7E23"));
                            holder.setTextColor(R.id.tv_integral, Color.parseColor("#FD7E23"));
                        } else {
                            rl_root.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                            holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                            holder.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                            holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                        }

                        break;
                }
                holder.setText(R.id.tv_name, item.getName());
                // The rank arrives as a String and goes through an int, so "12" is shown as "12".
                // An empty or non-numeric rank throws NumberFormatException here.
                int sort = Integer.parseInt(item.getRank());
                holder.setText(R.id.tv_number, sort + "");
                // Identification and class id are passed as strings along with the avatar value.
                new AvatarHelper().initAvatar(simpleDraweeView, item.getAvatar(), item.getIdentification() + "", TApplication.getInstance().getClazzId() + "", null);
                String str = IntegralFormatUtils.getIntegral(item.getIntegral());
                holder.setText(R.id.tv_integral, str);
            }
        };
        // The load-more handler body is empty, so triggering load-more starts no request from this
        // class.
        OpenLoadMoreDefault olmd = new OpenLoadMoreDefault<>(this, loadMoreList);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });
        // The presenter holds the same container the adapter uses below.
        getPresenter().loadMoreDefault = olmd;
        onionRecycleAdapter.setLoadMoreContainer(olmd);
        // Inflated with no parent; the adapter shows it as the first item.
        View headerView = LayoutInflater.from(this).inflate(R.layout.integral_sort_head_view, null);
        tvIntegral = (TextView) headerView.findViewById(R.id.tv_integral);
        set_head = headerView.findViewById(R.id.set_head);
        set_head.setOnClickListener(this);
        tv_top1 = (TextView) headerView.findViewById(R.id.tv_top1);
        tv_1 = (TextView) headerView.findViewById(R.id.tv_1);
        tv_top2 = (TextView) headerView.findViewById(R.id.tv_top2);
        tv_2 = (TextView) headerView.findViewById(R.id.tv_2);
        tv_top3 = (TextView) headerView.findViewById(R.id.tv_top3);
        tv_3 = (TextView) headerView.findViewById(R.id.tv_3);
        tv_top4 = (TextView) headerView.findViewById(R.id.tv_top4);
        tv_4 = (TextView) headerView.findViewById(R.id.tv_4);

        tv_top0 = (TextView) headerView.findViewById(R.id.tv_top0);
        tv_0 = (TextView) headerView.findViewById(R.id.tv_0);
        selectLayout1 = headerView.findViewById(R.id.rl_1);
        selectLayout1.setOnClickListener(this);
        selectLayout2 = headerView.findViewById(R.id.rl_2);
        selectLayout2.setOnClickListener(this);
        selectLayout3 = headerView.findViewById(R.id.rl_3);
        selectLayout3.setOnClickListener(this);
        View icon_more = headerView.findViewById(R.id.icon_more);
        icon_more.setOnClickListener(this);
        set_ev = headerView.findViewById(R.id.set_ev);
        set_ev.setOnClickListener(this);
        // The initial choice comes from the cached user. If an avatar is already set, the
        // avatar-change task is hidden and the evaluation task is shown; loadTaskSuccess later
        // overrides this from the server's answer.
        UserBean bean = PreferencesUtils.getInstance().getBean(UserBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
            set_head.setVisibility(View.GONE);
            set_ev.setVisibility(View.VISIBLE);
        } else {
            set_head.setVisibility(View.VISIBLE);
            set_ev.setVisibility(View.GONE);
        }
        tvSort = (TextView) headerView.findViewById(R.id.tv_sort);
        // The header is added before setAdapter, so the first layout already includes it.
        onionRecycleAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(onionRecycleAdapter);
        // Only loadRankingSuccess dismisses this loading view.
        DialogManager.getInstance().showNetLoadingView(this);
        loadData();
    }

    /**
     * The three requests are independent. Each result fills its own part of the screen: the list,
     * the rank and score, or the task rows.
     */
    private void loadData() {
        getPresenter().getSort();
        getPresenter().getPersonIntegral();
        getPresenter().getRecommend();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The list is refilled in place and the adapter is notified. The null check matters because
     * onDestroy clears mPtrFrame, and a result can arrive after that.
     */
    public void loadRankingSuccess(final List<RankingBean> data) {
        list.clear();
        list.addAll(data);
        onionRecycleAdapter.notifyDataSetChanged();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        DialogManager.getInstance().dismissNetLoadingView();

    }

    public void showHeadView(RankingBean rankingBean) {
        this.rankingBean = rankingBean;
        // An empty rank shows as 0. For rank "5" the text is "第5名", with the "5" sized to 25dp
        // converted to pixels.
        String showRank = TextUtils.isEmpty(rankingBean.getRank()) ? "0" : rankingBean.getRank();
        int r = ScreenUtils.dip2px(this, 25);
        String rankStr = "第" + showRank + "名";
        tvSort.setText(new SpannableHelper(rankStr).partTextSize(showRank, r));
        String str = IntegralFormatUtils.getIntegral(rankingBean.getIntegral());
        tvIntegral.setText(str);
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }


    /**
     * Title-bar clicks: the right text opens the integral details page and the back icon closes
     * this screen.
     */
    @OnClick({R.id.right_tv, R.id.toggle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                TongjiUtil.tongJiOnEvent(this, "id_credits_detail");
                Intent intent = new Intent(IntegralSortActivity.this, IntegralGroupActivity.class);
                startActivity(intent);
                break;
            case R.id.toggle_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each header click logs a statistics event and then opens the page for that task.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.set_head:
                //              更换头像
                TongjiUtil.tongJiOnEvent(this, "id_credits_changehead");
                intent = new Intent(IntegralSortActivity.this, SetHeadActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_1:
                //                1帖子
                TongjiUtil.tongJiOnEvent(this, "id_credits_post");
                intent = new Intent(IntegralSortActivity.this, SpeakListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_2:
                //          2图记
                TongjiUtil.tongJiOnEvent(this, "id_credits_photowalk");
                intent = new Intent(IntegralSortActivity.this, PicWallDirectoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_3:
                //       3资源
                TongjiUtil.tongJiOnEvent(this, "id_credits_resource");
                // Here no activity is started. The posted event is delivered back to
                // onJumpToResourceBus, which finishes this screen.
                EventBus.getDefault().post(new JumpToResourceBus("res"));
                break;
            case R.id.set_ev:
//                5点评
                TongjiUtil.tongJiOnEvent(this, "id_credits_comment");
                intent = new Intent(IntegralSortActivity.this, StudyListActivity.class);
                // Tells StudyListActivity, through the "params1" extra, to open on evaluation.
                intent.putExtra("params1", "EVALUATION");
                startActivity(intent);
                break;
            case R.id.icon_more:
                TongjiUtil.tongJiOnEvent(this, "id_credits_moretask");
                intent = new Intent(IntegralSortActivity.this, IntegralRuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the header task rows from the server: each non-null task sets its name and "+reward",
     * and the post, photo-wall and resource rows are hidden when their task is null.
     */
    public void loadTaskSuccess(IntegralTaskBean data) {
        TaskBean changeAvatorItem = data.changeAvatorItem;
        if(changeAvatorItem != null){
//            不可重复更换
            if (changeAvatorItem.finish == 1) {
                set_head.setVisibility(View.GONE);
                set_ev.setVisibility(View.VISIBLE);
            } else {
                set_head.setVisibility(View.VISIBLE);
                set_ev.setVisibility(View.GONE);
            }
            tv_top0.setText(changeAvatorItem.name);
            tv_0.setText("+" + changeAvatorItem.rewards);
        } else {
            set_head.setVisibility(View.GONE);
            set_ev.setVisibility(View.VISIBLE);
        }

        TaskBean topicItem = data.topicItem;
        if (topicItem != null) {
            selectLayout1.setVisibility(View.VISIBLE);
            tv_top1.setText(topicItem.name);
            tv_1.setText("+" + topicItem.rewards);
        } else {
            selectLayout1.setVisibility(View.GONE);
        }

        TaskBean photowallItem = data.photowallItem;
        if (photowallItem != null) {
            selectLayout2.setVisibility(View.VISIBLE);
            tv_top2.setText(photowallItem.name);
            tv_2.setText("+" + photowallItem.rewards);
        } else {
            selectLayout2.setVisibility(View.GONE);
        }

        TaskBean resourceItem = data.resourceItem;
        if (resourceItem != null) {
            selectLayout3.setVisibility(View.VISIBLE);
            tv_top3.setText(resourceItem.name);
            tv_3.setText("+" + resourceItem.rewards);
        } else {
            selectLayout3.setVisibility(View.GONE);
        }

        TaskBean evaluationItem = data.evaluationItem;
        if (evaluationItem != null) {
            // The evaluation row's visibility is set only by the avatar branch above; a null
            // evaluation task just leaves its old texts in place.
            tv_top4.setText(evaluationItem.name);
            tv_4.setText("+" + evaluationItem.rewards);
        }
    }

    /**
     * 跳转到资源页时关闭本页
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToResourceBus(JumpToResourceBus bus) {
        // This also fires for the event this activity posts itself from the resource row.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a late loadRankingSuccess skips refreshComplete.
        mPtrFrame = null;
        EventBus.getDefault().unregister(this);
    }

}
