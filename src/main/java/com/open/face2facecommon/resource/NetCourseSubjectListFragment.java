/*
 * Shows a paged, pull-to-refresh list of online courses for a chosen school stage and subject, and
 * lets students add optional courses to their selection. The presenter's load-more helper wraps
 * this fragment's list, so pages the presenter fetches show up once updateList rebinds the
 * adapter. Each refresh resets paging, clears addSuccessPosition and refetches the first page with
 * the current stage and subject codes. For students it also fetches the remaining selection count.
 * Adding a course posts an event that this and every other registered instance answers with a
 * refresh, and refreshData swaps the filter codes before refreshing.
 */
package com.open.face2facecommon.resource;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.NetCourseDetailActivity;
import com.open.face2facecommon.course.bean.NetCourseAdd;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.eventbus.AddNetCourseBus;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;
import com.open.face2facecommon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(NetCourseListPresenter.class)
public class NetCourseSubjectListFragment extends BaseFragment<NetCourseListPresenter> {

    private RecyclerView recyclerView;
    private OnionRecycleAdapter<NetCourseBean> mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list shared by the adapter and the presenter's load-more helper; it is filled
     * outside this class, so the adapter must be rebound with notifyDataSetChanged after it
     * changes.
     */
    List<NetCourseBean> list = new ArrayList<>();
    /**
     * Set by updateList once a page has arrived; loadData uses it to trigger a refresh only until
     * data has loaded.
     */
    boolean isLoadData = false;
    /**
     * Stays false when the app setting option is absent, which hides the selection button and the
     * remaining-count label.
     */
    private boolean isStudent;
    /**
     * Adapter position treated as just added; -1 means none, and every refresh resets it to -1.
     */
    private int addSuccessPosition = -1;

    private TextView selectCount;
    /**
     * Filter codes sent with every page request; both stay null until refreshData supplies a grade
     * entry.
     */
    private String schoolStageCode;
    private String subjectCode;

    public static NetCourseSubjectListFragment newInstance() {
        NetCourseSubjectListFragment fragment = new NetCourseSubjectListFragment();
        return fragment;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_net_course_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than only while visible, so add-course
        // events refresh this list even when it is off screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        selectCount = view.findViewById(R.id.selectCount);

        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            isStudent = option.isStudentApp();
        }

        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new OnionRecycleAdapter<NetCourseBean>(R.layout.resource_netcourse_list_item_layout, list) {

            @Override
            protected void convert(BaseViewHolder holder, final NetCourseBean item) {
                super.convert(holder, item);
                // The position is read at bind time and feeds the selection check, the placeholder
                // image and the detail screen extra.
                final int index = holder.getAdapterPosition();

                //课程名称
                holder.setText(R.id.title_tv, item.getName());
                //讲师信息
                holder.setText(R.id.jiangshi_tv, item.getTeacher());
                //建议学时
                holder.setText(R.id.tuijian_tv, "建议学时：" + item.getRecommendLearnTime());


                //选课显示
                boolean inOptional = item.getSelectedInOptional() == 1 ? true : false;
                boolean inRequired = item.getSelectedInRequired() == 1 ? true : false;

                TextView statusTv = (TextView) holder.getView(R.id.xuexi_status_tv);
                if (isStudent) {
                    statusTv.setVisibility(View.VISIBLE);
                    // Rows are recycled, so the click handler is cleared first; otherwise a row
                    // showing a selected course could keep a previous row's add action.
                    statusTv.setOnClickListener(null);
                    statusTv.setClickable(false);
                    // Required courses always read as selected and never get the add action.
                    if (inRequired) {
                        statusTv.setText("已选择");
                        statusTv.setTextColor(Color.parseColor("#51607C"));
                        statusTv.setBackgroundColor(Color.TRANSPARENT);

                    } else if (addSuccessPosition == index || inOptional) {
                        statusTv.setText("已选择");
                        statusTv.setTextColor(Color.parseColor("#51607C"));
                        statusTv.setBackgroundColor(Color.TRANSPARENT);

                        if (!inOptional) {
                            item.setSelectedInOptional(1);
                        }

                    } else {
                        statusTv.setText("加入选择");
                        statusTv.setTextColor(Color.parseColor("#fc7300"));
                        statusTv.setBackgroundResource(R.drawable.retry_link_btn_bg);
                        // Adding cannot be undone, so a confirm dialog comes first; confirming
                        // shows a loading view and sends the course id to the presenter as a
                        // string.
                        statusTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.builderCommonDialog(getActivity(), "温馨提示", "是否确认选择该课，加入之后无法删除哦~").setModel(2).setLeftBtnListener("取消", null).setRightBtnListener("确认", new CustomDialog.DialogListener() {
                                    @Override
                                    public void doClickButton(Button btn, CustomDialog customDialog) {
                                        DialogManager.getInstance().showNetLoadingView(getActivity());
                                        getPresenter().addNetCourse("" + item.getId());
                                    }
                                }).show();
                            }
                        });

                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row layout the same width for
                    // non-students.
                    statusTv.setVisibility(View.INVISIBLE);
                }

