/*
 * Home screen fragment that shows the student's course list, a notice badge and title-bar
 * shortcuts, and leaves all network work to MainPresenter. Views are bound and set up in
 * onActivityCreated, and loadData fires the course and notice requests on every resume. The
 * presenter answers through showCoursesList, updatePoint, updateMap and updateScheduleInfo, which
 * turn the results into list contents, dot visibility or a launched screen. Clicks start the scan
 * screen, the notice screen, a schedule request or a retry. A returning activity with result code
 * 789 triggers a full reload.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.HomeAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

@RequiresPresenter(MainPresenter.class)
public class MainFragment extends BaseFragment<MainPresenter> {

    @BindView(R.id.home_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.tv_empty)
    TextView mTemptyTv;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.new_point)
    ImageView new_point;
    @BindView(R.id.new_notice_point)
    ImageView new_notice_point;
    private HomeAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must happen here, after the layout view exists and before initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this, getView());
        initView();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_main_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_home_scan);
        // The relative compound-drawable call exists only from API 17, so on older devices the
        // scan button shows its text without the icon.
        if (Build.VERSION.SDK_INT >= 17) {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(new BitmapDrawable(this.getResources(), bitmap), null, null, null);
        }
        mTitleRight.setText("扫码签到");
        // The adapter starts empty and receives courses later through showCoursesList and
        // updateMap.
        mAdapter = new HomeAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(mAdapter);
        // A pull-to-refresh re-requests only the course list. updateList runs right after the
        // request is started, so the pull indicator closes without waiting for the response, and
        // the new courses arrive later via showCoursesList.
        initPtrFrameLayout(result -> {
            getPresenter().getCoursesList();
            updateList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the courses and the notice dot after returning from
        // any launched screen.
        loadData();
    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展开菜单
     */
    @OnClick(R.id.toggle_iv)
    public void shouMenu() {
        ((MainActivity) getActivity()).toggle();
    }

    /**
     * 跳转扫码签到界面
     * */
    @OnClick(R.id.right_tv)
    public void introduceClass() {
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    /**
     * 重试
     */
    @OnClick(R.id.no_data_view)
    public void tryLoad() {
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getCoursesList();
    }

    /**
     * 访问网络
     */
    @Override
    public void loadData() {
        getPresenter().getCoursesList();
        getPresenter().getNoticeNew();
    }

    /**
     * 显示课程列表
     *
     * @param coursesListBean 获得课程列表
     */
    public void showCoursesList(CoursesListBean coursesListBean) {
        // An empty course list swaps the main layout for the no-data view, which is also the retry
        // button; the adapter is left with whatever data it had.
        if (coursesListBean.getCourses().size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.GONE);
            mTemptyTv.setText(getResources().getString(R.string.no_data_text));
        } else {
            // On a non-empty list the views are swapped back only if the no-data view was showing,
            // so a normal refresh leaves visibility untouched.
            if (mNoDataView.getVisibility() == View.VISIBLE) {
                mNoDataView.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.setData(coursesListBean.getCourses());
        }
    }

    /**
     * 进入班级通知界面或获取课程安排
     */
    @OnClick({R.id.main_notice_layout, R.id.btn_schedule})
    public void onClickView(View view) {
        // Both bound ids share this handler. The notice screen is opened for a result so
        // onActivityResult can reload. The schedule button shows a loading dialog that the
        // presenter's schedule callback dismisses.
        switch (view.getId()) {
            case R.id.main_notice_layout:
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_schedule:
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().createGroup();
                break;
            default:
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any launched activity returning 789 reloads the
        // courses and the notice dot, whatever the request code.
        if (789 == resultCode) {
            loadData();
        }

    }

    public void setRedPotinVisiblity(int visiblity) {
        new_point.setVisibility(visiblity);
    }

    public void updatePoint(NoticeNewBean bean) {
        if (bean != null) {
            // The notice dot shows only when the response reports a positive hasNew count; a null
            // response or zero hides it.
            if (bean.getHasNew() > 0) {
                new_notice_point.setVisibility(View.VISIBLE);
            } else {
                new_notice_point.setVisibility(View.GONE);
            }
        } else {
            new_notice_point.setVisibility(View.GONE);
        }
    }

    public void updateScheduleInfo(ScheduleInfo bean) {
        // The schedule type picks the screen. IMAGE opens ScheduleActivity with the pictures and
        // content, PDF opens ResourceDetailActivity with a resource holding the file URL, and any
        // other type opens nothing.
        if ("IMAGE".equals(bean.getType())) {
            Intent intent = new Intent(getActivity(), ScheduleActivity.class);
            intent.putExtra("IMAGE_INFO", bean.getPictures());
            intent.putExtra("params1", bean.getContent());
            startActivity(intent);
        } else if ("PDF".equals(bean.getType())) {
            Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setLinkUrl(bean.getFileUrl());
            resourceBean.setName("项目介绍");
            intent.putExtra("params1", resourceBean);
            startActivity(intent);
        }
    }

    public void updateMap(HashMap<String, String> map) {
        // The map from the homework-status request goes straight to the adapter.
        mAdapter.setMap(map);
    }
}
