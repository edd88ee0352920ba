/*
 * Shows the result of a finished sign-in task in the same two-page layout as the in-progress
 * screen, unsigned users first and signed users second, with a fixed title in place of a
 * countdown. setCenterController and setSignDetailBean must both be called before
 * onActivityCreated. That method starts a request for the task's user list, looks up the views and
 * creates the two list views. When the presenter's callback delivers the users, they are split by
 * sign flag, and the pager, tab bar and titles are built from them. Tab taps and page swipes keep
 * each other in step.
 */
package com.open.live.view.mergeclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.TouchViewPager;
import com.renlarel.common.view.tablayout.SegmentTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.view.LivingSignDoingView;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LivingMergeSignEndFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    private RecyclerView mRecyclerView;

    private LivingCenterController mCenterController;

    private SignDetailBean data;


    private List<SignUserBean> unSignList;
    private List<SignUserBean> signedList;
    private LivingMergeSignDialog livingMergeSignDialog;
    private LivingSignDoingView signedView;
    private LivingSignDoingView unSignView;
    private LivingMergeViewModel livingMergeViewModel;

    private TextView mSignTitle;
    private TextView mSignContext;
    private TextView mSignRemind;

    /**
     * Tab labels: index 0 is the unsigned page and index 1 the signed page, and the length is also
     * the pager's page count.
     */
    private final String[] mTitles = new String[2];

    private SegmentTabLayout segmentTabLayout;
    private TouchViewPager mViewPager;
    private List<SignUserBean> mSignUserBeanList;


    public LivingMergeSignEndFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defers to BaseFragment; the views are found later, in onActivityCreated, via
        // findViewById.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setSignDetailBean(SignDetailBean data) {
        this.data = data;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts before the views below are assigned, yet its callback uses them, so
        // the callback must arrive after this method returns.
        initData();
        // Requires setCenterController first; the model comes from the dialog's scope, shared with
        // LivingMergeSignDoingFragment when that fragment is given the same dialog.
        livingMergeViewModel = ViewModelProviders.of(livingMergeSignDialog).get(LivingMergeViewModel.class);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSignTitle = (TextView) findViewById(R.id.signTitle);
        mSignTitle.setText("签到已结束");

        mSignContext = (TextView) findViewById(R.id.signContext);
        mSignRemind = ((TextView) findViewById(R.id.signRemind));
        mSignRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the shared view model to switch the dialog's sign mode.
                livingMergeViewModel.switchSignModel(7);
            }
        });
        // Always hidden here, unlike the in-progress screen, where the task creator sees it.
        findViewById(R.id.signRemindLayout).setVisibility(View.GONE);

        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.living_sign_commontablayout);
        mViewPager = (TouchViewPager) findViewById(R.id.fragmentPagerVp);
        mViewPager.addOnPageChangeListener(this);

        // Created after the request starts but before its callback uses them in initTabLayout and
        // showData.
        signedView = new LivingSignDoingView(mContext, mCenterController);
        unSignView = new LivingSignDoingView(mContext, mCenterController);

    }

    private void initData() {
        // The presenter fetches users for this task id and passes them to the callback, which
        // splits them and only then builds the pager and titles.
        mCenterController.getLiPresenter().getSignUserList(data.getId(), new Action1<List<SignUserBean>>() {
            @Override
            public void call(List<SignUserBean> signUserBeen) {
                initSignListData(signUserBeen);
                initTabLayout();
            }
        });
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.dialog_sign_doing;
    }

    public void setCenterController(LivingCenterController mCenterController, LivingMergeSignDialog livingMergeSignDialog) {
        this.mCenterController = mCenterController;
        this.livingMergeSignDialog = livingMergeSignDialog;
    }

    private void initTabLayout() {
        segmentTabLayout.setIndicatorColor(getResources().getColor(R.color.main_color));
        segmentTabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        segmentTabLayout.setBarStrokeColor(getResources().getColor(R.color.text_c));
        segmentTabLayout.setTextUnselectColor(getResources().getColor(R.color.text_9));
        segmentTabLayout.setTextsize(14f);

        // Built inside the callback, so showData fills both list views with fetched users just
        // after.
        mViewPager.setAdapter(new MyPagerAdapter());

        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(this);
        refreshTitle();
        showData();
    }


    private void refreshTitle() {
        mTitles[0] = getString(R.string.living_sigin_doing_unsign, unSignList.size());
        mTitles[1] = getString(R.string.living_sigin_doing_signed, signedList.size());
        segmentTabLayout.updateTabText(mTitles);
    }

    /**
     * 刷新已签到和未签到列表
     */
    private void showData() {
        signedView.updateAllStudnetdata(signedList);
        unSignView.updateAllStudnetdata(unSignList);
    }

    public void refresh() {

    }

    /**
     * 初始化签到名单列表
     */
    private void initSignListData(List<SignUserBean> signUserBeen) {
        // Keeps the fetched roster and rebuilds both lists on every callback, so each user sits in
        // exactly one list according to isSignedFlag.
        mSignUserBeanList = signUserBeen;
        signedList = new ArrayList<>();
        unSignList = new ArrayList<>();
        for (SignUserBean it : mSignUserBeanList) {
            if (it.isSignedFlag()) {
                signedList.add(it);
            } else {
                unSignList.add(it);
            }

        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Position 0 pairs with the unsigned label in mTitles[0], and any other position gets
            // the signed view.
            if (position == 0) {
                view = unSignView.createView();
            } else {
                view = signedView.createView();
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Tab taps move the pager, and onPageSelected moves the tab back for swipes.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        segmentTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