                // The pair is keyed by position: element 1 is the drawable shown here, and element
                // 0 goes to the detail screen as netCourseIndex.
                final int[] arr = CommonUtils.getNetCourseRandomImg(index);
                ImageView logo = (ImageView) holder.getView(R.id.icon_img);
                logo.setImageResource(arr[1]);

                //项目点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Students cannot open required courses from this list; they only get a
                        // toast.
                        if (isStudent && item.getSelectedInRequired() == 1) {
                            ToastUtils.showShort("该课程为必修，不可选择");
                            return;
                        }

                        //课程埋点
                        if ("REQUIRED".equals(item.getCourseType())) {
                            // The tracking event id depends on whether the course type is
                            // REQUIRED.
                            TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_necessary", "");
                        } else {
                            TongjiUtil.tongJiOnEvent(getActivity(), "id_onlinecourse_selectable", "");
                        }
                        Intent intent = new Intent(mContext, NetCourseDetailActivity.class);
                        intent.putExtra("netCourseIdStr", "" + item.getId());
                        intent.putExtra("netCourseNameStr", item.getName());
                        intent.putExtra("netCourseIndex", arr[0]);
                        intent.putExtra("addSuccessPosition", index);
                        startActivity(intent);
                    }
                });
            }
        };


        // The helper wraps the same list the adapter shows, so the presenter's page results feed
        // both the paging state and the rows.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(getActivity(), list);
        // Each load-more request uses the current filter codes, so later pages match the selection
        // last passed to refreshData.
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                //加载下一页
                getPresenter().getSearchNetCoursePageList(schoolStageCode, subjectCode);
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置空列表提示
        ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("该班级还没有配置选修课程哦，请联系班主任~");

        // Refresh order: the remaining count for students, then reset the paging helper to page
        // one, clear addSuccessPosition, and request the first page.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (isStudent) {
                    //刷新剩余选课数
                    getPresenter().getNetCourseLearnStatus();
                }
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }

                addSuccessPosition = -1;
                getPresenter().getSearchNetCoursePageList(schoolStageCode, subjectCode);

            }
        });
        // The first load runs with null filter codes unless refreshData has already set them.
        mPtrFrame.autoRefresh();

        // Non-student apps pass -1, which hides the remaining-count label.
        if (!isStudent) {
            updateSelectCount(-1);
        }

    }

    /**
     * Runs on the main thread because it touches views; any AddNetCourseBus, including the one
     * this fragment posts, triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNetCourseBus(AddNetCourseBus bus) {
        mPtrFrame.autoRefresh();
    }

    /**
     * Marks data as loaded, stops the pull-to-refresh spinner and rebinds every row from the
     * shared list.
     */
    public void updateList() {
        isLoadData = true;
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before the view is built, while mPtrFrame is null, and nothing once updateList
     * has run.
     */
    public void loadData() {
        if (mPtrFrame != null && !isLoadData) {
            mPtrFrame.autoRefresh();
        }
    }

    /**
     * Posting the event instead of refreshing directly lets every registered list refresh, this
     * one included.
     */
    public void addCourseFinish(NetCourseAdd netCourseAdd) {
        EventBus.getDefault().post(new AddNetCourseBus());
        ToastUtils.show(mContext, "加入选修成功");
    }


    /**
     * Remaining equals minimum minus done: minimum 5 and done 3 gives 2, done 7 gives -2, which is
     * clamped to 0. A minimum of 0 becomes -1, which hides the label, and a null bean leaves the
     * label unchanged.
     */
    public void refreshRemaining(StudyStatisticsBean bean) {
        if (bean != null) {
            int count = bean.getMinOptionalCourseSelectCount() - bean.getDoneOptionalCourseSelectCount();
            if (bean.getMinOptionalCourseSelectCount() == 0) {
                count = -1;
            } else {
                if (count < 0) {
                    count = 0;
                }
            }
            updateSelectCount(count);
        }
    }

    /**
     * Negative counts hide the label; otherwise it reads 还需选择：N门 with the number recoloured, so a
     * count of 2 colours the 2.
     */
    public void updateSelectCount(int count) {
        if (count < 0) {
            selectCount.setVisibility(View.GONE);
        } else {
            selectCount.setVisibility(View.VISIBLE);
            String txt = "还需选择：" + count + "门";
            SpannableHelper spannableHelper = new SpannableHelper(txt);
            spannableHelper.partTextViewColor(count + "", Color.parseColor("#cc3300"));
            selectCount.setText(spannableHelper);
        }

    }


    /**
     * The codes must be stored before autoRefresh because the refresh callback reads them when it
     * builds the page request.
     */
    public void refreshData(NetCourseGradeBean courseGrade) {
        this.schoolStageCode = courseGrade.getSchoolStageCode();
        this.subjectCode = courseGrade.getSubjectCode();
        mPtrFrame.autoRefresh();
    }
}
