/*
 * Shows a class's members on two pager tabs, students and managers, each backed by its own list
 * view, with the teaching class name above them. Data can arrive before onActivityCreated:
 * setMembersData and setClassInfo cache their values, which are applied when the views are built,
 * and later calls go to the views directly. Single-user updates are routed by role. Students are
 * applied only when they belong to this class. Managers are always passed on, with a flag saying
 * whether they belong to this class. The back button asks the shared LivingMergeViewModel to
 * switch fragments.
 */
package com.open.live.view.mergeclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.tablayout.SlidingTabLayout;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.util.LivingUtils;
import com.open.live.view.LivingAllManagerView;
import com.open.live.view.LivingAllStudentView;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.List;

public class LivingMergeAllMemberFragment extends BaseFragment {
    private LivingCenterController mCenterController;
    private LivingMergeViewModel livingMergeViewModel;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Tab titles; their count also sets the pager's page count, and index 0 is the student page.
     */
    private final String[] mTitles = {"学员", "管理者"};
    private LivingAllStudentView allStudentView;
    private LivingAllManagerView allManagerView;
    private List<LivingUserInfo> managerList;
    private List<LivingUserInfo> studentList;
    //记录教学班级列表信息
    private String className;
    private String clazzId;
    private TextView classNameTv;//教学班名称
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares one view model with the activity's other
        // fragments.
        livingMergeViewModel = ViewModelProviders.of(getActivity()).get(LivingMergeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    public void setCenterController(LivingCenterController mCenterController) {
        this.mCenterController = mCenterController;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.livingTab);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.fragmentPagerVp);
        classNameTv = (TextView) findViewById(R.id.classNameTv);
        View backTv = findViewById(R.id.backBtn);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the shared view model instead of being handled by
                // this fragment.
                livingMergeViewModel.switchFragment(4, null, null);
            }
        });
        // Both member views need mCenterController, so setCenterController must be called before
        // this point; they also receive any lists cached by setMembersData.
        allStudentView = new LivingAllStudentView(getContext(), mCenterController);
        allStudentView.setAllStudentData(studentList);
        allManagerView = new LivingAllManagerView(getContext(), mCenterController);
        allManagerView.setAllManagerData(managerList);
        viewPager.setAdapter(new AllMemberAdapter());
        // The tab layout is bound after the adapter is set so it can read the page count and
        // attach the titles.
        slidingTabLayout.setViewPager(viewPager, mTitles);
        slidingTabLayout.setTextsize(16);
        // className comes from setClassInfo, which must run before this point for the name to
        // show.
        classNameTv.setText(className);
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.layout_living_mergeclass_member;
    }

    /** 设置全班成员列表数据 */
    public void setMembersData(List<LivingUserInfo> studentList, List<LivingUserInfo> managerList) {
        // Before the views exist the lists are only cached for onActivityCreated; afterwards they
        // go straight to the views. managerList is cached in both branches because
        // refreshWaitAndOnlineList passes it along with single-user manager updates.
        if (allStudentView != null) {
            allStudentView.setAllStudentData(studentList);
        } else {
            this.studentList = studentList;
        }
        if (allManagerView != null) {
            allManagerView.setAllManagerData(managerList);
            this.managerList = managerList;
        } else {
            this.managerList = managerList;
        }
    }

    /** 刷新成员列表 */
    public void refreshWaitAndOnlineList() {
        if (allStudentView != null) {
            allStudentView.updateSourceData();
        }
        if (allManagerView != null) {
            allManagerView.updateSourceData();
        }
    }

    /** 刷新成员列表 */
    public void refreshWaitAndOnlineList(LivingUserInfo addUser) {
        LivingUtils.printLog("refreshWaitAndOnlineList => clazzId = " + clazzId + " addUserClazzId = " + addUser.getClazzId());
        // The role check is case-sensitive: only exactly STUDENT counts as a student, and every
        // other role, null included, goes to the manager branch.
        if ("STUDENT".equals(addUser.getRole())) {
            // 同步 教学班级在线列表
            if (TextUtils.equals(clazzId, addUser.getClazzId())) {
                if (allStudentView != null) {
                    allStudentView.updateSourceData(addUser);
                }
            }
        } else {
            if (allManagerView != null) {
                // The flag passed on is whether the user's class id matches this fragment's
                // clazzId.
                if (TextUtils.equals(clazzId, addUser.getClazzId())) {
                    // managerList is the cached field, which holds the list last passed to
                    // setMembersData.
                    allManagerView.updateSourceData(addUser, true, managerList);
                } else {
                    allManagerView.updateSourceData(addUser, false, managerList);
                }
            }
        }
    }
    /**
     * Only stores the values; the name reaches the screen in onActivityCreated, and clazzId
     * filters single-user updates.
     */
    public void setClassInfo(String className, String clazzId) {
        this.className = className;
        this.clazzId = clazzId;
    }
    /**
     * Position 0 is the student page and any other position is the manager page; each page view is
     * both added to the container and returned as its key, which isViewFromObject relies on.
     */
    private class AllMemberAdapter extends PagerAdapter{
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = allStudentView.createView();
            } else {
                view = allManagerView.createView();
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
