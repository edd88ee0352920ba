/*
 * Shows the student's elective batches as one flat, scrolling list. The presenter's result comes
 * into selectingCourseRootBeanList, which turns each batch into a header row (type 211) followed
 * by one row per course (212). The last course row of each batch becomes a footer row (213). The
 * adapter picks a layout by type, and a tap on any row acts on its batch's status. The screen
 * registers with EventBus in onCreate and reloads the list whenever a SelectingCourseSuccessBus
 * event arrives. It unregisters in onDestroy.
 */
package com.open.face2facestudent.business.selectivecourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.course.SelectingCourseBagBean;
import com.open.face2facecommon.factory.course.SelectingCourseBagItemBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.SelectingCourseVO;
import com.open.face2facecommon.factory.eventbus.SelectingCourseSuccessBus;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc: 选课中心选课名单
 */
@Route("SelectingCoursesCenterListActivity")
@RequiresPresenter(SelectingCoursesCenterListPresenter.class)
public class SelectingCoursesCenterListActivity extends BaseActivity<SelectingCoursesCenterListPresenter> {

    private RecyclerView mOnlineRecycleview;
    /**
     * The same flat list is reused on every reload. It is cleared at the start of each rebuild, so
     * rows do not pile up.
     */
    private List<SelectingCourseVO> selectingCourseVOList = new ArrayList<>();
    private NetCourseAdapter netCourseAdapter;//是网络课程的Adpater

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_online_list);
        // Registered before the first load so that success events reach
        // onSelectingCourseSuccessBus. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initTitle("");

        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().v36getSelectCourseList();
    }



    private void initView() {
        mOnlineRecycleview = (RecyclerView) findViewById(R.id.online_recycleview);

        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        findViewById(R.id.title_bar).setBackgroundColor(getResources().getColor(R.color.course_online_bg_color));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // With nested scrolling turned off, the list does not pass its scroll on to a parent view.
        mOnlineRecycleview.setNestedScrollingEnabled(false);
        mOnlineRecycleview.setFocusable(false);
        mOnlineRecycleview.setLayoutManager(mLayoutManager);
        mOnlineRecycleview.setHasFixedSize(true);
        mOnlineRecycleview.setItemAnimator(new DefaultItemAnimator());
        netCourseAdapter = new NetCourseAdapter(mContext);
        mOnlineRecycleview.setAdapter(netCourseAdapter);
    }


    /**
     * Example of the flattening: batch A with two courses and batch B with one give A header 211,
     * A1 212, A2 213, B header 211, B1 213. A2 becomes 213 when B's header is about to be added,
     * and B1 becomes 213 in the final check after the loop. The footer change applies only when
     * the last row carries a course item, which header rows are never given here. So a batch with
     * no courses leaves its header untouched.
     */
    public void selectingCourseRootBeanList(List<SelectingCourseRootBean> selectingCourseRootBeanList) {
        selectingCourseVOList.clear();
        for (int i = 0; i < selectingCourseRootBeanList.size(); i++) {
            // Batches are numbered from 1 in list order.
            int nor = i + 1;
            SelectingCourseRootBean selectingCourseRootBean = selectingCourseRootBeanList.get(i);
            SelectingCourseBagBean selectingCourseBagBean = selectingCourseRootBean.getCourseElective();
            if (!selectingCourseVOList.isEmpty() && selectingCourseVOList.get(selectingCourseVOList.size() - 1).getSelectingCourseBagItemBean() != null) {
                //把前一个改成尾部类型
                selectingCourseVOList.get(selectingCourseVOList.size() - 1).setItemType(213);
            }
            // This must run before getStudentCourseStatus is read below. The status is copied into
            // every row of the batch and decides how taps on those rows behave.
            selectingCourseBagBean.initStudentStatus();
            selectingCourseBagBean.setNor(nor);
            SelectingCourseVO selectingCourseVO1 = new SelectingCourseVO();
            selectingCourseVO1.setCourseElective(selectingCourseBagBean);
            selectingCourseVO1.setItemType(211);
            // The id is turned into a string so it can be passed as the "params1" extra to the
            // detail screen.
            selectingCourseVO1.setElectiveId(selectingCourseBagBean.getId() + "");
            selectingCourseVO1.setStatus(selectingCourseBagBean.getStudentCourseStatus());
            selectingCourseVOList.add(selectingCourseVO1);
            List<SelectingCourseBagItemBean> selectingCourseBagItemBeanList = selectingCourseRootBean.getCourseElectiveDetailList();
            for (int j = 0; j < selectingCourseBagItemBeanList.size(); j++) {
                // Course numbering starts again at 1 in every batch. The number is shown as "1.",
                // "2." and so on in rows that display it.
                int nor1 = j + 1;
                SelectingCourseBagItemBean selectingCourseBagItemBean = selectingCourseBagItemBeanList.get(j);
                selectingCourseBagItemBean.setNor(nor1);
                // The remaining count is worked out only for batches whose status is TOTSELECT.
                // For other statuses, convert hides the count whenever getShenyuCount is -1.
                if (selectingCourseBagBean.getStudentCourseStatus().equals("TOTSELECT")) {
                    selectingCourseBagItemBean.initShengYuCount();
                }
                SelectingCourseVO selectingCourseVO2 = new SelectingCourseVO();
                selectingCourseVO2.setElectiveId(selectingCourseBagBean.getId() + "");
                selectingCourseVO2.setStatus(selectingCourseBagBean.getStudentCourseStatus());
                selectingCourseVO2.setSelectingCourseBagItemBean(selectingCourseBagItemBean);
                selectingCourseVO2.setItemType(212);
                selectingCourseVOList.add(selectingCourseVO2);
            }
        }
        if (!selectingCourseVOList.isEmpty() && selectingCourseVOList.get(selectingCourseVOList.size() - 1).getSelectingCourseBagItemBean() != null) {
            //把最后一个改成尾部类型
            selectingCourseVOList.get(selectingCourseVOList.size() - 1).setItemType(213);
        }
        // The list is empty only when the server sent no batches. In that case an inflated no-data
        // view becomes the adapter's empty view, in place of rows.
        if (selectingCourseVOList == null || selectingCourseVOList.isEmpty()) {

            View noDataView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout mNoDataLayout = (LinearLayout) noDataView.findViewById(R.id.no_data_view);
            noDataView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            ((TextView) mNoDataLayout.findViewById(R.id.tv_empty)).setText("选课名单列表是空~");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noDataView.setLayoutParams(params);
            netCourseAdapter.setEmptyView(true, noDataView);
            netCourseAdapter.notifyDataSetChanged();
        } else {
            // setAllNewData gives the adapter the whole rebuilt list at once.
            netCourseAdapter.setAllNewData(selectingCourseVOList);
        }
    }

    //============================网络课程Adpater===================================
    public class NetCourseAdapter extends BaseMultiItemQuickAdapter<SelectingCourseVO> {


        /**
         * The adapter starts with no data. Each item type is mapped to its own layout, so the
         * 211/212/213 values set during flattening choose top, middle or bottom row layouts.
         */
        public NetCourseAdapter(Context context) {
            super(null);
            this.mContext = context;
            addItemType(211, R.layout.item_online_top);
            addItemType(212, R.layout.item_online_middle);
            addItemType(213, R.layout.item_online_bottom);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SelectingCourseVO item) {
            // The listener is set again each time a row is bound, so it always acts on that row's
            // item. OVERDUE and NOTSTARTE only show a toast. TOTSELECT opens the detail screen
            // with params2 set to 1, and SELECTED opens it with 2. Any other status does nothing.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String status = item.getStatus();
                    if (status.equals("OVERDUE")) {
                        ToastUtils.showShort("选课时间已截止");
                    } else if (status.equals("NOTSTARTE")) {
                        ToastUtils.showShort("还没到选课开放时间");
                    } else if (status.equals("TOTSELECT")) {
                        Intent intent = new Intent(mContext, SelectingCoursesDetailActivity.class);
                        intent.putExtra("params1", item.getElectiveId());
                        intent.putExtra("params2", 1);
                        startActivity(intent);
                    } else if (status.equals("SELECTED")) {
                        Intent intent = new Intent(mContext, SelectingCoursesDetailActivity.class);
                        intent.putExtra("params1", item.getElectiveId());
                        intent.putExtra("params2", 2);
                        startActivity(intent);
                    }
                }
            });
            switch (helper.getItemViewType()) {
                case 211://选课-批次信息
                    SelectingCourseBagBean selectingCourseBagBean = item.getCourseElective();
                    // The class time is the course date and begin time formatted together, then a
                    // dash and the end time as it came from the server.
                    helper.setText(R.id.shangke_shijian_tv, DateUtil.getYYPHHPMM(selectingCourseBagBean.getCourseDate() + "  " + selectingCourseBagBean.getBeginTime()) + "—" + selectingCourseBagBean.getEndTime());
                    helper.setText(R.id.kaifang_shijian_tv, DateUtil.getHHPMM(selectingCourseBagBean.getOpenBeginTime()) + "—" + DateUtil.getHHPMM(selectingCourseBagBean.getOpenEndTime()));
                    ImageView statusIv = (ImageView) helper.getView(R.id.status_tv);
                    statusIv.setImageResource(selectingCourseBagBean.getStatusRes());
                    break;
                case 212://选课-具体信息
                case 213://选课-具体信息（尾部）
                    SelectingCourseBagItemBean selectingCourseBagItemBean = item.getSelectingCourseBagItemBean();
                    //选课-具体信息-序号
                    TextView noTv = (TextView) helper.getView(R.id.no_tv);
                    // Course numbers are hidden for batches the student has already selected. They
                    // are shown for all other statuses.
                    if (item.getStatus().equals("SELECTED")) {
                        noTv.setVisibility(View.GONE);
                    } else {
                        noTv.setVisibility(View.VISIBLE);
                        noTv.setText(selectingCourseBagItemBean.getNor() + ".");
                    }
                    //选课-具体信息-课程名称
                    helper.setText(R.id.info_tv, selectingCourseBagItemBean.getName());
                    //选课-具体信息-剩余个数
                    if (selectingCourseBagItemBean.getShenyuCount() != -1) {
                        helper.getView(R.id.middle_line).setVisibility(View.VISIBLE);
                        helper.setText(R.id.shengyu_count_tv, "剩余" + +selectingCourseBagItemBean.getShenyuCount());
                    } else {
                        helper.getView(R.id.middle_line).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so the loading dialog and the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectingCourseSuccessBus(SelectingCourseSuccessBus selectingCourseSuccessBus) {
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().v36getSelectCourseList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, which ends the subscription that started in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
