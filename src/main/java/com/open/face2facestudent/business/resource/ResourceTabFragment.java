/*
 * Shows the resource area of the main screen: a segmented tab bar bound to a view pager. The pager
 * holds a ResourceFragment, plus a NetCourseFragment as a second tab when study statistics report
 * a positive minimum required or optional course learn time. Statistics are requested through
 * ResourceTabPresenter from loadData, from the first show after the views are ready, or from the
 * retry button; success lands in initData and failure in loadDataFailure. checkTabAndRefresh asks
 * again, and checkCurrentTab rebuilds the tabs only when the tab count no longer matches the
 * server data. The fragment registers itself under removeTab with MethodProvider in onCreate,
 * drops that entry in onDestroy, and relies on its host being MainActivity.
 */
package com.open.face2facestudent.business.resource;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.MethodProvider;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.TouchViewPager;
import com.renlarel.common.view.tablayout.SegmentTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DensityUtils;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.resource.NetCourseFragment;
import com.open.face2facecommon.resource.NetCourseProvideInterface;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.service.OBVersionDownloadService;
import com.open.face2facestudent.factory.bean.RemoteStudyBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ResourceTabPresenter.class)
public class ResourceTabFragment extends BaseFragment<ResourceTabPresenter> implements OnTabSelectListener, ViewPager.OnPageChangeListener, MainActivity.OnTabClickListener, NetCourseProvideInterface {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set only by setRemoteStudy when the remote study button is shown, and read by
     * onClickListener.
     */
    private RemoteStudyBean remoteStudyBean;

    private String mParam1;
    private String mParam2;
    private SimpleDraweeView mToggleIv;
    private AvatarHelper avatarHelper = new AvatarHelper();
    private TextView mRightTv;
    private TouchViewPager mViewPager;
    private SegmentTabLayout segmentTabLayout;
    private View mNoDataView;
    private ResourceFragment resourceFragment;
    private NetCourseFragment netCourseFragment;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ResourceTabFragment.
     */
    public static ResourceTabFragment newInstance(String param1) {
        ResourceTabFragment fragment = new ResourceTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ResourceTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registers this fragment under the name removeTab so other code can reach removeTab
        // through MethodProvider; onDestroy removes the entry.
        MethodProvider.INSTANCE.putMethodProvider("removeTab", this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Loads only on the first show after onActivityCreated has set mIsPrepared;
            // loadNetCourseStatus clears mIsFirstLoad, so later shows skip the request.
            if (mIsFirstLoad && mIsPrepared) {
                loadNetCourseStatus();
            }
        }
    }

    private void loadNetCourseStatus() {
        // Cleared before the request, so showing the fragment again does not repeat a failed load;
        // the retry button covers that case.
        mIsFirstLoad = false;
        // The presenter's server-error and network-failure handlers dismiss this loading view.
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getNetCourseLearnStatus();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run before any initTabLayout call, because that method uses
        // segmentTabLayout and mViewPager, which initView looks up.
        mIsPrepared = true;
        initView(getView());
        initImmersionBar();
        // Casts the host to MainActivity; the fragment also makes this cast in initTabLayout, the
        // toggle click and onTabClick.
        rsetHeadView(((MainActivity) getActivity()).getUserInfo());


    }

    RelativeLayout top_layout;
    private ImageView mNewPoint;

