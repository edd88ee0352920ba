/*
 * Shows one elective-course session and lets the student pick, submit or change a course in it.
 * onCreate reads the session id and a caller mode from the intent, builds the views and asks the
 * presenter for details; the presenter calls back into v36getSelectCourseDetail, which fills the
 * header and list and picks a UI mode. Clicking a row's radio button picks a course, the confirm
 * button sends the old and new course ids, and v36saveOrUpdateSelectCourseSuccess switches to the
 * submitted mode. The UI mode, the picked button and the selected positions are shared fields read
 * on every rebind, and onDestroy posts the result over EventBus.
 */
package com.open.face2facestudent.business.selectivecourse;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.ExpandableTextView;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.course.CourseDetailPopUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.course.SelectingCourseBagBean;
import com.open.face2facecommon.factory.course.SelectingCourseBagItemBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.UpdateSelectingCourseSuccessBean;
import com.open.face2facecommon.factory.eventbus.SelectingCourseSuccessBus;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选课详情
 */

@Route("SelectingCoursesDetailActivity")
@RequiresPresenter(SelectingCoursesCenterDetailPresenter.class)
public class SelectingCoursesDetailActivity extends BaseActivity<SelectingCoursesCenterDetailPresenter> implements View.OnClickListener {


    private RecyclerView mSelectingCourseRecycleview;          //选课列表
    private TextView mSureCourseTv;                            //确定选课
    private RelativeLayout bottom_layout;

    /****选课时间****/
    private TextView mShangkeShijianTv;    //上课时间
    private TextView mKaifangShijianTv;    //开放时间
    private View headView;
    private ExpandableTextView qa_detail_head_explain;  //选课说明
    private String electiveId;
    private Drawable leftDrawable;
    private View mPlaceHolder;

    public OnionRecycleAdapter onionRecycleAdapter = null;
    public List<SelectingCourseBagItemBean> courseElectiveDetailList = new ArrayList<>();
    /**
     * Drives both the bottom bar and title button (setViewGoneOrNot) and how each row's radio
     * button is drawn in convert; change it only together with a rebind via notifyDataSetChanged
     * or setAllNewData.
     */
    private int UIModel = 1;                                //1、选课详情初始化状态 2、选课，还没提交》展示修改UI 3、选课并提交了 》更新内容  4、1的基础上修改课程 5、课程已截止

    /**
     * Read only in convert and onDestroy: 1 posts just the new course on exit, 2 posts the new and
     * old course together.
     */
    private int EventModel = 0;                              //选课提交传过来，更新上个页面接受方式 0、初始化状态仅查看 1、选课 2、修改

    /**
     * Holds an adapter position, not a list index; position 0 is the header, so the course at list
     * index 1 has position 2 and is read back with get(position - 1).
     */
    private int selectCoursePosition = -1;                   //老的课程   -1为初始化未选课
    SelectingCourseBagItemBean newSelectingCourse = null;    //新的选课
    /**
     * Filled during binding in caller mode 2 from the row the server marks as the user's choice,
     * so it is the list's own item rather than any object the caller passed in.
     */
    private SelectingCourseBagItemBean oldSelectingCourse = null;//因为修改传过来的选课对象升值非同一个

    /**
     * The radio button last clicked in mode 1 or 4; its tag carries its adapter position. Null
     * means nothing picked yet, and it is cleared again after a successful save.
     */
    private RadioButton selectradioButton = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras params1 and params2 are the elective session id and the caller mode; a
        // missing mode falls back to 0, which posts no event on exit.
        electiveId = getIntent().getStringExtra("params1");
        EventModel = getIntent().getIntExtra("params2", 0);   //选课提交传过来，更新上个页面接受方式 0、默认 1、选课 2、修改


