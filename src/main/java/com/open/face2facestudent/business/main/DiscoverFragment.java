/*
 * Runs the discover tab. Once the host activity is created, it binds the views, sets the title and
 * shows or hides the course entry by the saved user's role. Taps on the toggle open the drawer,
 * and taps on the four entries open their matching screens. The binding made in initView is undone
 * in onDestroyView.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.courses.CoursesManagerActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.work.UnapproveWorkActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

/**
 * APP的发现页面：作业任务、讨论区、学习通知、专业列表
 *
 */
@RequiresPresenter(DiscoverPresenter.class)
public class DiscoverFragment extends BaseFragment<DiscoverPresenter> {

    @BindView(R.id.ll_community)
    LinearLayout llCommunity;

    @BindView(R.id.toggle_iv)
    ImageView ivToggle;

    @BindView(R.id.title_tv)
    TextView tv_title;

    @BindView(R.id.sl_course)
    View  sl_course;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;

    @BindView(R.id.ll_course)
    LinearLayout llCourse;

    @BindView(R.id.ll_work)
    LinearLayout llWork;

    private Unbinder unbinder;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding waits for onActivityCreated because it searches getView(), which exists only
        // after the fragment's view has been created.
        initView();
    }

    private void initView() {

        // The Unbinder returned here is kept and released in onDestroyView.
        unbinder = ButterKnife.bind(this, getView());

        tv_title.setText("任务");

        // With no saved user, the course entry keeps the visibility set in the layout.
        UserBean userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);//登录者信息
        if(userInfo!=null){

            String role = userInfo.getRole();

            // Roles other than these two also leave the layout's visibility unchanged.
            switch (role){
                case "CLAZZMANAGER"://班级老师
                    sl_course.setVisibility(View.VISIBLE);
                    break;
                case "PROFESSOR"://负责人
                    sl_course.setVisibility(View.GONE);
                    break;

            }
        }

    }

    @OnClick({R.id.toggle_iv, R.id.ll_notify, R.id.ll_course, R.id.ll_work, R.id.ll_community})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_iv:
                ((MainActivity) getActivity()).toggle();
                break;

            case R.id.ll_community://查看讨论区
                startActivity(new Intent(getActivity(),SpeakListActivity.class));
                break;

            case R.id.ll_notify://查看学习通知
                startActivity(new Intent(getActivity(),NoticeActivity.class));
                break;

            case R.id.ll_course:// 专业
                Intent intent = new Intent(getActivity(), CoursesManagerActivity.class);
                // Started through the activity with request code 0, so the result reaches the
                // activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 0);
                break;

            case R.id.ll_work://作业任务
                startActivity(new Intent(getActivity(), UnapproveWorkActivity.class));

                break;
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting it to null after unbinding turns a repeated onDestroyView into a no-op, since a
        // second unbind would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