    private void initView(View view) {

        mToggleIv = (SimpleDraweeView) view.findViewById(R.id.toggle_iv);
        mNewPoint = (ImageView) view.findViewById(R.id.new_point);
        mRightTv = (TextView) view.findViewById(R.id.ruleSetting);
        // The remote study button stays hidden until setRemoteStudy sees a status of YES.
        mRightTv.setVisibility(View.GONE);
        top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
        mViewPager = (TouchViewPager) view.findViewById(R.id.vp);
        // Page swipes drive the tab bar through onPageSelected, and onTabSelect drives the pager
        // back.
        mViewPager.addOnPageChangeListener(this);
        segmentTabLayout = (SegmentTabLayout) view.findViewById(R.id.resource_commontablayout);

        mToggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        });
        mNoDataView = view.findViewById(R.id.no_data_view);
        TextView tryBtn = (TextView) view.findViewById(R.id.tryBtn);
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the first-load request again with the loading view, without touching
                // mIsFirstLoad.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().getNetCourseLearnStatus();
            }
        });

    }

    public void loadDataFailure() {
        // The null check covers a call that arrives before initView has found the view.
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the empty view and builds the tabs from the statistics; a null bean gives only the
     * resource tab.
     */
    public void initData(StudyStatisticsBean statisticsBean) {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.INVISIBLE);
        }
        initTabLayout(statisticsBean);
    }

    public void checkTabAndRefresh() {
        // The answer arrives in checkCurrentTab rather than initData, so the tabs are rebuilt only
        // when they no longer match.
        getPresenter().checkNetCourseAndRefresh();
    }

    public void checkCurrentTab(StudyStatisticsBean bean) {

        //有了变化再刷新页面
        if (bean != null) {

            // With one tab and a response of required 30 and optional 0, the second tab is added.
            // With two tabs and both values 0, the layout falls back to one tab. Any other
            // pairing, a null bean or another tab count leaves the tabs as they are.
            if (segmentTabLayout.getTabCount() == 1) {
                //只有一个tab 就检查服务器数据 是否需要重新刷新tab
                //如果有了变化
                if (bean.getMinRequiredCourseLearnTime() > 0
                        || bean.getMinOptionalCourseLearnTime() > 0) {
                    //当前显示的还是一个tab，服务器返回是有两个tab，就动态更新ui
                    initTabLayout(bean);
                }
            } else if (segmentTabLayout.getTabCount() == 2) {
                //只有两个tab 就检查服务器数据 是否需要重新刷新tab
                if (bean.getMinRequiredCourseLearnTime() == 0
                        && bean.getMinOptionalCourseLearnTime() == 0) {
                    initTabLayout(null);
                }
            }
        }
    }

    private void initTabLayout(StudyStatisticsBean statisticsBean) {
        // Every call builds a fresh ResourceFragment and a new adapter, so the previous pages are
        // replaced rather than reused.
        List<Fragment> fragments = new ArrayList<>();
        resourceFragment = ResourceFragment.newInstance("");
        fragments.add(resourceFragment);
        String[] mTitles;
        Resources res = getResources();
        // Single-tab style uses a transparent indicator and stroke with size 18 text; the two-tab
        // branch below overrides these.
        segmentTabLayout.setIndicatorColor(res.getColor(R.color.transparent));
        segmentTabLayout.setBarStrokeColor(res.getColor(R.color.transparent));
        segmentTabLayout.setTextSelectColor(res.getColor(R.color.text_3));
        segmentTabLayout.setTextsize(18);

        // Titles and fragments grow in step, one title per fragment, which keeps getPageTitle in
        // FragmentsPagerAdapter within range.
        mTitles = new String[]{"\u8bfe\u4ef6\u8d44\u6e90"};

        // The second tab appears when either minimum learn time is above zero; for example,
        // required 0 and optional 20 still gives two tabs.
        if (statisticsBean != null && (statisticsBean.getMinRequiredCourseLearnTime() > 0 || statisticsBean.getMinOptionalCourseLearnTime() > 0)) {
            mTitles = new String[]{"\u8bfe\u4ef6\u8d44\u6e90", "\u7f51\u7edc\u8bfe\u7a0b"};
            // The course tab is created with the same statistics bean.
            netCourseFragment = NetCourseFragment.newInstance(statisticsBean);
            fragments.add(netCourseFragment);


            segmentTabLayout.setIndicatorColor(res.getColor(R.color.main_color));
            segmentTabLayout.setTextSelectColor(res.getColor(R.color.white));
            segmentTabLayout.setBarStrokeColor(res.getColor(R.color.main_color));
            segmentTabLayout.setTextUnselectColor(res.getColor(R.color.unselect_color));
            segmentTabLayout.setTextsize(14);

        }
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(adapter);
        // The tab bar gets the same titles array as the adapter, so positions line up in both.
        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(this);

        // On every rebuild the pager is removed from the sliding menu's ignored views and then
        // added again.
        if (mViewPager != null) {
            ((MainActivity) getActivity()).getSlidingMenu().removeIgnoredView(mViewPager);
        }
        ((MainActivity) getActivity()).getSlidingMenu().addIgnoredView(mViewPager);
    }

    @Override
    public void onTabSelect(int position) {
        // Moves the pager to the tab the user picked; onPageSelected does the reverse.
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

    //打开同学学习平台，未安装时提示下载
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TongjiUtil.tongJiOnEvent(getActivity(), "id_gotostudy_click");
            try {

                // Builds a custom-scheme URL carrying the username and password, and also passes
                // both as extras, for the remote study app to open.
                String mUrl = "txfromsxb://" + "u=" + remoteStudyBean.username + "&pwd=" + remoteStudyBean.password;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mUrl));
                intent.putExtra("loginname", remoteStudyBean.username);
                intent.putExtra("loginpwd", remoteStudyBean.password);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                final CustomDialog mDialog = new CustomDialog(mActivity, 0);
                mDialog.setTitle(getResources().getString(R.string.tongxue_study_hint));

                mDialog.setMessage(getResources()
                                .getString(R.string.tongxue_study_go_hint)
                                + remoteStudyBean.username
                                + getResources().getString(R.string.pwd_label)
                                + remoteStudyBean.plainPassword,
                        DensityUtils.sp2px(getActivity(),5));

                mDialog.setTitleColor(getResources().getColor(R.color.text_3));
                mDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));
                mDialog.setRightBtnColor(getResources().getColor(R.color.main_color));

                mDialog.setLeftBtnListener(getResources().getString(R.string.cancel), new CustomDialog.DialogListener() {

                    @Override
                    public void doClickButton(Button btn, CustomDialog dialog) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setRightBtnListener(getResources().getString(R.string.go_download), new CustomDialog.DialogListener() {

                    @Override
                    public void doClickButton(Button btn, CustomDialog dialog) {
                        mDialog.dismiss();
                        // The download goes through OBVersionDownloadService, with
                        // tongxueAppDownloadUrl used both as the intent data and as the filePath
                        // extra.
                        Intent giftintent = new Intent(getActivity(),
                                OBVersionDownloadService.class);
                        String tongxuePath=remoteStudyBean.tongxueAppDownloadUrl;
                        giftintent.setData(Uri.parse(tongxuePath));
                        giftintent.putExtra("filePath", tongxuePath);
                        giftintent.putExtra("intentstring", getResources().getString(R.string.student));
                        getActivity().startService(giftintent);
                    }
                });
                mDialog.show();
            }
        }
    };

    public void setRemoteStudy(RemoteStudyBean remoteStudyBean) {
        // The button is shown only for a non-empty bean whose remoteStudyStatus is exactly YES.
        // Only then is the bean stored, so the click listener reads a bean that passed this check.
        if (!EmptyUtil.isEmpty(remoteStudyBean) && remoteStudyBean.remoteStudyStatus.equals("YES")) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("远程学习");
            mRightTv.setOnClickListener(onClickListener);
            this.remoteStudyBean=remoteStudyBean;
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    public void setRedPotinVisiblity(int visib) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        mNewPoint.setVisibility(visib);
    }




    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_resource_tab;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(top_layout);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    public void rsetHeadView(UserBean userBean) {
        //左侧的头想要显示
        if (userBean == null) {
            // A null user falls back to the UserBean saved in preferences; if that is also null,
            // the avatar is left unchanged.
            userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        }
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, mToggleIv, userBean.getMiniAvatar(), userBean.getRole());
        }
    }

    @Override
    public void onTabClick(int index, String tag) {
        LogUtil.i("ResourceTabFragment", "onTabClick index = " + index + " flag = " + tag);


        // Only index 3 from MainActivity moves the pager; the tag net selects page 1 and anything
        // else selects page 0.
        if (index == 3) {

            //跳转
            final int finalPos = "net".equals(tag) ? 1 : 0;

            // Runs after 500 ms on a Handler bound to the calling thread's looper. It moves the
            // pager only if the pager has more than one page, so a single-tab layout never gets
            // position 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mViewPager != null && mViewPager.getAdapter() != null
                            && mViewPager.getAdapter().getCount() > 1) {

                        mViewPager.setCurrentItem(finalPos);
                    }

                }
            }, 500);

        }
    }

    /**
     * Unlike loadNetCourseStatus, this path shows no loading view and leaves mIsFirstLoad as it
     * was.
     */
    @Override
    public void loadData() {
        //通知framgent 加载数据
        getPresenter().getNetCourseLearnStatus();
    }

    @Override
    public void removeTab() {
        // Rebuilds with a null bean, which leaves only the resource tab; MethodProvider callers
        // reach this under the name removeTab.
        initTabLayout(null);
    }


    /**
     * Serves pages from a fixed fragment list, with titles at the same index; initTabLayout always
     * passes a list and an array of equal length, one or two.
     */
    private class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private String[] mTitles;

        public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the removeTab entry registered in onCreate.
        MethodProvider.INSTANCE.removeMethod("removeTab");

    }

}
