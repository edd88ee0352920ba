/*
 * Shows a paged, pull-to-refresh list of integral records of one type. The type, its display name
 * and an identification are read from the launching intent. The activity owns the list, its
 * adapter and the OpenLoadMoreDefault pager, and hands the pager to IntegralDetailPresenter. The
 * presenter fills the data and calls updateList after each response. The initial load, load-more
 * and refresh all go through getIntegralListByType with the same type and identification.
 */
package com.open.face2facecommon.integral;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 积分细节界面
 */
@RequiresPresenter(IntegralDetailPresenter.class)
public class IntegralDetailActivity extends BaseActivity<IntegralDetailPresenter> {
    private View titleLayout;


    private RecyclerView rlIntegrals;
    private LinearLayout noDataView;

    /**
     * Intent extras reused for every page request.
     */
    private String type,identification;
    private OnionRecycleAdapter onionRecycleAdapter;
    /**
     * Passed to both the adapter and OpenLoadMoreDefault.
     */
    private List<IntegralDetailBean> mList = new ArrayList<>();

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
        setContentView(R.layout.activity_integral_detail);
        type= getIntent().getStringExtra("type");
        String typeName=getIntent().getStringExtra("typeName");
        identification=getIntent().getStringExtra("identification");
        // initView runs first because the title colour set below is also applied to titleLayout.
        initView();
        setTitleLeftIcon(R.mipmap.back_arrow, new Action1<View>() {
            @Override
            public void call(View view) {
                finish();
            }
        });
        setTitleCenterTextIcon(typeName+"积分",Color.WHITE,0,null);
        // The title bar and titleLayout get one colour when the app is not the student app and
        // another when it is.
        if (!BaseApplication.getInstance().getAppSettingOption().isStudentApp()) {
            setTitleTitleBg(Color.parseColor("#6F81A2"));
            titleLayout.setBackgroundColor(Color.parseColor("#6F81A2"));
        }else {
            setTitleTitleBg(Color.parseColor("#3969D7"));
            titleLayout.setBackgroundColor(Color.parseColor("#3969D7"));

        }
        // The adapter must exist before initPtrFrameLayout attaches the load-more container to it.
        initList();
        initPtrFrameLayout();
    }

    private void initView() {

        rlIntegrals=(RecyclerView) findViewById(R.id.rl_integrals);
        noDataView=(LinearLayout) findViewById(R.id.no_data_view);
        titleLayout=findViewById(R.id.titleLayout);

    }

    private void initList(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlIntegrals.setLayoutManager(layoutManager);
        rlIntegrals.setHasFixedSize(true);
        rlIntegrals.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        rlIntegrals.addItemDecoration(itemDecoration);


        onionRecycleAdapter= new OnionRecycleAdapter<IntegralDetailBean>(R.layout.item_integraldetail_list,mList) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralDetailBean detailBean) {
                super.convert(helper,detailBean);
                //设置当前积分表
                if("MANUAL_TASK".equals(detailBean.getType())){
                    helper.setText(R.id.tv_name,"手动加分-"+detailBean.getReason());
                }else {
                    helper.setText(R.id.tv_name,detailBean.getReason());
                }
                helper.setText(R.id.tv_time,detailBean.getCreateDate());
                String integral= IntegralFormatUtils.getIntegral(detailBean.getIntegral());
                helper.setText(R.id.tv_cheat,"+ "+integral);
            }
        };
        rlIntegrals.setAdapter(onionRecycleAdapter);
    }

    private void initPtrFrameLayout() {
        OpenLoadMoreDefault openLoadMoreDefault = new OpenLoadMoreDefault<>(this, mList);
        // Set before any request, because getIntegralListByType writes its parameters into this
        // pager.
        getPresenter().loadMoreDefault = openLoadMoreDefault;
        //加载更多
        openLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!isFinishing()) {
                    getPresenter().getIntegralListByType(type,identification);
                }
            }
        });
        onionRecycleAdapter.setLoadMoreContainer(openLoadMoreDefault);

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Refresh resets the pager and requests again. updateList runs at once, ending the
                // pull indicator before the new page arrives.
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getIntegralListByType(type,identification);
                updateList();
            }
        });
        // The first page request, shown with a loading dialog.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getIntegralListByType(type,identification);
    }


    public void updateList() {
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.notifyDataSetChanged();
        // The empty view appears only when the pager reports page number 0 and the adapter has no
        // rows.
        if (getPresenter().loadMoreDefault.getPageNum() == 0 && onionRecycleAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
