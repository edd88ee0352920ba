/*
 * Shows one questionnaire, evaluation or introspection activity as a scrolling list and lets the
 * student answer and submit it. initView builds the list with a header and a footer submit button,
 * then asks the presenter for the detail. setHeadViewData fills the header, picks the notices and
 * shows or hides the submit button from the done flag and the status. The inner QADetailAdapter
 * binds each question by type and writes typed text, choice flags, sort order and the "other"
 * entry straight back into the QuestionsBean objects in mDataList. submit reads those beans back
 * as AnswerBean objects, checks required answers, may ask for confirmation, and hands Gson JSON to
 * the presenter; sort-drag auto-scroll uses the positions calculateLoc records from the notice
 * view.
 */
package com.open.face2facestudent.business.questionnaire;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.DividerLine;
import com.renlarel.common.view.ExpandableTextView;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.callback.ItemDragAndSwipeCallback;
import com.renlarel.common.view.recyclerview.drag.BaseViewHolder;
import com.renlarel.common.view.recyclerview.drag.ItemDragAdapter;
import com.renlarel.common.view.recyclerview.listener.OnItemDragListener;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.gson.Gson;
import com.open.face2facecommon.factory.qa.AnswerBean;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QAAnswerBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(value = "QADetailActivity")
@RequiresPresenter(QAResultPresenter.class)
public class QADetailActivity extends QAResultActivity<QAResultPresenter> {


    /**
     * Header view fields are assigned by initHeadView from the inflated head layout, so they stay
     * null until initView has run.
     */
    protected RelativeLayout mStateLayout;
    protected TextView mStateTv;
    protected LinearLayout mResultStateLayout;
    protected TextView mStateHintTv;
    protected ExpandableTextView mExplainTv;
    protected LinearLayout mTimeOrNameLayout;
    protected TextView mTimeTv;
    protected TextView mNameTv;
    protected TextView mTotalTv;
    protected TextView mCourseTv;
    protected TextView mProfessor;
    /**
     * Set by setHeadViewData for evaluation and introspection types, either to the main teacher's
     * name or to a fallback text; submit puts it on the confirmation dialog's expert line.
     */
    private String professerName;

    private String TAG = QADetailActivity.class.getSimpleName();
    /**
     * Passed to QADetailAdapter's constructor as its index argument.
     */
    private int where_type = 1;
    protected Gson mJson;
    protected TextView mTitleTv;

    /**
     * Holds the bean last passed to setHeadViewData; shareClick and submit read its type, ids and
     * course name, so both need setHeadViewData to have run first.
     */
    protected QAResultBean currentQAresult;
    /**
     * Submit button taken from the list's footer view; setHeadViewData shows or hides it and
     * attaches the click handler that calls submit.
     */
    protected TextView qaSumit;

    /**
     * Window position of the notice view, filled once by calculateLoc; index 1, its top y, is the
     * upper edge used by the sort-drag auto-scroll. This field, topViewHeight and screenHeight
     * stay zero when no notice is shown, because calculateLoc then never runs.
     */
    private int[] topLocation = new int[2];
    private int topViewHeight;
    private int screenHeight;

