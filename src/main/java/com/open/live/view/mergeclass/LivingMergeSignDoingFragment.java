/*
 * Shows a running sign-in task inside the merged sign dialog as a countdown title and two
 * swipeable pages, with unsigned users first and signed users second. The host must call
 * setCenterController before onCreate, because the view model is looked up from the dialog there.
 * It must also call setSignDetailBean before onActivityCreated, which reads the task, uses the
 * split lists and builds the pager. After that, updateMemberCount moves users between the two
 * lists as sign events arrive, and updateReTime redraws the countdown. The tab bar and the pager
 * follow each other through onTabSelect and onPageSelected.
 */
package com.open.live.view.mergeclass;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.TouchViewPager;
import com.renlarel.common.view.tablayout.SegmentTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.sign.LivingSignInfo;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.view.LivingSignDoingView;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.ArrayList;
import java.util.List;

public class LivingMergeSignDoingFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private LivingCenterController mCenterController;
    private List<SignUserBean> unSignList;
    private List<SignUserBean> signedList;
    private LivingMergeSignDialog livingMergeSignDialog;
    private LivingSignDoingView signedView;
    private LivingSignDoingView unSignView;
    private LivingMergeViewModel livingMergeViewModel;
    /**
     * Full roster from setSignDetailBean; later updates change only the two lists split from it,
     * not this list.
     */
    private List<SignUserBean> mSignUserBeanList;

    private SignDetailBean data;

    /**
     * Server clock in milliseconds passed in with the task; a value of zero makes the countdown
     * use the device clock instead.
     */
    private long serverTime;
    private TextView mSignTitle;
    private TextView mSignRemind;
    private TextView mSignDetermine;
    private View signRemindLayout;
    /**
     * Tab labels: index 0 is the unsigned page and index 1 the signed page, and the array length
     * also sets the pager's page count.
     */
    private final String[] mTitles = new String[2];

    private SegmentTabLayout segmentTabLayout;
    private TouchViewPager mViewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Scopes the view model to the dialog, so it is shared with LivingMergeSignEndFragment
            // when that fragment gets the same dialog; any exception is swallowed and leaves the
            // field null.
            livingMergeViewModel = ViewModelProviders.of(livingMergeSignDialog).get(LivingMergeViewModel.class);
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against container.
        View view = inflater.inflate(R.layout.dialog_sign_doing, null);
        mSignTitle = view.findViewById(R.id.signTitle);
        mSignRemind = view.findViewById(R.id.signRemind);
        mSignDetermine = view.findViewById(R.id.signDetermine);
        signRemindLayout = view.findViewById(R.id.signRemindLayout);

        segmentTabLayout = view.findViewById(R.id.living_sign_commontablayout);
        mViewPager = view.findViewById(R.id.fragmentPagerVp);
        // Page swipes come back through onPageSelected, which moves the tab highlight.
        mViewPager.addOnPageChangeListener(this);

        return view;
    }


    private void initTabLayout() {
        segmentTabLayout.setIndicatorColor(getResources().getColor(R.color.main_color));
        segmentTabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        segmentTabLayout.setBarStrokeColor(getResources().getColor(R.color.text_c));
        segmentTabLayout.setTextUnselectColor(getResources().getColor(R.color.text_9));
        segmentTabLayout.setTextsize(14f);

        mViewPager.setAdapter(new MyPagerAdapter());

        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(this);
        // Needs setSignDetailBean to have run, since refresh reads both split lists.
        refresh();
    }


    private void refreshTitle() {
        // Counts are formatted into the string resources; for example, 3 unsigned and 5 signed
        // users give labels carrying 3 and 5.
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

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Position 0 pairs with mTitles[0] (unsigned), and any other position gets the signed
            // view.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both list views must exist before initTabLayout, because refresh pushes data into them
        // and the adapter creates their views.
        signedView = new LivingSignDoingView(mContext, mCenterController);
        unSignView = new LivingSignDoingView(mContext, mCenterController);
        initTabLayout();
        mSignDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // Ends the task through the presenter, then asks the shared view model to
                    // switch the dialog's sign mode; nothing happens while no task is set.
                    mCenterController.getLiPresenter().signEnd(data.getId());
                    livingMergeViewModel.switchSignModel(7);
                }
            }
        });

        mSignRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending runs only when StrUtils.isFastClick(2000) returns true; otherwise a
                // toast reports too-frequent operation.
                if (StrUtils.isFastClick(2000)) {
                    String signId = data.getId();
                    // The reminder goes out as a SIGN activity message with status 2, plus a
                    // system sign_task attribute that carries the task as JSON; both are tagged
                    // with the task id and end time, and the task's sign list is refreshed
                    // afterwards.
                    ChatMessageModel chatMessageModel = mCenterController.buildActivityMsgChatModel("SIGN", null);
                    chatMessageModel.getActivityInfo().setStatus(2);
                    chatMessageModel.getActivityInfo().getExt().setTaskId(signId);
                    chatMessageModel.getActivityInfo().getExt().setEndTimeStamp(data.getEndTimeStamp());
                    ChatAttrModel chatAttrModel = new ChatAttrModel("sign_task");
                    chatAttrModel.setSystemAttr(true);
                    List<String> updateList = new ArrayList<>();
                    LivingSignInfo livingSignInfo = new LivingSignInfo(signId, 2, System.currentTimeMillis());
                    livingSignInfo.endTimeStamp = data.getEndTimeStamp();
                    updateList.add(mCenterController.getGsonInstance().toJson(livingSignInfo));
                    chatAttrModel.setUpdate(updateList);
                    mCenterController.getLiController().sendMsg2BusinessChannel(chatMessageModel, chatAttrModel);
                    mCenterController.getLiPresenter().refreshSignList(signId);
                    ToastUtils.showShort("提醒已发送");
                } else {
                    ToastUtils.showShort("频繁操作");
                }
            }
        });
        // Remaining seconds use server time when it is known and the device clock otherwise; for
        // example, an end 60,500 ms after the reference time displays 60 after the int cast.
        float timer = serverTime != 0 ? (data.getEndTimeStamp() - serverTime) / 1000 : (data.getEndTimeStamp() - System.currentTimeMillis()) / 1000;
        // The remind layout stays visible only when the current user id equals the task's creator
        // id.
        if (!TextUtils.equals(data.getCreatorId(), mCenterController.getLiPresenter().getCurrentUid())) {
            signRemindLayout.setVisibility(View.GONE);
        }
        updateReTime("" + (int) timer);

    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.dialog_sign_doing;
    }

    public void setCenterController(LivingCenterController mCenterController, LivingMergeSignDialog livingMergeSignDialog) {
        this.livingMergeSignDialog = livingMergeSignDialog;
        this.mCenterController = mCenterController;
    }

    public void refresh() {
        refreshTitle();
        showData();
    }


    @Override
    public void onTabSelect(int position) {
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


    public void setSignDetailBean(SignDetailBean data, long severTime, List<SignUserBean> mSignUserBeanList) {
        this.data = data;
        this.serverTime = severTime;
        this.mSignUserBeanList = mSignUserBeanList;
        // Splits the roster at once, so the list must be non-null; the views are filled later, in
        // onActivityCreated.
        initSignListData();
    }

    private void initSignListData() {
        signedList = new ArrayList<>();
        unSignList = new ArrayList<>();
        // Each user lands in exactly one list according to isSignedFlag, keeping roster order;
        // calling this again replaces both lists.
        for (SignUserBean it : mSignUserBeanList) {
            if (it.isSignedFlag()) {
                signedList.add(it);
            } else {
                unSignList.add(it);
            }

        }
    }

    /**
     * 更新倒计时
     */
    public void updateReTime(String time) {
        SpannableHelper helper = new SpannableHelper("距离签到结束还剩 " + time + " 秒");
        // Only the seconds part gets the orange color, the size-60 span and bold, so the
        // surrounding sentence keeps its default style.
        helper.partTextViewColor(String.valueOf(time), Color.parseColor("#FF7129"));
        helper.partLastTextSize(time, 60);
        helper.partTextBold(time);
        mSignTitle.setText(helper);
    }

    /**
     * 更新签到人数
     */
    public void updateMemberCount(String signId, List<SignUserBean> list, long lastSignTime) {
        // Events for another task id are ignored, and so are calls made when no one is left
        // unsigned or when the incoming list is empty.
        if (!TextUtils.equals(signId, data.getId()))
            return;
        if (unSignList == null || unSignList.size() == 0) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // Example: unsigned [A, B, C], signed [D] and list [B] leave unsigned [A, C] and signed
        // [B, D]; incoming users not found in unSignList are skipped. The break right after remove
        // stops the inner for-each before its iterator runs again on the changed list.
        for (SignUserBean signUserBean : list) {
            for (SignUserBean signUserBean1 : unSignList) {
                if (signUserBean.getUserId().equals(signUserBean1.getUserId())) {
                    // A negative lastSignTime leaves each moved user's own sign time unchanged.
                    if (lastSignTime > -1) {
                        signUserBean1.setSignTime(lastSignTime);
                    }
                    signedList.add(0, signUserBean1);
                    unSignList.remove(signUserBean1);
                    break;
                }
            }
        }
        refresh();
        // The stored count grows by the full incoming list size, so 4 plus a list of 2 gives 6,
        // counting every entry in list.
        int size = data.getSignedMemberCount() + list.size();
        data.setSignedMemberCount(size);
    }
}
