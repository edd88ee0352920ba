/*
 * Shows the current user's points history as a list with pull-to-refresh and automatic load-more.
 * onCreate binds the views and builds the adapter over mList, then creates a load-more container
 * over the same list and hands it to the presenter. The presenter requests pages through
 * getDetailsByUserId and, on each reply, fills the container and calls updateList. initList has to
 * run before initPtrFrameLayout, because the second step attaches the container to the adapter
 * that the first step creates. loadIntegralSucess is a separate path that only switches the empty
 * view or replaces the adapter data.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p/>
 * 积分明细
 */
@RequiresPresenter(IntegralPresenter.class)
public class IntegralDetailActivity extends BaseActivity<IntegralPresenter> {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rl_integrals)
    RecyclerView rlIntegrals;
    /**
     * The adapter and the load-more container both hold this same list instance.
     */
    private List<IntegralDetailBean> mList = new ArrayList<>();
    OnionRecycleAdapter onionRecycleAdapter;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        // Binding has to follow setContentView, or the @BindView fields used below would still be
        // null.
        ButterKnife.bind(this);
        tvTitle.setText("积分明细");
        initList();
        initPtrFrameLayout();

    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlIntegrals.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes never resize it, which lets it
        // skip a relayout on each notify.
        rlIntegrals.setHasFixedSize(true);
        rlIntegrals.setItemAnimator(new DefaultItemAnimator());
        rlIntegrals.addItemDecoration(new RecyclerViewDecoration());
        onionRecycleAdapter = new OnionRecycleAdapter<IntegralDetailBean>(R.layout.item_integraldetail_list, mList) {
            @Override
            protected void convert(BaseViewHolder holder, IntegralDetailBean item) {
                super.convert(holder, item);
                // Rows of type MANUAL_TASK get the manual-points prefix, so a reason "签到" displays
                // as "手动加分-签到". Other types show the reason alone.
                if ("MANUAL_TASK".equals(item.getType())) {
                    holder.setText(R.id.tv_name, "手动加分-" + item.getReason());
                } else {
                    holder.setText(R.id.tv_name, item.getReason());
                }
                holder.setText(R.id.tv_time, item.getCreateDate());
                // The raw integral goes through IntegralFormatUtils, and "+ " is then prepended on
                // every row.
                String integrals = IntegralFormatUtils.getIntegral(item.getIntegral());
                holder.setText(R.id.tv_cheat, "+ " + integrals);
            }
        };
        rlIntegrals.setAdapter(onionRecycleAdapter);
    }

    private void initPtrFrameLayout() {
        // The container is built over mList, the list the adapter already renders.
        OpenLoadMoreDefault<IntegralDetailBean> loadMoreContainer = new OpenLoadMoreDefault<IntegralDetailBean>(IntegralDetailActivity.this, mList);
        // Reaching the end of the list repeats the request for the same user id. Paging state
        // lives in the container's pagerAble, which getDetailsByUserId signs.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                //自动加载更多
                getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
            }
        });
        // The presenter reads loadMoreDefault both in getDetailsByUserId and in its reply
        // callback, so it must be assigned before the first request below.
        getPresenter().loadMoreDefault = loadMoreContainer;
        onionRecycleAdapter.setLoadMoreContainer(loadMoreContainer);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // refresh() runs before the request is built, because getDetailsByUserId signs the
                // container's pagerAble at call time.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
                // This ends the pull indicator immediately, without waiting for the reply. The
                // reply callback calls updateList again once data arrives.
                updateList();
            }
        });
        //显示进去时的网络等待界面
        DialogManager.getInstance().showNetLoadingView(mContext);
        //获取主数据
        getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
    }

    /**
     * 更新界面
     */
    public void updateList() {
        // mPtrFrame belongs to BaseActivity and is set up by the initPtrFrameLayout(Action1) call.
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toggle_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * 加载积分明细数据
     */
    public void loadIntegralSucess(List<IntegralDetailBean> integralDetailBeanList) {
        // An empty result only shows no_data_view and leaves the current rows in place. A
        // non-empty one hides it and replaces the adapter's data through setNewData.
        if (EmptyUtil.isEmpty(integralDetailBeanList)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
            onionRecycleAdapter.setNewData(integralDetailBeanList);
        }
    }
}
