/*
 * Shows the course list and lets the user add, edit and delete courses. CoursesPresenter loads the
 * list and hands it back through showCoursesList. Tapping a row opens CreateCoursesActivity in
 * edit mode, and a swipe-menu delete asks for confirmation before the presenter deletes the
 * course. mPostion is set when a row is tapped or chosen for deletion, and later calls use it to
 * replace or remove that row. Results from the create or edit screen come back in onActivityResult
 * keyed by result code, not request code.
 */
package com.open.face2facestudent.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuLayout;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.CoursesAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

/**
 * 获取课程列表数据
 */
@RequiresPresenter(CoursesPresenter.class)
public class CoursesManagerActivity extends BaseActivity<CoursesPresenter> {

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.courses_sw_recycler)
    SwipeMenuRecyclerView mSWRecyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;

    /**
     * RESULT_CREATE and RESULT_RESET are sent to CreateCoursesActivity as COURSES_TYPE and read
     * back as result codes in onActivityResult.
     */
    public static final int RESULT_CREATE = 200;
    public static final int RESULT_RESET = 201;
    private final String TAG = getClass().getSimpleName();
    private CoursesAdapter mAdapter;
    private List<CoursesBean> mList = new ArrayList<>();
    private CustomDialog mDialog;
    /**
     * Index in the adapter's data of the row last tapped or chosen for deletion; indexOf gives -1
     * if the bean is not in the list.
     */
    private int mPostion;
    /**
     * The swipe layout whose delete was pressed; smoothCloseMenu casts it to SwipeMenuLayout.
     */
    private View mCurrentMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("课程管理");
        mTitleRight.setText("添加课程");
        mTitleRight.setVisibility(View.VISIBLE);

        mSWRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSWRecyclerView.setHasFixedSize(true);
        mSWRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter is assigned whatever setDeletItem returns. The click and delete callbacks read
        // mAdapter only when they fire, after this assignment.
        mAdapter = new CoursesAdapter(mList) {
            @Override
            protected void onConvert(BaseViewHolder helper, final CoursesBean bean) {
                super.onConvert(helper, bean);
                // The whole swipe layout is the edit target. mPostion is recorded after
                // startActivityForResult, but still before onActivityResult can run.
                helper.getView(R.id.swipe_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CoursesManagerActivity.this, CreateCoursesActivity.class);
                        intent.putExtra("COURSESBEAN", bean);
                        intent.putExtra("COURSES_TYPE", RESULT_RESET);
                        startActivityForResult(intent, 0);
                        List<CoursesBean> data = mAdapter.getData();
                        mPostion = data.indexOf(bean);
                    }
                });
            }
        }.setDeletItem(new Action2<View, CoursesBean>() {
            @Override
            public void call(View view, CoursesBean bean) {
                mCurrentMenu = view;
                List<CoursesBean> data = mAdapter.getData();
                mPostion = data.indexOf(bean);
                showDialog();
            }
        });
        mSWRecyclerView.setAdapter(mAdapter);
        //获取课程列表
        getPresenter().getCoursesList();

        // One dialog is built here and reused for every delete; its message warns that all
        // information under the course will be removed.
        mDialog = new CustomDialog(this, 0);
        mDialog.setMessage("删除课程，将删除该课程下的所有信息，是否确认删除？");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDialog) {
                // Cancel slides the swiped row closed before dismissing.
                smoothCloseMenu();
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDialog) {
                // Confirm looks up the course at mPostion, set by the delete callback, and sends
                // its identification as a String. The row itself is only removed later, in
                // updataCoursesList.
                mDialog.dismiss();
                List<CoursesBean> data = mAdapter.getData();
                CoursesBean bean = data.get(mPostion);
                getPresenter().deleteCourses(bean.getIdentification() + "");
            }
        });
    }

    private void showDialog() {
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the call is skipped then.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.toggle_iv)
    public void doBack() {
        // Both the title back button and the hardware back key return result code 789.
        setResult(789);
        finish();
    }

    /**
     * 添加课程
     */
    @OnClick(R.id.right_tv)
    public void addCourses() {
        Intent intent = new Intent(this, CreateCoursesActivity.class);
        intent.putExtra("COURSES_TYPE", RESULT_CREATE);
        startActivityForResult(intent, 0);
    }

    public void showCoursesList(CoursesListBean listBean) {
        List<CoursesBean> courses = listBean.getCourses();
        // An empty list shows the no-data view and hides the recycler; the adapter keeps its
        // previous data in that case.
        if (courses.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
            mSWRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            mSWRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(courses);
        }
    }

    public void updataResetCoursesList(CoursesBean coursesBean) {
        List<CoursesBean> data = mAdapter.getData();
        // Replaces only the edited row at mPostion instead of reloading the whole list.
        data.set(mPostion, coursesBean);
        mAdapter.setNewData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void updataCoursesList() {
        showToast("删除成功");
        smoothCloseMenu();
        // The row is removed 200 ms later by HoldTimer, which gives the swipe menu time to close
        // first.
        new HoldTimer(200).start();
    }

    private void smoothCloseMenu() {
        SwipeMenuLayout view = (SwipeMenuLayout) mCurrentMenu;
        view.smoothCloseMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started here uses request code 0, so only resultCode tells create from
        // edit.
        switch (resultCode) {
            case RESULT_CREATE:
                getPresenter().getCoursesList();
                break;
            case RESULT_RESET:
                // If the edit screen returned no data, the whole list is reloaded instead.
                if (data != null) {
                    CoursesBean coursesBean = (CoursesBean) data.getSerializableExtra("RESET_COURSE");
                    updataResetCoursesList(coursesBean);
                } else {
                    getPresenter().getCoursesList();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            // doBack has already called finish, and returning false skips the superclass's own
            // back handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The constructor argument is the total duration, passed as millisInFuture, and also used as
     * the tick interval. Only onFinish does work.
     */
    private class HoldTimer extends CountDownTimer implements Serializable {
        private static final long serialVersionUID = 1L;

        public HoldTimer(int countDownInterval) {
            super(countDownInterval, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            cancel();
            // Removes by index, so the list must not change between the delete request and this
            // call.
            mAdapter.getData().remove(mPostion);
            mAdapter.notifyDataSetChanged();
        }
    }
}
