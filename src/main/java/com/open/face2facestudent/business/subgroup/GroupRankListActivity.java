/*
 * Shows the group leaderboard: the first group in a banner header and the rest as numbered rows,
 * with pull-to-refresh. initView sets up the adapter and asks the presenter for the ranking. A
 * pull on the refresh frame asks again. The presenter sends non-empty results to setViewData,
 * which ends the refresh, removes the leading group for the header and gives the remaining groups
 * to the adapter. The ButterKnife binding sets up the title, the RecyclerView and the back click
 * before initView runs.
 */
package com.open.face2facestudent.business.subgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.GradientTextView;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route("groupranklistactivity")
@RequiresPresenter(GroupRankListPresenter.class)
public class GroupRankListActivity extends BaseActivity<GroupRankListPresenter> implements BaseMethodImp {


    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the groups under the header. setViewData replaces it with the list from each response
     * after the leader has been removed.
     */
    protected List<GroupItemBean> allList = new ArrayList<>();
    private OnionRecycleAdapter mAdapter;
    /**
     * Header view kept across refreshes, so each reload updates the same banner and does not
     * inflate a new one.
     */
    private View mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouprank_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTitleTv.setText("小组排行榜");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnionRecycleAdapter<GroupItemBean>(R.layout.grouprank_list_item, allList) {

            // Row positions count the header at 0, so the first listed group is at 1 and is shown
            // as second place. Positions 1 and 2 show the second- and third-place images and hide
            // the number. Later rows show the number position+1, so position 3 shows "4".
            @Override
            protected void convert(BaseViewHolder holder, GroupItemBean groupItemBean) {
                super.convert(holder, groupItemBean);
                int position = holder.getAdapterPosition();
                TextView tvNmber = holder.getView(R.id.tv_number);
                ImageView ivIcon = holder.getView(R.id.iv_rank);

                if (position <= 2) {
                    tvNmber.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    tvNmber.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                }

                if (position == 1) {
                    ivIcon.setImageResource(R.mipmap.img_group_no2);
                } else if (position == 2) {
                    ivIcon.setImageResource(R.mipmap.img_group_no3);
                } else {
                    tvNmber.setText((position + 1) + "");
                }


                holder.setText(R.id.tv_group_name, groupItemBean.name);
                holder.setText(R.id.integation_tv, groupItemBean.avgIntegral + "");

            }
        };
        recyclerView.setAdapter(mAdapter);

        getPresenter().getRankList();
        // The pull-to-refresh action sends the same request again; setViewData ends the refresh
        // when data arrives.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getRankList();
            }
        });
    }

    @Override
    public void addEvent() {

    }

    @Override
    public void getIntentData() {

    }

    @OnClick(R.id.title_left_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Only reached with a non-empty list, because the presenter checks for empty first, so
     * remove(0) always has an item. A one-group response leaves the rows empty and shows only the
     * header.
     */
    @Override
    public void setViewData(Object data) {
        mPtrFrame.refreshComplete();
        allList = (List<GroupItemBean>) data;
        GroupItemBean groupItemBean = allList.remove(0);

        View header = mHeaderView != null ? mHeaderView
                : LayoutInflater.from(this).inflate(R.layout.group_rank_head_view, null);
        mHeaderView = header;
        SimpleDraweeView iv_avatar = header.findViewById(R.id.iv_avatar);
        TextView tv_name = header.findViewById(R.id.name_tv);
        GradientTextView tv_integral = header.findViewById(R.id.integation_tv);
        tv_name.setText(groupItemBean.name);
        // Sets the score gradient to run in the non-vertical direction, using the two group-rank
        // colour resources as its stops.
        tv_integral.setVertrial(false);
        int[] colors = new int[]{getResources().getColor(R.color.group_rank_gradient_start),
                getResources().getColor(R.color.group_rank_gradient_end)};
        tv_integral.setmColorList(colors);
        tv_integral.setText(groupItemBean.avgIntegral + "");
        iv_avatar.setImageURI(groupItemBean.miniLogo);
        // The header is added only while the adapter has none, so a refresh does not stack a
        // second banner.
        if (EmptyUtil.isEmpty(mAdapter.getHeaderLayout())) {
            mAdapter.addHeaderView(header);
        }

        mAdapter.setNewData(allList);
    }

    @Override
    public void onSucceed(Object data) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
