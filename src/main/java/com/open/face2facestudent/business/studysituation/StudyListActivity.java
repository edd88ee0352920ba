/*
 * Shows a student's list of activity items of one type, such as homework, votes, questionnaires,
 * evaluations, reflections and Q&A, optionally under a header with completion counts and grades.
 * getIntentData reads the launch extras before setContentView. initView then builds the header,
 * the adapter and the tap routing. Every onResume asks StudyListPresenter for the list and, when
 * in study mode with an item type, for statistics; the results come back through onSucceed and
 * onLearnStatusSuccessed. isStudy decides whether the header is attached, and whether the title
 * bar turns white with a dark status-bar font. Each row's status text comes from the presenter's
 * getTaskStatus and is colored by matching that text; tapping a row opens a screen chosen by the
 * item's type and status.
 */
package com.open.face2facestudent.business.studysituation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.ExpandableLayoutBaseLayout;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.business.work.WriteWorkActivity;

import java.util.ArrayList;
import java.util.List;

/*
* 作业、评价等项目列表
*/
@RequiresPresenter(StudyListPresenter.class)
public class StudyListActivity extends BaseActivity<StudyListPresenter> {
    RecyclerView mStudyRecyclerview;
    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;
    /**
     * Backing data for the adapter; onSucceed replaces it with each non-null server result and
     * keeps the previous list when the result is null.
     */
    List<ActivityBean> list = new ArrayList<>();
    private View headView;
    private RelativeLayout titleLayout;
    private ImageView backIv;
    private TextView titleTv;
    private String actType;
    private ActivityItemType itemType;
    private TextView countInfoTv;
    private TextView scroeTv;
    private TextView countInfoLabelTv;
    private TextView countInfoLine;
    private LinearLayout countScroeLayout;
    /**
     * Read from extra params3 with default 0; a non-zero value attaches the statistics header and
     * lets onResume request statistics.
     */
    private int isStudy;//是否是学习情况项目列表？0不是  1是
    /**
     * Holds the same params1 extra as actType, and is sent as the type field of every
     * activity-list request.
     */
    String title;//传过来的type
    private TextView mAddGrade; //附加分
    private TextView mCountGrade;//底部提交的成绩
    private ImageView mAddGradeBar;
    private ExpandableLayoutBaseLayout mExpandableLayoutBaseLayout;
    /**
     * Arrow angles in degrees: the grade arrow turns from 0 to 180 when the breakdown opens and
     * back to 0 when it closes.
     */
    private static final float INITIAL_ROTATION = 0f;
    private static final int ROTATED_POSITION = 180;

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Dark status-bar icons are used only for the plain list, whose title bar initView turns
        // white.
        return isStudy == 0;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads isStudy to decide on the header and the title
        // styling.
        getIntentData();//获取参数
        setContentView(R.layout.activity_study_list);
        initView();//初始化视图

    }

    private void getIntentData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // params1 serves both as the displayed type (actType) and as the list request type
            // (title).
            actType = getIntent().getStringExtra("params1");
            // onResume requests statistics only when this is non-null.
            itemType = (ActivityItemType) mBundle.getSerializable("params2");
            isStudy = mBundle.getInt("params3", 0);
        }
    }

    private void initView() {
        title = getIntent().getStringExtra("params1");
        initHeadView();//头部的信息
        titleLayout = (RelativeLayout) findViewById(R.id.act_list_title_layout);
        backIv = (ImageView) findViewById(R.id.toggle_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //不同状态的颜色
        String auditing = BaseApplication.getInstance().getResources().getString(R.string.auditing);
        // These localized texts are compared with the label produced by getTaskStatus to choose
        // each row's badge color in convert.
        String auditFailure = BaseApplication.getInstance().getResources().getString(R.string.audit_failure);
        String rebut = BaseApplication.getInstance().getResources().getString(R.string.rebut);
        // Uses titleLayout, so it has to come after the lookup above.
        initSystemBar(); /*设置标题栏样式*/
        mStudyRecyclerview = (RecyclerView) findViewById(R.id.rv_study);
        mStudyRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.courses_task_child_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final ActivityBean item) {
                super.convert(helper, item);
                TextView courses_task_child_order_tv = (TextView) helper.getView(R.id.courses_task_child_order_tv);//设置序号
                TextView title = (TextView) helper.getView(R.id.courses_task_child_title_tv);//设置标题
                TextView courseName = (TextView) helper.getView(R.id.courses_task_child_courses_tv);//课程名
                TextView statusTv = (TextView) helper.getView(R.id.courses_task_child_status_tv);//状态
                View rootLayout = helper.getView(R.id.rootLayout);

                // Header rows count in the layout position, so the shown number is layout position
                // minus header count plus one. With one header, the first item sits at layout
                // position 1 and shows "1."; without the header it sits at 0 and also shows "1.".
                int position = coursesBeanOnionRecycleAdapter.getHeaderLayoutCount();
                courses_task_child_order_tv.setText(helper.getLayoutPosition() - position + 1 + ".");
                //addheaderview后会影响position
                //标题
                if (!TextUtils.isEmpty(item.getTitle())) {
                    title.setText(item.getTitle().toString().trim());
                } else {
                    title.setText("");
                }
                //所属课程
                String courseNamestr = item.getCourseName();
                String type = item.getType();
                String courseName2StrName = "所属课程:";
                if (!TextUtils.isEmpty(courseNamestr)) {
                    courseName2StrName += courseNamestr;
                }
                courseName.setText(courseName2StrName);
                // 如果是新知识拷贝 传CourseResource中的name 而不是新知识中的title
                if ("RESOURCE".equals(type)) {

                    // For RESOURCE items the name overrides the title set just above.
                    title.setText(item.getName().toString().trim());

                }
                //待开始、未开始、已完成、分享作业待批阅、待分享、待提交、已过期、评阅中、待评阅
                String currentStatus = item.getStudentActivityStatus();
                // getTaskStatus returns null when the student status is empty; the check below
                // turns that into an empty label.
                String taskStatusStr = getPresenter().getTaskStatus(type, currentStatus, item.getBeginTime());
                if (!TextUtils.isEmpty(taskStatusStr)) {
                    statusTv.setText(taskStatusStr);
                } else {
                    statusTv.setText("");
                }
                // Reading the label back lets one comparison cover both the literal action words
                // and the localized audit texts.
                String status = statusTv.getText().toString().trim();
                //橙色：审核中、做作业、去参与、去投票、去评价、去提交
                if (auditing.equals(status) || "做作业".equals(status) || "去参与".equals(status) || "去投票".equals(status) || "去评价".equals(status) || "去提交".equals(status)) {
                    // Statuses that ask for an action get the orange badge. A not-started date
                    // label ending in "开始" is not in this set and falls to the gray branch.
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                    statusTv.setBackgroundResource(R.drawable.shap_orange_round_bg);
                } else if (auditFailure.equals(status) || TextUtils.equals(rebut, status)) {
                    statusTv.setTextColor(getResources().getColor(R.color.source_top_color));
                    statusTv.setBackgroundResource(R.drawable.shap_red_round_bg);
                } else {
                    //其他为灰色
                    statusTv.setTextColor(Color.parseColor("#51607C"));
                    // Resource 0 removes any badge background left on a recycled row.
                    statusTv.setBackgroundResource(0);
                }

                //底部margin
                ViewGroup.LayoutParams param = rootLayout.getLayoutParams(); //取根布局当前的布局参数
                // Only the last adapter position gets a 50-pixel bottom margin. Resetting the
                // others to 0 matters because rows are recycled.
                if (param instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) param;
                    if (helper.getAdapterPosition() == getItemCount() - 1)
                        params.bottomMargin = 50;
                    else params.bottomMargin = 0;
                }
            }
        };

        // The header is added before setAdapter, and only in study mode.
        if (isStudy != 0) {
            coursesBeanOnionRecycleAdapter.addHeaderView(headView);
        }
        mStudyRecyclerview.setAdapter(coursesBeanOnionRecycleAdapter);


        // item click 监听
        coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's type picks the target screen. Most branches start their screen and
                // return; only QA falls through to the shared params1/startActivity code at the
                // end.
                ActivityBean bean = coursesBeanOnionRecycleAdapter.getData().get(position);
                String type = bean.getType();
                Intent intent = null;
                if ("QA".equals(type)) {
                     /*提问答疑*/
                    intent = new Intent(StudyListActivity.this, QuestionListActivity.class);
                } else if ("HOMEWORK".equals(type)) {
                    /*提交作业*/
                    if ("AUDITING".equals((bean.getStudentActivityStatus()))) {

                        // Homework under audit opens the writing screen directly, with the current
                        // user id, the item's identification and its course id. Other homework
                        // statuses open WorkActivity for a result.
                        String userId = "" + PreferencesUtils.getInstance().getUserId();

                        Intent intent1 = new Intent(StudyListActivity.this, WriteWorkActivity.class);

                        intent1.putExtra("params1", "" + bean.getIdentification());
                        intent1.putExtra("params2", userId);
                        intent1.putExtra("params3", 1);
                        intent1.putExtra("params4", "" + bean.getCourseId());
                        intent1.putExtra("params6", 1);
                        intent1.putExtra("actionBean", bean);
                        startActivity(intent1);
                        return;
                    } else {
                        intent = new Intent(StudyListActivity.this, WorkActivity.class);
                        intent.putExtra("params1", bean);
                        // Request code 0; onResume reloads the list whenever this screen comes
                        // back in any case.
                        startActivityForResult(intent, 0);
                        return;
                    }
                } else if ("REVIEWHOMEWORK".equals(type)) {
                    /*互评作业*/
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("params1", bean);
                    // Review homework is opened by route name through the router, with the bean in
                    // the bundle and request code 100.
                    Router.build("studentReviewHomeworkActivity").with(mBundle).requestCode(100).go(StudyListActivity.this);
                    return;
                } else if ("VOTE".equals(type)) {
                    /*投票*/
                    intent = new Intent(StudyListActivity.this, VoteDetailActivity.class);
                    intent.putExtra("params1", "" + bean.getIdentification());
                    intent.putExtra("params2", "VOTE");
                    startActivity(intent);
                    return;
                } else if ("QUESTIONNAIRE".equals(type)) {
                    // Questionnaire, reflection and evaluation all use QADetailActivity, told
                    // apart by the type string in params2; the identification is passed as a
                    // string.
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", "" + bean.getIdentification());
                    intent.putExtra("params2", "QUESTIONNAIRE");
                    startActivity(intent);
                    return;
                } else if ("INTROSPECTION".equals(type)) {
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", "" + bean.getIdentification());
                    intent.putExtra("params2", "INTROSPECTION");
                    startActivity(intent);
                    return;
                } else if ("EVALUATION".equals(type)) {
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", "" + bean.getIdentification());
                    intent.putExtra("params2", "EVALUATION");
                    startActivity(intent);
                    return;
                }
                // 其他类型没有详情页
                if (intent == null) {
                    // Reached for types without a detail screen. QA is the only type whose intent
                    // gets past this check.
                    return;
                }
                // The QA screen receives the whole bean under params1.
                intent.putExtra("params1", bean);
                startActivity(intent);
            }
        });

        //非学习情况列表时，背景和标题需要改变；
        if (isStudy == 0) {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(actType)) {
                titleTv.setTextColor(getResources().getColor(R.color.black));
                titleTv.setText(getPresenter().getTypeTitle(actType));
            }
            backIv.setImageResource(R.mipmap.icon_back_allclass);
        }
    }


    /**
     * 设置头信息
     */
    private void initHeadView() {
        // Inflated in every mode so the header fields are never null, although the header is only
        // attached in study mode.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_list_headview, null);
        countInfoTv = (TextView) headView.findViewById(R.id.act_count_info_tv);
        scroeTv = (TextView) headView.findViewById(R.id.act_scroe_tv);
        countInfoLabelTv = (TextView) headView.findViewById(R.id.act_count_info_label_tv);
        countInfoLine = (TextView) headView.findViewById(R.id.act_count_info_line_tv);
        countScroeLayout = (LinearLayout) headView.findViewById(R.id.act_count_scroe_layout);
        mAddGradeBar = (ImageView) headView.findViewById(R.id.addGradeBar);
        mCountGrade = (TextView) headView.findViewById(R.id.countGrade);
        mAddGrade = (TextView) headView.findViewById(R.id.addGrade);
        mExpandableLayoutBaseLayout = (ExpandableLayoutBaseLayout) headView.findViewById(R.id.expandableLayoutBaseLayout);
    }

    /**
     * Callback for the presenter's statistics request.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean bean) {
        setHeadView(bean);
    }

    private void setHeadView(StudyStatisticsBean bean) {
        // A null bean leaves the header and the title untouched.
        if (bean != null) {
            int assessFlag = bean.getAssessFlag();//是否需要评分
            String itemName = bean.getItemName();//项目名称
            // assessFlag 1 shows the graded title, the count, the total score and, for homework
            // with an extra grade, the breakdown; any other value shows only the count text.
            if (assessFlag == 1) {//需要评分
                // The item name is formatted with its set grade; the titleTv.setText at the end of
                // the method writes the same string again.
                itemName = getResources().getString(R.string.activity_task_list_title_text, bean.getItemName(), bean.getItemSetGrade() + "");
                titleTv.setText(itemName);
                //已完成/共需完成  数字高亮

                String countInfo = getResources().getString(R.string.face_activity_task_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(countInfo)) {
                    // Colors the characters from the start up to the first slash.
                    int slashIndex = countInfo.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(countInfo, 0, slashIndex, R.color.course_compelete_rate_color));
                }
                //总成绩：数字高亮
                String scoreTextTmp = getResources().getString(R.string.activity_task_list_scroe_text, bean.getItemGrade() + "");
                if (!TextUtils.isEmpty(scoreTextTmp)) {
                    // Colors every character except the last one.
                    scroeTv.setText(StrUtils.setSpannaalTextColor(scoreTextTmp, 0, scoreTextTmp.length() - 1, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
                //提交得分   // 附加分  作业项目
                if ("HOMEWORK".equals(bean.getItemType()) && bean.getHomeworkExtralGrade() > 0) {
                    // Only homework with a positive extra grade gets the arrow shown, the
                    // commit/extra breakdown filled and the tap target set.
                    mAddGradeBar.setVisibility(View.VISIBLE);
                    SpannableHelper sh = new SpannableHelper("提交得分：" + bean.getHomeworkCommitGrade());
                    // Colors the grade digits inside the label in a fixed orange.
                    sh.partTextViewColor(bean.getHomeworkCommitGrade() + "", Color.parseColor("#FD7E23"));
                    mCountGrade.setText(sh);
                    SpannableHelper sh1 = new SpannableHelper("附加分：" + bean.getHomeworkExtralGrade());
                    sh1.partTextViewColor(bean.getHomeworkExtralGrade() + "", Color.parseColor("#FD7E23"));
                    mAddGrade.setText(sh1);

                    // Set again on every statistics result; each new click listener replaces the
                    // previous one.
                    countScroeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mExpandableLayoutBaseLayout.toggle();
                        }
                    });
                    mExpandableLayoutBaseLayout.setListener(new ExpandableLayoutListenerAdapter() {
                        @Override
                        public void onOpened() {

                            // Opening turns the arrow from 0 to 180 degrees; closing below turns
                            // it back.
                            createRotateAnimator(mAddGradeBar, INITIAL_ROTATION, ROTATED_POSITION).start();
                        }

                        @Override
                        public void onClosed() {
                            createRotateAnimator(mAddGradeBar, ROTATED_POSITION, INITIAL_ROTATION).start();
                        }
                    });


                }

            } else {//不需要评分
                //已完成/共需完成  数字高亮
                String countInfo1 = getResources().getString(R.string.face_activity_task_unassess_info, bean.getFinishCount(), bean.getTotalCount());
                if (!TextUtils.isEmpty(countInfo1)) {
                    // Colors the text between the first colon and the first slash. For a text
                    // shaped like "x:3/5", colonIndex is 1 and slashIndex1 is 3, so only "3" is
                    // highlighted.
                    int colonIndex = countInfo1.indexOf(":");
                    int slashIndex1 = countInfo1.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(countInfo1, colonIndex + 1, slashIndex1, R.color.course_compelete_rate_color));
                }
            }
            // For items without grading, this shows the raw item name.
            titleTv.setText(itemName);
        }
    }

    private void initSystemBar() {
        mImmersionBar.titleBar(titleLayout).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are reloaded on each resume, but only in study mode with an item type.
        if (itemType != null) {
            if (isStudy != 0) {
                getPresenter().getNetCourseLearnStatus(itemType.itemType, TApplication.getInstance().getUid());
            }

        }
        // The list is fetched on every resume, so changes made on a detail screen show up on
        // return.
        getPresenter().getActivityList(title);

    }

    public void onSucceed(List<ActivityBean> s) {
        if (s != null) {
            // Keeping the old list on a null result means setNewData below never receives null.
            list = s;
        }
        coursesBeanOnionRecycleAdapter.setNewData(list);
        // An empty result shows a full-size placeholder with a fixed message in place of rows.
        if (EmptyUtil.isEmpty(list)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout mask = (LinearLayout) view.findViewById(R.id.no_data_view);
            view.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            TextView tv = (TextView) mask.findViewById(R.id.tv_empty);
            tv.setText("暂时没有数据哦~");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coursesBeanOnionRecycleAdapter.setEmptyView(true, view);
        }
        coursesBeanOnionRecycleAdapter.notifyDataSetChanged();

    }


    /**
     * Builds a 200 ms rotation of target between the two angles, with an interpolator from the
     * expandable-layout library; the caller starts it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(200);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }
}