    @Override
    protected void initView() {

        // The share icon starts hidden, and setHeadViewData sets it GONE again on every header
        // refresh.
        mRightIv = findViewById(R.id.right_iv);
        mRightIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_black));
        mRightIv.setVisibility(View.GONE);

        mToggleIv = (ImageView) findViewById(R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);

        mBaseTitleTv = findViewById(R.id.title_tv);
        // The first title comes from activityMap keyed by the incoming mType; setHeadViewData
        // later retitles from the loaded bean's own type.
        mBaseTitleTv.setText(activityMap.get(mType));
        mStopBtn.setVisibility(View.GONE);

        mJson = new Gson();

        // The head view is inflated without a parent and filled by initHeadView before it is added
        // to the adapter as a header, so the header fields exist before any data arrives.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_detail_head_layout, null);
        initHeadView(mHeadView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same mDataList the activity holds, so edits made by the
        // adapter's listeners land in the QuestionsBean objects that submit later reads.
        mAdapter = new QADetailAdapter(mDataList, this, where_type);
        mRecyclerView.setAdapter(mAdapter);
        // The footer carries the submit button; qaSumit is taken from it before the footer and
        // then the header are added to the adapter.
        View fv = View.inflate(this, R.layout.qa_recycleview_foot_view, null);
        qaSumit = fv.findViewById(R.id.qa_sumit_tv);
        mAdapter.addFootView(fv);
        mAdapter.addHeaderView(mHeadView);

        // The loading view and the detail request come only after the header views and qaSumit are
        // assigned, because setHeadViewData writes to them.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getQADetail(mActivityId);
    }


    /**
     * Picks one of ten progress drawables by option position, so a bar's colour matches the text
     * colour setResultStatisticeColor gives the same position. Positions 0 to 9 each have a case;
     * any other value leaves d null when it is set on the bar. Example: position 2 with progress
     * 38 gives the orange drawable filled to 38.
     */
    private void setProgressColor(ProgressBar pb, int orderPos, int progress) {
        Drawable d = null;
        switch (orderPos) {
            case 0:
                d = mContext.getResources().getDrawable(R.drawable.progress_blue_layer_1);
                break;
            case 1:
                d = mContext.getResources().getDrawable(R.drawable.progress_cyan_layer_2);
                break;
            case 2:
                d = mContext.getResources().getDrawable(R.drawable.progress_orange_layer_3);
                break;
            case 3:
                d = mContext.getResources().getDrawable(R.drawable.progress_red_layer_4);
                break;
            case 4:
                d = mContext.getResources().getDrawable(R.drawable.progress_green_layer_5);
                break;
            case 5:
                d = mContext.getResources().getDrawable(R.drawable.progress_pink_layer_6);
                break;
            case 6:
                d = mContext.getResources().getDrawable(R.drawable.progress_orange_dark_layer_7);
                break;
            case 7:
                d = mContext.getResources().getDrawable(R.drawable.progress_purple_layer_8);
                break;
            case 8:
                d = mContext.getResources().getDrawable(R.drawable.progress_yellow_layer_9);
                break;
            case 9:
                d = mContext.getResources().getDrawable(R.drawable.progress_pink_dark_layer_10);
                break;
        }

        pb.setProgressDrawable(d);
        pb.setProgress(progress);
    }

    /**
     * Colours only the leading colorText part of colorText plus common, using the same
     * position-to-colour order as setProgressColor. Example: colorText "38%" and common "\t3人" at
     * position 0 give "38%\t3人" with "38%" in the blue text colour. Positions outside 0 to 9 leave
     * color at 0.
     */
    private void setResultStatisticeColor(TextView roleTv, int orderPos, String colorText, String common) {
        int color = 0;
        switch (orderPos) {
            case 0:
                color = getResources().getColor(R.color.bule_tv_color);
                break;
            case 1:
                color = getResources().getColor(R.color.cyan_tv_color);
                break;
            case 2:
                color = getResources().getColor(R.color.orange_tv_color);
                break;
            case 3:
                color = getResources().getColor(R.color.red_tv_color);
                break;
            case 4:
                color = getResources().getColor(R.color.green_tv_color);
                break;
            case 5:
                color = getResources().getColor(R.color.pink_tv_color);
                break;
            case 6:
                color = getResources().getColor(R.color.orange_dark_tv_color);
                break;
            case 7:
                color = getResources().getColor(R.color.purple_tv_color);
                break;
            case 8:
                color = getResources().getColor(R.color.yellow_tv_color);
                break;
            case 9:
                color = getResources().getColor(R.color.pink_dark_color);
                break;
        }
        String colorString = colorText + common;

        SpannableHelper helper = new SpannableHelper(colorString);
        roleTv.setText(helper.partTextViewColor(colorText, color));
    }

    /**
     * Only looks views up and sets nothing, so each header field keeps its layout defaults until
     * setHeadViewData runs.
     */
    private void initHeadView(View mHeadView) {
        mResultStateLayout = mHeadView.findViewById(R.id.qa_result_state_layout);
        mStateHintTv = mHeadView.findViewById(R.id.qa_result_state_hint_tv);

        mTitleTv = mHeadView.findViewById(R.id.qa_detail_head_title);

        mExplainTv = mHeadView.findViewById(R.id.qa_detail_head_explain);

        mTimeOrNameLayout = mHeadView.findViewById(R.id.qa_detail_head_time_layout);
        mTimeTv = mHeadView.findViewById(R.id.qa_detail_head_time);
        mNameTv = mHeadView.findViewById(R.id.qa_detail_head_name);

        mStateLayout = mHeadView.findViewById(R.id.qa_detail_head_state_layout);
        mStateTv = mHeadView.findViewById(R.id.qa_detail_head_state);
        mTotalTv = mHeadView.findViewById(R.id.qa_detail_head_total);
        mCourseTv = mHeadView.findViewById(R.id.qa_detail_head_course);
        mProfessor = mHeadView.findViewById(R.id.qa_detail_head_professor);
    }


    @Override
    public void setHeadViewData(QAResultBean qaResultBean) {
        currentQAresult = qaResultBean;
        // type is the display name looked up from the bean's type code; it is used for the title
        // and inside the submitted and ended messages.
        String type = activityMap.get(qaResultBean.getType());
        initTitleText(type);
        // When mTypeVoteOrQa is 0 the stop button, explanation and time-or-name row are hidden and
        // the course line is shown instead.
        if (mTypeVoteOrQa == 0) {
            mStopBtn.setVisibility(View.GONE);
            mExplainTv.setVisibility(View.GONE);
            mTimeOrNameLayout.setVisibility(View.GONE);
            mCourseTv.setVisibility(View.VISIBLE);
            mCourseTv.setText("所属课程:" + qaResultBean.getCourseName());
        }
        int done = qaResultBean.getDone();
        // done equal to 1 means the user has already submitted: the right-hand title action is
        // cleared, the submitted-state row appears and the footer button is hidden. Any other
        // value takes the answering path below.
        if (done == 1) {
            setTitleRightText("", null);
            mResultStateLayout.setVisibility(View.VISIBLE);
            mStateHintTv.setText("您已成功提交" + type);
            qaSumit.setVisibility(View.GONE);
        } else {
            qaSumit.setVisibility(View.VISIBLE);
            // The listener is attached on each not-done refresh; it sends an analytics event only
            // for evaluation and introspection types, then runs submit with the footer button as
            // the view.
            qaSumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mType.equals("EVALUATION")) {
                        TongjiUtil.tongJiOnEvent(QADetailActivity.this, "id_evaluate_submit_bottom_click");
                    } else if (mType.equals("INTROSPECTION")) {
                        TongjiUtil.tongJiOnEvent(QADetailActivity.this, "id_reflection_submit_bottom_click");
                    }

                    submit(qaSumit);
                }
            });
            // The activity's own status is checked here for evaluation and introspection only;
            // questionnaires and other types take the branches below.
            if (qaResultBean.getType().equals("EVALUATION") || qaResultBean.getType().equals("INTROSPECTION")) {
                // WAITING means answering has not opened: the notice replaces the submit button,
                // the state label shows not-started in the grey colour and a one-button dialog
                // explains that submission opens after the course ends. about holds the type word
                // used in both texts.
                if ("WAITING".equals(qaResultBean.getActivityStatus())) {
                    notice_tv.setVisibility(View.VISIBLE);
                    qaSumit.setVisibility(View.GONE);
                    setTitleRightText("", null);
                    String about = "";
                    if (qaResultBean.getType().equals("EVALUATION")) {
                        about = "评价";
                    }
                    if (qaResultBean.getType().equals("INTROSPECTION")) {
                        about = "反思";
                    }
                    notice_tv.setText(getString(R.string.beginString, about));
                    mStateTv.setText("未开始");
                    mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
                    DialogManager.showNormalDialog(mContext, getString(R.string.beginString, about),
                            "课程结束后，才能提交课程" + about,
                            getString(R.string.iknow), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    notice_tv.setVisibility(View.GONE);
                }
            } else if (qaResultBean.getType().equals("QUESTIONNAIRE")) {
                // In the not-done path a questionnaire always shows the notice; realNameFlag 1
                // selects the real-name wording and any other value the anonymous wording.
                if (qaResultBean.getRealNameFlag() == 1) {
                    notice_tv.setVisibility(View.VISIBLE);
                    notice_tv.setText("温馨提示: 实名制问卷");
                } else {
                    notice_tv.setVisibility(View.VISIBLE);
                    notice_tv.setText("匿名问卷：请真实填写");
                }
            } else {
                notice_tv.setVisibility(View.GONE);
            }

            // Only a visible notice is measured, so with no notice the drag auto-scroll anchors
            // stay at zero.
            if (notice_tv != null && notice_tv.getVisibility() == View.VISIBLE) {
                calculateLoc(notice_tv);
            }
        }

        // QAStatus is an inherited status separate from the bean's activityStatus checked above.
        // END hides the submit button whatever the done branch did; class-level activities not yet
        // done get a one-button dialog, every other level gets a toast with the ended type name.
        if ("END".equals(QAStatus)) {
            setTitleRightText("", null);
            qaSumit.setVisibility(View.GONE);
            if ("CLAZZ".equals(qaResultBean.getLevel())) {
                if (qaResultBean.getDone() == 0) {
                    String about = "";
                    if (qaResultBean.getType().equals("EVALUATION")) {
                        about = "评价";
                    }
                    if (qaResultBean.getType().equals("INTROSPECTION")) {
                        about = "反思";
                    }
                    DialogManager.showNormalDialog(mContext, getString(R.string.yijiesu),
                            getString(R.string.typeString, about),
                            getString(R.string.iknow), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                showToast(type + "已结束");
            }
        }

        mTitleTv.setText(qaResultBean.getTitle());
        mTitleTv.setVisibility(View.VISIBLE);
        // A null or empty description falls back to a fixed no-description text after the label.
        mExplainTv.setText("说明:" + (TextUtils.isEmpty(qaResultBean.getDescription()) ? "暂无说明" : qaResultBean.getDescription()));
        // A null end time is shown as a permanent deadline.
        if (qaResultBean.getEndTime() != null) {
            mTimeTv.setText("截止时间:" + qaResultBean.getEndTime());
        } else {
            mTimeTv.setText("截止时间:永久");
        }
        mRightIv.setVisibility(View.GONE);
        // The state label follows QAStatus, and WAITING also hides submit. A status matching none
        // of the three strings leaves the label as set earlier, which may be the not-started text
        // from the WAITING activityStatus branch.
        if ("END".equals(QAStatus)) {
            qaSumit.setVisibility(View.GONE);
            mStateTv.setText("已结束");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
        } else if ("WAITING".equals(QAStatus)) {
            mStateTv.setText("未开始");
            qaSumit.setVisibility(View.GONE);
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
        } else if ("INPROGRESS".equals(QAStatus)) {
            mStateTv.setText("进行中");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.vote_text_color));
        }

        mTotalTv.setText("题目总数:共" + qaResultBean.getQuestionCount() + "道题");
        // Teacher and course lines appear only for evaluation and introspection. With no teacher
        // name the professor line is hidden and professerName gets a fallback, so the submit
        // dialog still has text for its expert line.
        if (qaResultBean.getType().equals("EVALUATION") || qaResultBean.getType().equals("INTROSPECTION")) {
            mProfessor.setVisibility(View.VISIBLE);
            mCourseTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(qaResultBean.getMainTeacherName())) {
                mProfessor.setVisibility(View.VISIBLE);
                professerName = qaResultBean.getMainTeacherName();
                mProfessor.setText("课程专家:" + professerName);
            } else {
                professerName = "暂无专家";
                mProfessor.setVisibility(View.GONE);

            }

            mCourseTv.setText("所属课程:" + qaResultBean.getCourseName());
        }
    }

    /**
     * Shows a success toast, then delegates to the inherited onSuccessed with the returned bean.
     */
    public void onSubmitSuccessed(QAResultBean bean) {
        showToast("提交成功");
        onSuccessed(bean);
    }

    public void onFailed() {
    }


    @OnClick(R.id.right_iv)
    public void shareClick() {
        switch (currentQAresult.getType()) {
            case "INTROSPECTION":
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_reflection));
                break;
            case "EVALUATION":
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_evaluation));

                break;
            case "QUESTIONNAIRE":
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_qusetionnaire));
                break;
        }
        ImShareGlobalEntity builderShareBean = ImShareUtils.builderShareBean("ACTIVITY",
                currentQAresult.getActivityId(), currentQAresult.getType(),
                currentQAresult.getTitle(), currentQAresult.getCourseId(), currentQAresult.getCourseName(), "");
        Intent intent = new Intent(this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", builderShareBean);
        startActivity(intent);
    }


    /**
     * Kept as fields, not locals, so the confirmation dialog's listener reads them when the user
     * confirms; each submit call replaces both.
     */
    String questionPaperId = "";

    List<AnswerBean> answerList;

    /**
     * Turns every QuestionsBean in mDataList into an AnswerBean, validates them in order and stops
     * at the first failure with a toast naming the question by its 1-based list index. When all
     * pass, evaluation and introspection go through a confirmation dialog first, and other types
     * are sent at once.
     */
    public void submit(View view) {
        questionPaperId = "";
        // mQAResultBean is the inherited result bean; without it the paper id stays empty.
        if (mQAResultBean != null) {
            questionPaperId = mQAResultBean.getQuestionPaperId();
        }

        answerList = new ArrayList<>();

        for (int i = 0; i < mDataList.size(); i++) {
            AnswerBean bean = new AnswerBean();
            QuestionsBean qestionsBean = mDataList.get(i);
            String type = qestionsBean.getType();
            bean.setType(type);
            bean.setRequired(qestionsBean.getRequired());

            List<String> values = new ArrayList<>();
            // A subjective answer always yields exactly one value, the typed text or an empty
            // string, so the required check below sees an empty first value when nothing was
            // typed.
            if ("SUBJECTIVE".equals(type)) {
                String answerStr = qestionsBean.getAnswerStr();
                if (!TextUtils.isEmpty(answerStr)) {
                    values.add(answerStr);
                } else {
                    values.add("");
                }
            } else if ("SORT".equals(type)) {
                for (int j = 0; j < qestionsBean.getOptionStatistics().size(); j++) {
                    OptionStatisticsBean optionStatisticsBean = qestionsBean.getOptionStatistics().get(j);
                    if (optionStatisticsBean.getSelected() == 1) {
                        values.add("" + optionStatisticsBean.getIndex());
                    }
                }
            } else {
                for (int j = 0; j < qestionsBean.getOptionStatistics().size(); j++) {
                    OptionStatisticsBean optionStatisticsBean = qestionsBean.getOptionStatistics().get(j);
                    if (optionStatisticsBean.getSelected() == 1) {
                        values.add("" + j);
                    }
                }

                OtherBean otherBean = qestionsBean.getOtherSelectionStatistics();
                if (otherBean != null) {
                    bean.setOther(otherBean);
                }
            }
            bean.setAnswer(values);
            answerList.add(bean);
        }
        // validate starts true and i advances only while it stays true, so after the loop i points
        // at the first failing question.
        boolean validate = true;
        int i = 0;
        while (i < answerList.size()) {
            AnswerBean answerBean = answerList.get(i);
            int required = answerBean.getRequired();
            OtherBean otherBean = answerBean.getOther();
            if (required == 1) {
                List<String> answerStrs = answerBean.getAnswer();
                // Only the first value is checked, so one selected option such as "2" or non-blank
                // subjective text satisfies a required question; trimming first makes
                // whitespace-only text count as empty.
                String answer = "";
                if (answerStrs != null && !answerStrs.isEmpty()) {
                    answer = answerStrs.get(0);
                }

                if (answer != null) {
                    answer = answer.trim();
                }

                // With an other entry: no choice and other unticked fails through the generic
                // prompt below; single choice with other ticked, no other text and no regular
                // choice fails with its own message; multiple choice with other ticked and empty
                // text fails even when regular options are picked. Those two breaks skip the
                // generic prompt. A required SELECT with other ticked and text "abc" passes
                // although its value list is empty.
                if (otherBean != null) {
                    if (otherBean.getSelected() == 0 && TextUtils.isEmpty(answer)) {
                        validate = false;
                    } else if ("SELECT".equals(answerBean.getType()) && otherBean.getSelected() == 1
                            && TextUtils.isEmpty(otherBean.getOptionContent()) && TextUtils.isEmpty(answer)) {
                        showToast("必答题Q" + (i + 1) + "内容不能为空");
                        validate = false;
                        break;
                    } else if ("MUILTSELECT".equals(answerBean.getType()) && otherBean.getSelected() == 1
                            && TextUtils.isEmpty(otherBean.getOptionContent())) {
                        showToast("必答题Q" + (i + 1) + "内容不能为空");
                        validate = false;
                        break;
                    }
                } else {
                    // Questions without an other entry need a non-blank first value.
                    if (TextUtils.isEmpty(answer)) {
                        validate = false;
                    }
                }
            } else { //非必填

                // Optional questions pass when unanswered, but a ticked other entry still needs
                // text; the message is the same one required questions use.
                if (otherBean != null && otherBean.getSelected() == 1 && TextUtils.isEmpty(otherBean.getOptionContent())) {

                    showToast("必答题Q" + (i + 1) + "内容不能为空");
                    validate = false;
                    break;

                }
            }

            // A passing question with other ticked copies its typed text into the answer's
            // otherAnswer before moving on.
            if (validate) {
                if (otherBean != null && otherBean.getSelected() == 1) {
                    answerBean.setOtherAnswer(otherBean.getOptionContent());
                }
                i++;
            } else {
                showToast("请回答必答题Q" + (i + 1));
                break;
            }

        }

        // The dialog's extra lines show the course name and professerName; confirming dismisses it
        // and sends, while cancelling sends nothing.
        if (validate) {
            if (currentQAresult.getType().equals("EVALUATION") || currentQAresult.getType().equals("INTROSPECTION")) {
                String msg = "";
                if (currentQAresult.getType().equals("EVALUATION")) {
                    msg = "评价提交后不能修改，确定提交吗?";
                }
                if (currentQAresult.getType().equals("INTROSPECTION")) {
                    msg = "反思提交后不能修改，确定提交吗?";
                }

                String expertInfo = "专家: " + this.professerName;

                String courseInfo = "课程: " + this.currentQAresult.getCourseName();

                String title = "温馨提示";

                showNormalDialog(mContext, title, msg, courseInfo, expertInfo, "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitQAAnser(questionPaperId, answerList);
                    }
                }, null);


            } else {
                submitQAAnser(questionPaperId, answerList);
            }
        }
    }

    /**
     * The presenter wraps the paper id and answers into a QAAnswerBean, which is serialized with
     * the shared Gson instance and logged before the loading view shows and the JSON string goes
     * to the presenter's submit.
     */
    private void submitQAAnser(String questionPaperId, List<AnswerBean> answerList) {
        QAAnswerBean answerBean = getPresenter().createQAAnserBean(questionPaperId, answerList);
        String result = mJson.toJson(answerBean);
        LogUtil.i(TAG, "questionPaperId = " + questionPaperId + " / anwserJson = " + result);
        DialogManager.getInstance().showNetLoadingView(QADetailActivity.this, "提交中...");
        getPresenter().submit(result);
    }

    /**
     * Builds a custom dialog with a title, a message and two extra info lines. The OK button calls
     * ok with BUTTON_POSITIVE but does not dismiss the dialog itself, so ok must do that; the
     * cancel button only dismisses. c is cast to Activity for sizing before the null check, so it
     * must be a non-null Activity.
     */
    public void showNormalDialog(final Context c, String title, String msg, String additionalInfo,
                                 String professor, String okTitle, String cancelTitle,
                                 final DialogInterface.OnClickListener ok, DialogInterface.OnDismissListener dismiss) {
        final Dialog dialog = new Dialog(c, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_submit_qa_layout);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);

        TextView tv_text = (TextView) dialog.findViewById(R.id.tv_dialog_text);

        TextViewDrawable tv_text1 = (TextViewDrawable) dialog.findViewById(R.id.tv_dialog_text1);
        TextViewDrawable tv_text2 = (TextViewDrawable) dialog.findViewById(R.id.tv_dialog_text2);

        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) dialog.findViewById(R.id.btn_dismiss);
        View view = dialog.findViewById(R.id.vline);
        // The divider between the buttons shows only when both titles are non-empty, because a
        // button whose title is empty is hidden below.
        if (EmptyUtil.isEmpty(okTitle) || EmptyUtil.isEmpty(cancelTitle)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);
        tv_text.setText(msg);
        tv_text1.setText(additionalInfo);
        tv_text2.setText(professor);
        if (!EmptyUtil.isEmpty(okTitle)) {
            btn_ok.setText(okTitle);
        } else {
            btn_ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelTitle)) {
            btn_dismiss.setText(cancelTitle);
        } else {
            btn_dismiss.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog window is stretched to the full display width and height from getScreenRect.
        int[] screenRect = getScreenRect((Activity) c);
        dialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        // A null dismiss listener is simply not registered.
        if (dismiss != null) {
            dialog.setOnDismissListener(dismiss);
        }
        // Shows the dialog only while the activity is not finishing.
        if (c != null && !((Activity) c).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns the default display's width and height in pixels, in that order, from the activity's
     * window manager.
     */
    public int[] getScreenRect(Activity context) {
        WindowManager wm = context.getWindowManager();
        int w = wm.getDefaultDisplay().getWidth();
        int h = wm.getDefaultDisplay().getHeight();
        return new int[]{w, h};
    }

    /**
     * Keeps qb's running count of ticked choices in step with clicks, but only when the question
     * has a limit, meaning mostCheckedSize is neither null nor -1; without a limit the count never
     * changes. Example: with limit 2 and count 1, a tick raises the count to 2, after which the
     * click handlers refuse any further tick with a toast.
     */
    private void setChecked(QuestionsBean qb, boolean isAdd) {
        if (qb != null) {
            Integer mostCheckedSize = qb.getMostCheckedSize();
            if (mostCheckedSize != null && mostCheckedSize != -1) {
                int checkedSize = qb.getCheckedCounts();
                qb.setCheckedCounts(isAdd ? ++checkedSize : --checkedSize);
            }
        }
    }

    private void setSubmitBtnState(int number, TextView submitTv, int visibility, boolean enabled) {
    }

    /**
     * Binds one question row per QuestionsBean, choosing the subjective, sort or choice stub by
     * type and hiding the other two, since one holder can be reused for any type. User input is
     * written straight into the bound beans, and ticked choice positions are remembered in
     * checkPositionlist so icons can be restored when rows are rebound.
     */
    public class QADetailAdapter extends QAAdapter {

        /**
         * Maps a question's adapter position to the tags, option positions as Integer, currently
         * ticked in it; a single-choice question keeps at most one tag, and an entry is removed
         * when its last tag goes.
         */
        Map<Integer, List<Object>> checkPositionlist = new HashMap<>();

        public QADetailAdapter(List<QuestionsBean> dataList, Context context, int index) {
            super(dataList, context, index);
        }

        /**
         * A null argument is ignored and the existing map kept.
         */
        public void setCheckPositionList(Map<Integer, List<Object>> checkPositionlist) {
            if (checkPositionlist != null) {
                this.checkPositionlist = checkPositionlist;
            }
        }

        @Override
        protected void convert(final QAViewHolder holder, final QuestionsBean qb) {

            // currentPosition comes from the holder and is both the shown "Q" number and the
            // checkPositionlist key; submit numbers its messages from the data-list index instead.
            final String qaType = qb.getType();
            final int currentPosition = holder.getAdapterPosition();

            int required = qb.getRequired(); //0:非必填 1:必填

            if ("SUBJECTIVE".equals(qaType)) {
                holder.stub_cqa.setVisibility(View.GONE);
                holder.stub_sort.setVisibility(View.GONE);
                holder.stub_qa.setVisibility(View.VISIBLE);
                holder.qa_number_tv.setText("Q" + currentPosition + ":");

                // Any required value other than 0 gets the required marker.
                String requiredString = "";
                if (required == 0) {
                    requiredString = "(选答)";
                } else {
                    requiredString = "(必答)";
                }
                String ansQuestion = "问答 " + qb.getQuestion() + requiredString;
                // The span range 0 to 2 covers the two-character type label that starts the
                // string.
                SpannableStringBuilder qa = StrUtils.getSpannableStr(ansQuestion, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.qa_title_tv.setText(qa);

                holder.qa_delete_iv.setVisibility(View.GONE);

                // Rows are recycled, so the watcher left in the view's tag by the previous binding
                // is removed before setText; otherwise filling this question's text would be
                // written into the previously bound question's bean.
                if (holder.qa_answer_edit.getTag() instanceof TextWatcher) {
                    holder.qa_answer_edit.removeTextChangedListener((TextWatcher) holder.qa_answer_edit.getTag());
                }
                String answerStr = qb.getAnswerStr();
                StrUtils.editTextWatcher(mContext, holder.qa_answer_edit, 1000);
                if (!TextUtils.isEmpty(answerStr)) {
                    holder.qa_answer_edit.setText(answerStr);

                } else {
                    holder.qa_answer_edit.setText("");

                }
                // After submission in mTypeVoteOrQa mode 1 the editor is hidden and the first
                // stored answer is shown in full in the answer layout; with no stored answers the
                // layout is left as it was.
                if (QADetailActivity.this.mDone == 1 && QADetailActivity.this.mTypeVoteOrQa == 1) {
                    holder.qa_answer_edit.setVisibility(View.GONE);
                    List<String> list = qb.getAnswers();
                    if (list != null && list.size() > 0) {
                        holder.qa_answer_layout.setVisibility(View.VISIBLE);

                        holder.qa_answer_1.setText(list.get(0));
                        holder.qa_answer_1.setMaxLines(Integer.MAX_VALUE);
                        holder.qa_answer_all.setVisibility(View.GONE);

                        LogUtil.i(TAG, "QADetailAct qa_answer_1 = " + list.get(0));
                    } else {
                        LogUtil.i(TAG, "QADetailAct qa_answer_1 answerList = " + list);
                    }
                }


                // Each edit stores the whole current text on this row's bean. The watcher is added
                // after setText so the initial fill is not echoed back, and kept in the tag for
                // the next rebind to remove.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String strings = s.toString();
                        qb.setAnswerStr(strings);
                    }
                };
                holder.qa_answer_edit.addTextChangedListener(textWatcher);
                holder.qa_answer_edit.setTag(textWatcher);

            } else if ("SORT".equals(qaType)) {
                holder.stub_cqa.setVisibility(View.GONE);
                holder.stub_qa.setVisibility(View.GONE);
                holder.stub_sort.setVisibility(View.VISIBLE);
                holder.sort_number_tv.setText("Q" + currentPosition + ":");
                String requiredString = "";
                if (required == 0) {
                    requiredString = "(选答)";
                } else {
                    requiredString = "(必答)";
                }

                String sortQeustion = "排序 " + qb.getQuestion() + requiredString;
                SpannableStringBuilder sb = StrUtils.getSpannableStr(sortQeustion, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.sort_title_tv.setText(sb);

                holder.sort_delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, currentPosition + "", Toast.LENGTH_LONG).show();
                    }
                });
                TextView sort_drag_tv = holder.stub_sort.findViewById(R.id.sort_drag_tv);
                // The drag hint shows only while the question is not yet submitted.
                if (QADetailActivity.this.mDone != 1) {
                    sort_drag_tv.setVisibility(View.VISIBLE);
                } else {
                    sort_drag_tv.setVisibility(View.GONE);
                }

                //设置条目的分割线
                DividerLine dividerLine = new DividerLine(1);
                dividerLine.setSize(1);
                dividerLine.setColor(mContext.getResources().getColor(R.color.line));

                // A divider is added only to a list with no decoration, so rebinding the holder
                // does not stack dividers.
                if (holder.sort_swipe_recyclerView.getItemDecorationCount() == 0) {
                    holder.sort_swipe_recyclerView.addItemDecoration(dividerLine);
                }
                holder.sort_swipe_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                holder.sort_delete_iv.setVisibility(View.GONE);
                List<OptionStatisticsBean> optionStatisticsBeansSort = new ArrayList<>();
                // With where_type 0 the options are new beans holding only the selection texts;
                // otherwise the question's own option beans are used, so selections and reorders
                // land in the beans submit reads.
                if (where_type == 0) {
                    List<String> selections = qb.getSelections();
                    for (int i = 0; i < selections.size(); i++) {
                        OptionStatisticsBean optionStatisticsBean = new OptionStatisticsBean();
                        optionStatisticsBean.setOptionContent(selections.get(i));
                        optionStatisticsBeansSort.add(optionStatisticsBean);
                    }

                } else {
                    optionStatisticsBeansSort = qb.getOptionStatistics();
                }

                // Each bound option shows its order label, its content and its current position
                // plus one on the button. While unanswered, an option is marked selected when the
                // question is sorted or it was already selected; after submission dragging is
                // disabled and the stored flag only drives the button background.
                final ItemDragAdapter dragAdapter = new ItemDragAdapter<OptionStatisticsBean>(R.layout.sort_option_item, optionStatisticsBeansSort) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, OptionStatisticsBean optionStatisticsBean) {

                        TextView sort_selsct_btn = baseViewHolder.getView(R.id.sort_select_btn);
                        int position = baseViewHolder.getAdapterPosition();
                        TextView sort_option_item_order = baseViewHolder.getView(R.id.sort_option_item_order);
                        TextView sort_option_item_tv = baseViewHolder.getView(R.id.sort_option_item_tv);
                        ImageView sort_option_drag_iv = baseViewHolder.getView(R.id.sort_option_drag_iv);

                        sort_option_item_order.setText(optionStatisticsBean.getOrder());
                        sort_option_item_tv.setText(optionStatisticsBean.getOptionContent());

                        if (QADetailActivity.this.mDone == 0) {
                            if (qb.isSorted() || optionStatisticsBean.getSelected() == 1) {

                                sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_on_bg);
                                optionStatisticsBean.setSelected(1);
                            } else {
                                optionStatisticsBean.setSelected(0);
                                sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_off_bg);
                            }
                        } else {
                            disableDragItem();
                            qb.setSorted(true);
                            if (optionStatisticsBean.getSelected() == 1) {
                                sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_on_bg);
                                optionStatisticsBean.setSelected(1);
                            } else {
                                optionStatisticsBean.setSelected(0);
                                sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_off_bg);
                            }
                        }
                        // Position plus one means the notify at drag end renumbers the buttons
                        // from 1 in the new order.
                        sort_selsct_btn.setText(String.valueOf(position + 1));

                    }
                };

                // Drag start restyles the dragged row as highlighted and flags the question as
                // sorted; drag end restores the normal style and refreshes the list, so every
                // option is rebound as selected with its new number.
                OnItemDragListener onItemDragListener = new OnItemDragListener() {
                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                        LogUtil.i(TAG, "QADetailAct drag request pos = " + pos);
                        BaseViewHolder holder = (BaseViewHolder) viewHolder;
                        holder.getView(R.id.sort_option_item_layout).setBackgroundResource(R.drawable.sort_drag_bg);
                        TextView sort_selsct_btn = holder.getView(R.id.sort_select_btn);
                        TextView sort_option_item_order = holder.getView(R.id.sort_option_item_order);
                        TextView sort_option_item_tv = holder.getView(R.id.sort_option_item_tv);
                        ImageView sort_option_drag_iv = holder.getView(R.id.sort_option_drag_iv);
                        sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_mid_bg);
                        sort_selsct_btn.setTextColor(getResources().getColor(R.color.colorAccent));
                        sort_option_item_order.setTextColor(getResources().getColor(R.color.white));
                        sort_option_item_tv.setTextColor(getResources().getColor(R.color.white));
                        sort_option_drag_iv.setImageResource(R.mipmap.icon_drag_set);
                        qb.setSorted(true);
                    }

                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                        LogUtil.i(TAG, "QADetailAct move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
                        //拖拽的时候来实现自动滚动
                        if (holder.sort_swipe_recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            // Auto-scroll moves the outer question list, not the nested sort list,
                            // by one row height when the dragged row nears an edge.
                            BaseViewHolder viewHolder = (BaseViewHolder) holder.sort_swipe_recyclerView.findViewHolderForAdapterPosition(source.getAdapterPosition());
                            if (viewHolder != null) {
                                int[] location = new int[2];
                                viewHolder.itemView.getLocationOnScreen(location);
                                //当前拖拽view的高度
                                int viewHeight = viewHolder.itemView.getHeight();
                                //是否需要滚动的临界值
                                int topIndex = topLocation[1] + topViewHeight * 2;
                                // The upper threshold is the notice top plus twice its height: a
                                // notice at y 200 with height 40 gives 280, so a row whose top is
                                // at 250 scrolls the outer list by minus its height. In the other
                                // direction the list scrolls down when the row's top plus twice
                                // its height passes screenHeight, as with top 1700 and height 100
                                // against 1800.
                                if (source.getAdapterPosition() < target.getAdapterPosition()) {
                                    //获取当前view的左上角Y轴坐标
                                    int y = location[1];
                                    if (y < topIndex) {
                                        QADetailActivity.this.mRecyclerView.smoothScrollBy(0, -viewHeight);
                                    }
                                } else {
                                    //获取当前view的左上角Y轴坐标
                                    int y = location[1];
                                    int leftDownIndex = y + viewHeight * 2;
                                    //判断当前是否大于屏幕高度
                                    if (leftDownIndex > screenHeight) {
                                        QADetailActivity.this.mRecyclerView.smoothScrollBy(0, viewHeight);
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                        LogUtil.i(TAG, "QADetailAct drag end pos = " + pos);
                        BaseViewHolder holder = (BaseViewHolder) viewHolder;
                        holder.getView(R.id.sort_option_item_layout).setBackgroundResource(0);
                        TextView sort_selsct_btn = holder.getView(R.id.sort_select_btn);
                        TextView sort_option_item_order = holder.getView(R.id.sort_option_item_order);
                        TextView sort_option_item_tv = holder.getView(R.id.sort_option_item_tv);
                        ImageView sort_option_drag_iv = holder.getView(R.id.sort_option_drag_iv);
                        sort_selsct_btn.setBackgroundResource(R.drawable.shap_qa_sort_on_bg);
                        sort_selsct_btn.setTextColor(getResources().getColor(R.color.white));
                        sort_option_item_order.setTextColor(getResources().getColor(R.color.text_6));
                        sort_option_item_tv.setTextColor(getResources().getColor(R.color.text_6));
                        sort_option_drag_iv.setImageResource(R.mipmap.icon_drag_nor);
                        //notify number change
                        dragAdapter.notifyDataSetChanged();
                    }
                };
                // Drags are limited to up and down moves.
                ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
                dragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragAndSwipeCallback);
                // The helper from the previous binding is kept in the list's tag and detached
                // before the new one attaches, so a recycled row does not carry two helpers
                // reacting to the same touches.
                Object oldTouchHelper = holder.sort_swipe_recyclerView.getTag();
                if (oldTouchHelper instanceof ItemTouchHelper) {
                    ((ItemTouchHelper) oldTouchHelper).attachToRecyclerView(null);
                }
                itemTouchHelper.attachToRecyclerView(holder.sort_swipe_recyclerView);
                holder.sort_swipe_recyclerView.setTag(itemTouchHelper);
                dragAdapter.enableDragItem(itemTouchHelper);
                dragAdapter.setOnItemDragListener(onItemDragListener);
                holder.sort_swipe_recyclerView.setAdapter(dragAdapter);

            } else {
                // Every type other than subjective and sort is bound as a choice question; only
                // SELECT gets the single-choice label, any other the multiple-choice label.
                holder.stub_qa.setVisibility(View.GONE);
                holder.stub_sort.setVisibility(View.GONE);
                holder.stub_cqa.setVisibility(View.VISIBLE);

                holder.cqa_number_tv.setText("Q" + currentPosition + ":");
                String requiredString = "";
                if (required == 0) {
                    requiredString = "(选答)";
                } else {
                    requiredString = "(必答)";
                }
                String selectType = "";
                if ("SELECT".equals(qaType)) {
                    selectType = "单选 ";
                } else {
                    selectType = "多选 ";
                }
                StringBuffer buffer = new StringBuffer(selectType);
                buffer.append(qb.getQuestion()).append(requiredString);
                final Integer mostSize = qb.getMostCheckedSize();
                LogUtil.i("TG", "mostSize = " + mostSize);
                // The limit text is appended only when mostCheckedSize is set and not -1, the same
                // condition that gates the click limit and setChecked.
                if (mostSize != null && mostSize != -1) {
                    buffer.append(mContext.getResources().getString(R.string.max_select, mostSize));
                }

                SpannableStringBuilder qa = StrUtils.getSpannableStr(buffer.toString(), 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.cqa_title_tv.setText(qa);

                DividerLine dividerLine = new DividerLine(1);
                dividerLine.setSize(1);
                dividerLine.setColor(mContext.getResources().getColor(R.color.transparent));

                if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                    holder.cqa_recyclerview.addItemDecoration(dividerLine);
                }

                holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                holder.cqa_delete_iv.setVisibility(View.GONE);
                List<OptionStatisticsBean> optionStatisticsBeans = new ArrayList<>();
                if (where_type == 0) {
                    List<String> selections = qb.getSelections();
                    for (int i = 0; i < selections.size(); i++) {
                        OptionStatisticsBean optionStatisticsBean = new OptionStatisticsBean();
                        optionStatisticsBean.setOptionContent(selections.get(i));
                        optionStatisticsBeans.add(optionStatisticsBean);
                    }

                } else {
                    optionStatisticsBeans = qb.getOptionStatistics();
                }

                // Final copies are needed because the option adapter and the click listeners
                // capture them. radioImgList and chBoxImgList collect the selector icons of
                // options bound so far plus the other entry's icon, so a single-choice click can
                // reset every radio icon it knows.
                final List<OptionStatisticsBean> finalOptionStatistics = optionStatisticsBeans;
                final OtherBean otherSelection = qb.getOtherSelectionStatistics();
                final List<ImageView> radioImgList = new ArrayList<>();
                final List<ImageView> chBoxImgList = new ArrayList<>();
                // Binds one option: tags both icons with its position, wires the click toggle,
                // restores the icon from checkPositionlist, then sets the order label and content
                // and switches between answering, read-only and statistics display by mDone and
                // mTypeVoteOrQa.
                final OnionRecycleAdapter baseQuickAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, finalOptionStatistics) {
                    @Override
                    protected void convert(com.renlarel.common.view.recyclerview.BaseViewHolder baseViewHolder, final OptionStatisticsBean optionStatisticsBean) {
                        super.convert(baseViewHolder, optionStatisticsBean);
                        final ImageView radioBtn = baseViewHolder.getView(R.id.cqa_select_rbtn);
                        LinearLayout cqa_select_layout = baseViewHolder.getView(R.id.cqa_select_layout);
                        final ImageView select_chBox = baseViewHolder.getView(R.id.cqa_select_chbox);
                        TextView optionIndexTv = baseViewHolder.getView(R.id.option_item_order);
                        TextView optionContentTv = baseViewHolder.getView(R.id.option_item_tv);
                        RelativeLayout resultLayout = baseViewHolder.getView(R.id.option_item_result_layout);
                        TextView statistics = baseViewHolder.getView(R.id.result_option_statistics);
                        ProgressBar progressBar = baseViewHolder.getView(R.id.result_option_progressbar);

                        final int itemPosition = baseViewHolder.getAdapterPosition();

                        // The tags are Integers so checkPositionlist can compare them with
                        // contains; equal values held in different Integer objects still match.
                        radioBtn.setTag(new Integer(itemPosition));
                        select_chBox.setTag(new Integer(itemPosition));
                        cqa_select_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // listSize is this question's entry in checkPositionlist, null
                                // while nothing is ticked.
                                List<Object> listSize = checkPositionlist.get(currentPosition);
                                if ("MUILTSELECT".equals(qaType)) {
                                    // Ticking an unticked option is refused with a toast when a
                                    // limit is set and already reached, for example limit 3 with
                                    // count 3; otherwise the selected flag and the count change
                                    // together.
                                    if (optionStatisticsBean.getSelected() == 0) {
                                        if (mostSize != null && mostSize != -1) {
                                            int checkedCounts = qb.getCheckedCounts();
                                            LogUtil.i(TAG, "QADetailAct check mult listSize = " + checkedCounts);
                                            if (checkedCounts >= mostSize) {
                                                ToastUtils.show(mContext, getResources().getString(R.string.most_select, mostSize));
                                                return;
                                            }
                                        }
                                        optionStatisticsBean.setSelected(1);
                                        setChecked(qb, true);
                                    } else {
                                        optionStatisticsBean.setSelected(0);
                                        setChecked(qb, false);
                                    }

                                    if (optionStatisticsBean.getSelected() == 1) {
                                        select_chBox.setImageResource(R.mipmap.icon_checkbox_set);

                                        // The first tick creates the question's list; later ticks
                                        // add the tag only if it is not already there.
                                        if (listSize == null) {
                                            List<Object> integers = new ArrayList<>();
                                            integers.add(select_chBox.getTag());
                                            checkPositionlist.put(currentPosition, integers);
                                        } else {
                                            if (!listSize.contains(select_chBox.getTag())) {
                                                listSize.add(select_chBox.getTag());
                                                checkPositionlist.put(currentPosition, listSize);
                                            }
                                        }
                                    } else {
                                        select_chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                        if (listSize != null) {
                                            if (listSize.contains(select_chBox.getTag())) {
                                                // getTag returns Object, so List.remove(Object) runs
                                                // and removes the matching Integer rather than the
                                                // element at that index; an emptied list drops the
                                                // question's key.
                                                listSize.remove(select_chBox.getTag());
                                                if (listSize != null && listSize.size() == 0) {
                                                    checkPositionlist.remove(currentPosition);
                                                } else {
                                                    checkPositionlist.put(currentPosition, listSize);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    LogUtil.i(TAG, "QADetailAct check Select 单选============");
                                    // A single-choice click clears every known radio icon and
                                    // deselects the other entry, then toggles: picking an
                                    // unselected option first deselects all options in the adapter
                                    // data, while clicking the selected one deselects it and
                                    // leaves nothing chosen.
                                    for (int i = 0; i < radioImgList.size(); i++) {
                                        radioImgList.get(i).setImageResource(R.mipmap.icon_radio_nor);
                                    }
                                    if (otherSelection != null && otherSelection.getSelected() == 1) {
                                        otherSelection.setSelected(0);
                                    }
                                    if (optionStatisticsBean.getSelected() == 0) {
                                        //单选 只能选一个
                                        List<OptionStatisticsBean> data = getData();
                                        for (int i = 0; i < data.size(); i++) {
                                            data.get(i).setSelected(0);
                                        }
                                        optionStatisticsBean.setSelected(1);
                                    } else {
                                        optionStatisticsBean.setSelected(0);
                                    }
                                    if (optionStatisticsBean.getSelected() == 1) {
                                        radioBtn.setImageResource(R.mipmap.icon_radio_set);
                                        // The question's list is cut to this option's tag, or its
                                        // key removed on deselect, so it holds at most one
                                        // position.
                                        if (listSize == null) {
                                            List<Object> integers = new ArrayList<>();
                                            integers.add(radioBtn.getTag());
                                            checkPositionlist.put(currentPosition, integers);
                                        } else {
                                            listSize.clear();
                                            listSize.add(radioBtn.getTag());
                                            checkPositionlist.put(currentPosition, listSize);
                                        }
                                        LogUtil.i(TAG, "QADetailAct check Select getSelected==1");
                                    } else {
                                        LogUtil.i(TAG, "QADetailAct check Select getSelected==0");
                                        radioBtn.setImageResource(R.mipmap.icon_radio_nor);
                                        if (listSize != null) {
                                            checkPositionlist.remove(currentPosition);
                                            LogUtil.i(TAG, "QADetailAct check Select getSelected==0 integers != null");
                                        } else {
                                            LogUtil.i(TAG, "QADetailAct check Select getSelected==0 integers == null");
                                        }
                                    }
                                }

                            }
                        });

                        // On bind, a checkbox icon is ticked when its tag is in the question's
                        // list; a radio icon also needs the bean's selected flag to be 1.
                        if ("MUILTSELECT".equals(qaType)) {
                            radioBtn.setVisibility(View.GONE);
                            select_chBox.setVisibility(View.VISIBLE);
                            chBoxImgList.add(select_chBox);

                            if (checkPositionlist != null) {
                                select_chBox.setImageResource(checkPositionlist.get(currentPosition) != null && checkPositionlist.get(currentPosition).contains(select_chBox.getTag()) ? R.mipmap.icon_checkbox_set : R.mipmap.icon_checkbox_nor);
                                if (checkPositionlist.get(currentPosition) != null) {
                                    checkPositionlist.get(currentPosition).contains(select_chBox.getTag());
                                }
                            } else {
                                select_chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                            }
                        } else {
                            radioBtn.setVisibility(View.VISIBLE);
                            select_chBox.setVisibility(View.GONE);
                            radioImgList.add(radioBtn);
                            if (checkPositionlist != null) {
                                radioBtn.setImageResource(checkPositionlist.get(currentPosition) != null && checkPositionlist.get(currentPosition).contains(radioBtn.getTag()) && optionStatisticsBean.getSelected() == 1 ? R.mipmap.icon_radio_set : R.mipmap.icon_radio_nor);
                            } else {
                                radioBtn.setImageResource(R.mipmap.icon_radio_nor);
                            }
                        }

                        int currentItemPosition = baseViewHolder.getAdapterPosition();
                        // The option's order label is taken from mOrders at its adapter position.
                        String optionIndex = mOrders[(currentItemPosition)];
                        optionIndexTv.setText(optionIndex);

                        int isChoice = optionStatisticsBean.getSelected();
                        // After submission the user's own choices get a red marker suffix; the
                        // span runs from the last "(" to the end, covering only that suffix.
                        if (QADetailActivity.this.mDone == 1 && isChoice == 1) {
                            String contentza = optionStatisticsBean.getOptionContent() + "\t\t(我的选择)";
                            SpannableStringBuilder spannableVa = StrUtils.getSpannableStr(contentza, contentza.lastIndexOf("("), contentza.length(), mContext.getResources().getColor(R.color.red_text_color));
                            optionContentTv.setText(spannableVa);
                        } else {
                            optionContentTv.setText(optionStatisticsBean.getOptionContent());
                        }

                        // Unanswered rows hide the statistics. Answered rows in mTypeVoteOrQa mode
                        // 1 keep the selectors but show only the user's choices, and other
                        // answered rows swap the selectors for percentage bars.
                        if (QADetailActivity.this.mDone == 0) {
                            resultLayout.setVisibility(View.GONE);
                        } else if (QADetailActivity.this.mTypeVoteOrQa == 1) {
                            resultLayout.setVisibility(View.GONE);
                            if (optionStatisticsBean.getSelected() == 1) {
                                radioBtn.setImageResource(R.mipmap.icon_radio_set);
                                select_chBox.setImageResource(R.mipmap.icon_checkbox_set);
                            } else {
                                radioBtn.setImageResource(R.mipmap.icon_radio_nor);
                                select_chBox.setImageResource(R.mipmap.icon_checkbox_nor);

                            }
                            // This comes after setOnClickListener, which turned clickability on,
                            // so the row stops reacting to taps.
                            cqa_select_layout.setClickable(false);
                        } else {
                            radioBtn.setVisibility(View.GONE);
                            select_chBox.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            // The percentage is selectedCounts over mSubmitNum times 100, rounded
                            // half up: 3 of 8 gives 37.5, shown as 38%. When mSubmitNum is 0 the
                            // bar is left unset and 0 is shown; a zero percentage is shown without
                            // the % sign.
                            int selectedcount = optionStatisticsBean.getSelectedCounts();
                            int votePercentage = 0;
                            if (QADetailActivity.this.mSubmitNum != 0) {
                                BigDecimal bigDecimal = new BigDecimal((double) selectedcount / QADetailActivity.this.mSubmitNum * 100.0).setScale(0, BigDecimal.ROUND_HALF_UP);
                                votePercentage = selectedcount == 0 ? 0 : bigDecimal.intValue();
                                setProgressColor(progressBar, currentItemPosition, votePercentage);
                            }
                            setResultStatisticeColor(statistics, currentItemPosition, votePercentage == 0 ? ("" + votePercentage) : (votePercentage + "%"), "\t" + optionStatisticsBean.getSelectedCounts() + "人");
                        }

                    }
                };
                holder.cqa_recyclerview.setAdapter(baseQuickAdapter);

                // The other entry sits in the choice stub outside the option list and shows only
                // when the question has an other bean; for SELECT its radio icon joins
                // radioImgList, so an option click clears it with the option icons.
                final LinearLayout other_option_item_layout = holder.stub_cqa.findViewById(R.id.other_option_item_layout);
                if (otherSelection != null) {
                    LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection = " + otherSelection.toString());
                    final LinearLayout option_item_layout2 = holder.stub_cqa.findViewById(R.id.other_option_select_layout);
                    other_option_item_layout.setVisibility(View.VISIBLE);
                    final ImageView other_option_select_btn = other_option_item_layout.findViewById(R.id.other_option_select_btn);
                    final ImageView other_option_select_chbox = other_option_item_layout.findViewById(R.id.other_option_select_chbox);
                    if ("SELECT".equals(qaType)) {
                        other_option_select_btn.setVisibility(View.VISIBLE);
                        other_option_select_chbox.setVisibility(View.GONE);
                        radioImgList.add(other_option_select_btn);
                    } else {
                        other_option_select_btn.setVisibility(View.GONE);
                        other_option_select_chbox.setVisibility(View.VISIBLE);
                        chBoxImgList.add(other_option_select_chbox);
                    }

                    TextView other_option_item_order = other_option_item_layout.findViewById(R.id.other_option_item_order);
                    TextView other_option_item_tv = other_option_item_layout.findViewById(R.id.other_option_item_tv);
                    // The other entry's icons are set from its own selected flag, not from
                    // checkPositionlist.
                    if (otherSelection.getSelected() == 1) {
                        other_option_select_btn.setImageResource(R.mipmap.icon_radio_set);
                        other_option_select_chbox.setImageResource(R.mipmap.icon_checkbox_set);
                    } else {
                        other_option_select_btn.setImageResource(R.mipmap.icon_radio_nor);
                        other_option_select_chbox.setImageResource(R.mipmap.icon_checkbox_nor);
                    }

                    // The other entry takes the label after the last option, so with three options
                    // it uses mOrders[3]; when there are as many options as labels, no label is
                    // set.
                    if (finalOptionStatistics.size() < mOrders.length) {
                        String other_order = mOrders[finalOptionStatistics.size()];
                        other_option_item_order.setText(other_order);
                    }
                    final ClearEditText other_option_answer_edit = other_option_item_layout.findViewById(R.id.other_option_answer_edit);
                    other_option_answer_edit.setHint("请输入");
                    other_option_answer_edit.setVisibility(View.VISIBLE);

                    // While unanswered the entry's row is enabled; after submission the row and
                    // its editor are locked and a chosen other entry gets the same red marker
                    // suffix as options.
                    if (QADetailActivity.this.mDone == 0) {
                        option_item_layout2.setEnabled(true);
                        other_option_item_tv.setText(otherSelection.getOtherSelection());
                    } else {
                        option_item_layout2.setEnabled(false);
                        other_option_answer_edit.setEnabled(false);
                        other_option_answer_edit.setFocusable(false);       //设置不能获取焦点
                        other_option_answer_edit.setClearIconVisible(false);
                        other_option_answer_edit.setShow(false);
                        if (otherSelection.getSelected() == 1) {
                            String contentza = otherSelection.getOtherSelection() + "\t\t(我的选择)";
                            SpannableStringBuilder spannableVa = StrUtils.getSpannableStr(contentza, contentza.lastIndexOf("("), contentza.length(), mContext.getResources().getColor(R.color.red_text_color));
                            other_option_item_tv.setText(spannableVa);
                        } else {
                            other_option_item_tv.setText(otherSelection.getOtherSelection());
                        }
                    }

                    // As with the subjective editor, the previous watcher is removed before
                    // setText so the fill does not write into another question's other bean.
                    if (other_option_answer_edit.getTag() instanceof TextWatcher) {
                        other_option_answer_edit.removeTextChangedListener((TextWatcher) other_option_answer_edit.getTag());
                    }
                    String otherAnswer = otherSelection.getOtherAnswer();
                    String optionContent = otherSelection.getOptionContent();

                    if (!TextUtils.isEmpty(otherAnswer)) {
                        other_option_answer_edit.setText(otherAnswer);
                    } else {
                        other_option_answer_edit.setText("");
                    }

                    LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherAnswer = " + otherAnswer + " otherOption = " + optionContent);

                    TextWatcher otherWatch = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Warns once the text reaches 50 characters, since 50 minus the length
                            // is then below 1; the text itself is not cut.
                            int i = 50 - s.length();
                            if (i < 1) {
                                Toast.makeText(QADetailActivity.this, "最多50个字", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String answer = s.toString();

                            // The typed text goes into both otherAnswer and optionContent; submit
                            // validates optionContent and copies it into the answer's otherAnswer.
                            otherSelection.setOtherAnswer(answer);
                            otherSelection.setOptionContent(answer);
                            qb.setOtherSelectionStatistics(otherSelection);
                        }
                    };
                    other_option_answer_edit.addTextChangedListener(otherWatch);
                    other_option_answer_edit.setTag(otherWatch);


                    // Multiple choice applies the same limit and count rules as a regular option.
                    // Single choice clears every radio icon and the flags of all regular options,
                    // then toggles the other entry, so at most one of the options and the other
                    // entry stays chosen.
                    option_item_layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("MUILTSELECT".equals(qaType)) {
                                if (otherSelection.getSelected() == 0) {
                                    if (mostSize != null && mostSize != -1) {
                                        int checkedCounts = qb.getCheckedCounts();
                                        LogUtil.i(TAG, "QADetailAct check mult listSize = " + checkedCounts);
                                        if (checkedCounts >= mostSize) {
                                            ToastUtils.show(mContext, getResources().getString(R.string.most_select, mostSize));
                                            return;
                                        }
                                    }
                                    otherSelection.setSelected(1);
                                    setChecked(qb, true);
                                } else {
                                    otherSelection.setSelected(0);
                                    setChecked(qb, false);
                                }

                                if (otherSelection.getSelected() == 1) {
                                    other_option_select_chbox.setImageResource(R.mipmap.icon_checkbox_set);
                                } else {
                                    other_option_select_chbox.setImageResource(R.mipmap.icon_checkbox_nor);
                                }

                            } else {
                                for (int i = 0; i < radioImgList.size(); i++) {
                                    radioImgList.get(i).setImageResource(R.mipmap.icon_radio_nor);
                                }
                                if (finalOptionStatistics != null) {
                                    for (int i = 0; i < finalOptionStatistics.size(); i++) {
                                        OptionStatisticsBean oasb = finalOptionStatistics.get(i);
                                        oasb.setSelected(0);
                                    }
                                }
                                if (otherSelection.getSelected() == 0) {
                                    otherSelection.setSelected(1);
                                } else {
                                    otherSelection.setSelected(0);
                                }
                                if (otherSelection.getSelected() == 1) {
                                    other_option_select_btn.setImageResource(R.mipmap.icon_radio_set);
                                } else {
                                    other_option_select_btn.setImageResource(R.mipmap.icon_radio_nor);
                                }
                            }
                        }
                    });
                } else {
                    other_option_item_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Registers a layout listener that removes itself on its first call, then records the view's
     * window position, its height and the screen height for the sort-drag auto-scroll. It waits
     * for layout because the view has no position or height before it is measured.
     */
    private void calculateLoc(final View view) {
        //第一次测量回来的时候保存view距离左上角的位置信息
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.getLocationInWindow(topLocation);
                topViewHeight = view.getHeight();
                screenHeight = ScreenUtils.getScreenHeight(QADetailActivity.this);
            }
        });
    }

}