        setContentView(R.layout.activity_selecting_courses_detail);
        initTitle("选课详情");
        initView();
        // The header must be inflated before the presenter callback arrives, because
        // v36getSelectCourseDetail writes into its text views and attaches it to the adapter.
        initHeadView();
        initRecycleAdapter();
        loadData();


    }


    /**
     * Mode 5 hides both controls, modes 1 and 4 show the confirm bar, and modes 2 and 3 show a
     * styled "修改" title button whose click enters mode 4.
     */
    private void setViewGoneOrNot() {


        if (UIModel == 5) {
            bottom_layout.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        } else if (UIModel == 1 || UIModel == 4) {
            bottom_layout.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("修改");
            rightTextView.setTextColor(getResources().getColor(R.color.white));
            rightTextView.setTextSize(15);
            rightTextView.setBackgroundResource(R.drawable.btn_xiugai_bg);
            rightTextView.setOnClickListener(this);
            bottom_layout.setVisibility(View.GONE);
        }


    }

    private void loadData() {
        // The loading dialog opened here is expected to be closed by the presenter side when the
        // detail callback or an error arrives.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().v36getSelectCourseDetail(electiveId);
    }


    private void initView() {
        mSelectingCourseRecycleview = (RecyclerView) findViewById(R.id.selecting_course_recycleview);
        mSureCourseTv = (TextView) findViewById(R.id.sure_course_tv);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // rightTextView is not declared in this class; it is the title-bar text view looked up
        // here so setViewGoneOrNot can style it.
        rightTextView = (TextView) findViewById(R.id.title_rigth_tv);
        leftDrawable = getResources().getDrawable(R.mipmap.img_chooseclass_dress);
        leftDrawable.setBounds(5, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        bottom_layout.setVisibility(View.GONE);    //默认不显示选课，主要保证0、5的状态都不显示
        rightTextView.setVisibility(View.GONE);    //默认不显示修改，主要保证0、5的状态都不显示
        mSureCourseTv.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSelectingCourseRecycleview.setNestedScrollingEnabled(false);
        mSelectingCourseRecycleview.setFocusable(false);
        mSelectingCourseRecycleview.setLayoutManager(layoutManager);
        mSelectingCourseRecycleview.setHasFixedSize(true);
        mSelectingCourseRecycleview.setItemAnimator(new DefaultItemAnimator());
        mPlaceHolder = findViewById(R.id.placeHolder);


    }


    //选课时间
    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.selecting_detail_headview, null);
        mShangkeShijianTv = headView.findViewById(R.id.shangke_shijian_tv);
        mKaifangShijianTv = headView.findViewById(R.id.kaifang_shijian_tv);
        qa_detail_head_explain = headView.findViewById(R.id.qa_detail_head_explain);
    }


    /**
     * Presenter callback with the session and its courses. The list field is replaced by the
     * server list, so the adapter's data is set again at the end rather than relying on the empty
     * list it was built with.
     */
    public void v36getSelectCourseDetail(SelectingCourseRootBean mclass) {//选课详情


        SelectingCourseBagBean courseElective = mclass.getCourseElective();
        courseElectiveDetailList = mclass.getCourseElectiveDetailList();


        // Any course with isCheckUserSelected 1 switches to mode 2, so rows show the existing
        // choice; with none the mode stays at its initial 1.
        for (SelectingCourseBagItemBean dong : courseElectiveDetailList) {  //是否选过课程判断UI
            if (dong.isCheckUserSelected() == 1) {
                UIModel = 2;
                break;
            }
        }
        setViewGoneOrNot();

        //上课时间和选课时间 展示
        mShangkeShijianTv.setText(DateUtil.getYYPHHPMM(courseElective.getCourseDate() + "  " + courseElective.getBeginTime())
                + "—" + courseElective.getEndTime());


        mKaifangShijianTv.setText(
                DateUtil.getHHPMM(courseElective.getOpenBeginTime()) + "—" + DateUtil.getHHPMM(courseElective.getOpenEndTime()));

        String textExplain = TextUtils.isEmpty(courseElective.getDescription()) ?
                "选课说明：无" : "选课说明：" + courseElective.getDescription();

        qa_detail_head_explain.setText(textExplain);
        qa_detail_head_explain.setmTvTextSize(15);
        String courseStatus = courseElective.getCourseStatus();

        // A WAITING or END status overrides mode 2, so a closed session always hides both
        // controls, draws rows read-only and shows a one-button notice.
        if (courseStatus.equals("WAITING") || courseStatus.equals("END")) {   //筹划中or课程结束 不可选课
            UIModel = 5;
            DialogManager.getInstance().showNoteOnlyOneButton(mContext, "温馨提示", "选课时间已截止");
            setViewGoneOrNot();
        }


        // Header goes in before the adapter is attached, which is why every course row sits one
        // adapter position after its list index.
        onionRecycleAdapter.addHeaderView(headView);
        mSelectingCourseRecycleview.setAdapter(onionRecycleAdapter);

        onionRecycleAdapter.setAllNewData(courseElectiveDetailList);


    }


    public void v36saveOrUpdateSelectCourseSuccess(UpdateSelectingCourseSuccessBean mclass) {
        ToastUtils.showShort("选课成功，已添加至课表");
        UIModel = 3;
        setViewGoneOrNot();

        selectCoursePosition = (int) selectradioButton.getTag();
        if (selectCoursePosition != -1) {
            newSelectingCourse = courseElectiveDetailList.get(selectCoursePosition - 1);
        }

        onionRecycleAdapter.notifyDataSetChanged();
        selectradioButton = null;

    }


    private void initRecycleAdapter() {


        onionRecycleAdapter = new OnionRecycleAdapter<SelectingCourseBagItemBean>(
                R.layout.item_selecting_detail, courseElectiveDetailList) {


            @Override
            protected void convert(BaseViewHolder holder, SelectingCourseBagItemBean item) {
                super.convert(holder, item);
                //1、选课详情初始化状态
                //2、选课，还没提交》展示修改UI
                //3、选课并提交了 》更新内容
                //4、1的基础上修改课程
                //5、课程已截止课程结束、筹划中
                int adapterPosition = holder.getAdapterPosition();
                //课程剩余名额 = 求余名额计算 上限- 已选人数
                int remainingQuota = item.getUpperLimit() - item.getSelectedCount();

                // Caller mode 2 remembers the previously chosen course so onDestroy can report
                // both the removed and the added course.
                if (EventModel == 2 && item.isCheckUserSelected() == 1) {   //此处是修改对象赋值，因为两个集合都有此对象,永远只有一个
                    oldSelectingCourse = item;
                }

                // Modes 1 and 4 render pickable radio buttons, 2 and 3 show only the chosen row as
                // selected, and 5 shows every row read-only.
                if (UIModel == 1) {   //选课初始化状态  此处1，4相似状态
                    getDetailItemData(holder, adapterPosition, remainingQuota);
                } else if (UIModel == 2) {   //选课并没提交的修改状态
                    getModifyItemData(holder, item.isCheckUserSelected() == 1);
                } else if (UIModel == 3) {   //已点击确定选课 选课成功的位置展示已选

                    // After a save, the row whose position equals the newly saved position is
                    // shown as chosen and all others hide their button.
                    getModifyItemData(holder, adapterPosition == selectCoursePosition);
                } else if (UIModel == 4) {   //1的基础上修改课程   UIModel == 1 的多点点击详情

                    getDetailItemData(holder, adapterPosition, remainingQuota);
                } else if (UIModel == 5) {   //课程已截止

                    get5temData(holder, item.isCheckUserSelected() == 1);
                }

                holder.setText(R.id.item_info_tv, item.getName());  //课程名称
                holder.setText(R.id.number_tv, adapterPosition + ".");  //序号
                holder.setText(R.id.item_prof_tv, "专家：" + item.getMainTeacherName());  //专家


                //剩余名额
                String residueNumber = "剩余名额：";
                // The quota number is coloured separately from its label; with an upper limit of
                // 30 and 28 selected the row reads "剩余名额：2" with the 2 in the main colour.
                SpannableHelper mSpannableHelper = new SpannableHelper(residueNumber + remainingQuota);
                holder.setText(R.id.item_minge_tv, mSpannableHelper.partTextViewColor(String.valueOf(remainingQuota), getResources().getColor(R.color.main_color)));


                //上课地点
                TextView item_dizhi_tv = holder.getView(R.id.item_dizhi_tv);
                item_dizhi_tv.setText(TextUtils.isEmpty(item.getLocation()) ? "暂无上课地点" : item.getLocation());

                holder.getView(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the right part of a row asks the presenter for the course
                        // template by id; the answer arrives in onSuccess, which opens the detail
                        // popup.
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        getPresenter().getTemplate(item.getId() + "");
                    }
                });


            }

        };
    }


    /**
     * A row is pickable unless it is the course already held (selectCoursePosition) or its quota
     * is exactly 0; pickable rows act as one radio group across the list by hand, since each
     * button sits in its own row.
     */
    public void getDetailItemData(BaseViewHolder holder, int adapterPosition, int remainingQuota) {
        RadioButton view = holder.getView(R.id.rb);
        view.setVisibility(View.VISIBLE);
        if (!(adapterPosition == selectCoursePosition || remainingQuota == 0)) {  //排除老的选课，余额为0的课程
            view.setEnabled(true);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.selecting_course_item), null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row already picked does nothing to the check states; clicking
                    // another row checks it and unchecks the earlier one, then this button becomes
                    // the remembered pick with its position as tag.
                    if (selectradioButton != null) {  //有勾选的单选框
                        Integer keep = (Integer) selectradioButton.getTag();
                        if (keep != adapterPosition) { //重复跳过选课
                            view.setChecked(true);
                            selectradioButton.setChecked(false);
                        }
                    } else {
                        view.setChecked(true);
                    }

                    selectradioButton = view;
                    selectradioButton.setTag(adapterPosition);
                }
            });


            //设置勾选状态
            if (selectradioButton != null) {  //有老的选课
                Integer keep = (Integer) selectradioButton.getTag();
                if (keep != null && keep == adapterPosition) {

                    view.setChecked(true);
                } else {

                    view.setChecked(false);
                }
            } else {
                view.setChecked(false);
            }
        } else {        //不给点击
            view.setEnabled(false);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.icon_chooseclass_choice_no), null, null);
        }

    }


    /**
     * Used by modes 2 and 3: the chosen row gets a disabled success icon and records its position
     * in selectCoursePosition, which later becomes the old id sent on modification; other rows
     * hide their button but keep its space.
     */
    public void getModifyItemData(BaseViewHolder holder, boolean b) {
        RadioButton view = holder.getView(R.id.rb);
        if (b) {
            selectCoursePosition = holder.getAdapterPosition();
            view.setVisibility(View.VISIBLE);
            view.setEnabled(false);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.img_chooseclass_success), null, null);


        } else {
            view.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Mode 5 view: the chosen course keeps a disabled success icon, every other row gets a
     * disabled hidden button.
     */
    public void get5temData(BaseViewHolder holder, boolean b) {
        RadioButton view = holder.getView(R.id.rb);
        if (b) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(false);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.img_chooseclass_success), null, null);
        } else {   //未选的课程
            view.setVisibility(View.INVISIBLE);
            view.setEnabled(false);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.icon_chooseclass_choice_no), null, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering mode 4 shows the confirm bar and redraws rows, where the held course stays
            // disabled and the rest become pickable.
            case R.id.title_rigth_tv:    //修改点击 切换到修改状态
                UIModel = 4;
                setViewGoneOrNot();
                onionRecycleAdapter.notifyDataSetChanged();

                break;
            case R.id.sure_course_tv:
                // The submit branch runs only when StrUtils.isFastClick(2000) returns true; any
                // other click gets the "too fast" toast instead.
                if (StrUtils.isFastClick(2000)) {
                    if (selectradioButton == null) {
                        ToastUtils.showShort("请选择一门课程");
                        return;
                    }

                    DialogManager.getInstance().showNetLoadingView(mContext);
                    int tag = (int) selectradioButton.getTag();
                    // The tag is an adapter position, so one is subtracted for the header; a tag
                    // of 3 sends the course at list index 2.
                    SelectingCourseBagItemBean selectingCourseBagItemBean = courseElectiveDetailList.get(tag - 1);
                    // oldId stays empty when no course was held before (selectCoursePosition -1),
                    // meaning a first selection rather than a replacement.
                    String oldId = "";
                    LogUtil.e("老的选课position==" + selectCoursePosition + "==新的选课position==" + tag);
                    if (selectCoursePosition != -1) {    //目前老的选课的position
                        oldId = "" + courseElectiveDetailList.get(selectCoursePosition - 1).getId();
                    }

                    getPresenter().v36saveOrUpdateSelectCourse(oldId, selectingCourseBagItemBean.getId() + "");

                } else {
                    ToastUtils.showShort("点击的太快了");
                }


                break;

        }

    }


    /**
     * Presenter callback for the row template request; the popup is anchored on the placeholder
     * view from the layout.
     */
    public void onSuccess(CoursesBean coursesBean) {

        CourseDetailPopUtils.showCourseDetail(this, mPlaceHolder, coursesBean);

    }


    /**
     * 此页面销毁 通知已选课程更新数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mode 1 reports only the new course; mode 2 reports new and old together, and only when
        // both exist and their ids differ. Nothing is posted if no save succeeded.
        if (EventModel == 1) {
            if (newSelectingCourse != null) {

                CoursesBean coursesBean = getCourseBean(newSelectingCourse);

                EventBus.getDefault().post(new SelectingCourseSuccessBus(coursesBean, null));
            }
        } else if (EventModel == 2) {
            if (newSelectingCourse != null && oldSelectingCourse != null && newSelectingCourse.getId() != oldSelectingCourse.getId()) {

                CoursesBean newCoursesBean = getCourseBean(newSelectingCourse);
                CoursesBean oldCoursesBean = getCourseBean(oldSelectingCourse);

                EventBus.getDefault().post(new SelectingCourseSuccessBus(newCoursesBean, oldCoursesBean));
            }
        }

    }

    /**
     * Copies only the fields the receiving page shows into a new CoursesBean; the id and any other
     * fields are left unset.
     */
    private CoursesBean getCourseBean(SelectingCourseBagItemBean newSelectingCourse) {
        CoursesBean coursesBean = new CoursesBean();
        //取出 设置页面显示所需字段 即可
        coursesBean.setName(newSelectingCourse.getName());
        coursesBean.setMainTeacherId(newSelectingCourse.getMainTeacherId());
        coursesBean.setBeginTime(newSelectingCourse.getBeginTime());
        coursesBean.setEndTime(newSelectingCourse.getEndTime());
        coursesBean.setCourseDate(newSelectingCourse.getCourseDate());
        coursesBean.setLocation(newSelectingCourse.getLocation());
        coursesBean.setType(newSelectingCourse.getType());
        coursesBean.setEndDate(newSelectingCourse.getEndDate());
        coursesBean.setMainTeacherName(newSelectingCourse.getMainTeacherName());
        coursesBean.setIdentification(newSelectingCourse.getIdentification());
        return coursesBean;
    }
}
