/*
 * Fills a LinearLayout inflated from one layout with a learner's grade breakdown: face-to-face
 * completion, activities, resources, attendance, live sessions, class interaction, live bonus
 * points, interaction items, online courses, and bonus and penalty items. Each public setter finds
 * its views by id, reveals its section and fills it from the passed items, so callers choose which
 * sections appear. An int `type` picks the mode: 0 shows real counts and scores and wires clicks
 * to the `SituationClickListener`; non-zero values show only grades, and several branches then
 * read totals from the public `situationGroupSetting`. Shared private helpers build the spans, sum
 * grades, format scores and set row visibility.
 */
package com.open.face2facecommon.studysituation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.ScrollGridLayoutManager;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TextViewUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.SituationGroupSetting;
import com.open.face2facecommon.factory.studysituation.StudentStudyGradeSituation;
import com.open.face2facecommon.factory.studysituation.StudentStudyResourceBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no data model of its own: every setter writes straight into child views, so calling a
 * setter again overwrites only the views that branch touches and leaves the others as the last
 * call set them.
 */
public class SituationView extends LinearLayout {
    /**
     * Kept for inflating the layout and building the grid layout managers of the two item lists.
     */
    private Context mContext;
    /**
     * Created lazily by `decimalFormatScore` on first use and reused afterwards.
     */
    private DecimalFormat df;
    /**
     * 一些点击事件
     */
    private SituationClickListener situationClickListener;
    /**
     * Written on each `setActivityType` call; that method's item click listener reads this field
     * at click time, so it always looks up positions in the adapter the latest call stored.
     */
    OnionRecycleAdapter mAdapter;

    //是否学生端
    private boolean isStudent;
    /**
     * Must be assigned before any call whose non-zero `type` branch reads its totals (activity,
     * resource, attendance, live, class interaction, interaction and online-course sections);
     * otherwise those branches read from a null reference.
     */
    public SituationGroupSetting situationGroupSetting;

    /**
     * Callback target for row and section taps; every click handler here reads
     * `situationClickListener` when the tap happens, so the listener may be set before or after
     * the setters run.
     */
    public interface SituationClickListener {
        void toDiscuss(ActivityItemType activity);

        void toTopic(ActivityItemType activity);

        void toTopicComment(ActivityItemType activity);

        /**
         * Used by the activity and interaction lists for any item type not in their switch; the
         * item's display name is passed along with it.
         */
        void toOther(ActivityItemType activity, String itemName);

        void toEvaluation(ActivityItemType activity);

        void toReflection(ActivityItemType activity);

        void toPhotowall(ActivityItemType activity);

        /**
         * Called both from the attendance row in `setOtherType` and from the live sign row in
         * `setLivingType`.
         */
        void toSign(ActivityItemType activity);

        /**
         * Reached from the activity list for items whose `itemType` is "HOMEWORK".
         */
        void toHomeWork(ActivityItemType activity);

        /**
         * Reached from the activity list for "REVIEWHOMEWORK" items.
         */
        void toEachMarkHomeWork(ActivityItemType activity);

        void toVote(ActivityItemType activity);

        void toQuestionnaire(ActivityItemType activity);

        void toExam(ActivityItemType activity);

        void toLog(ActivityItemType activity);

        /**
         * `resType` is "res" from the resource sections and "net" from the online-course study
         * icon; both call sites pass a null activity.
         */
        void toResource(ActivityItemType activity, String resType);

        /**
         * Used in place of `toResource` when the app is not the student app; `resType` is then
         * "manager_res" and the activity is null.
         */
        void toManagerResource(ActivityItemType activity, String resType);

        /**
         * Receives either the bonus item or the penalty item from `setGradeOptions`.
         */
        void toGradeSet(ActivityItemType activity);

        /**
         * Receives the "LIVE_FINISH_COUNT" item, which may be null when the map has no such entry.
         */
        void toLiving(ActivityItemType activity);

        /**
         * Receives the "LIVE_SEND_MESSAGE" item from the class-interaction section in mode 0.
         */
        void toliveSendMessage(ActivityItemType activity);

        /**
         * Only the non-student online-course layout calls this, with the whole situation object
         * rather than one item.
         */
        void toNetCourse(StudentStudySituation situation);
    }

    /**
     * Can be called at any time before a tap; clicks read the field then.
     */
    public void setSituationClickListener(SituationClickListener situationClickListener) {
        this.situationClickListener = situationClickListener;
    }

    /**
     * Inflates `R.layout.situationlayout` with this view as parent, so every later `findViewById`
     * in the setters resolves children of that layout.
     */
    public SituationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.situationlayout, this);
        //判断是否是学生端
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        // If the application returns no setting option, `isStudent` keeps its default false and
        // the view behaves as the non-student app (no least-limit hints, manager resource
        // callbacks).
        if (option != null) {
            isStudent = option.isStudentApp();
        }
    }

    /**
     * 面授完成情况，仅 type 为 0 时显示
     */
    public void setOfflineRate(double score, int type) {
        // Any non-zero `type` leaves the face-to-face row untouched, so it keeps the visibility
        // the layout gives it.
        if (type != 0) {
            return;
        }
        TextView faceCourseTv = findViewById(R.id.face_course_tv);
        // `score + ""` uses Java's double-to-string form, so 85 arrives as "85.0".
        String resultScore = BaseApplication.getInstance().getResources().getString(R.string.face_task_count_scroe_text, score + "");
        if (!TextUtils.isEmpty(resultScore)) {
            // `end` excludes the last character of the formatted text from the coloured and
            // enlarged span.
            int end = resultScore.length() - 1;
            // Colours from index 7 up to `end`; the formatted string must be longer than 7
            // characters or the span bounds become invalid.
            SpannableStringBuilder result = TextViewUtils.getColorSpannable(resultScore, 7, end, R.color.course_compelete_rate_color);
            // `AbsoluteSizeSpan(60)` sets that same range to 60 pixels, over the colour span
            // already applied.
            result.setSpan(new AbsoluteSizeSpan(60), 7, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            faceCourseTv.setText(result);
            faceCourseTv.setVisibility(View.VISIBLE);
        } else {
            faceCourseTv.setVisibility(View.GONE);
        }
    }

    /**
     * 活动和任务
     *
     * @param activityItems 活动列表
     */
    public void setActivityType(StudentStudySituation situation, List<ActivityItemType> activityItems, String maxActivityScore, String finalScore) {
        // Runs the activity section in mode 0, passing `finalScore` into the
        // maximum-activity-score slot; `maxActivityScore` itself is not read here.
        setActivityType(situation, activityItems, finalScore,0);
    }

    /**
     * Returns 1 as soon as any item has `assessFlag` 1, else 0; a null or empty list gives 0.
     * Example: flags [0, 0, 1] stop at the third item and return 1.
     */
    private int isActAssess(List<ActivityItemType> activityItems) {
        int assess = 0;
        if (activityItems == null || activityItems.isEmpty()) return assess;
        for (int i = 0; i < activityItems.size(); i++) {
            ActivityItemType item = activityItems.get(i);
            if (item.assessFlag == 1) {
                assess = 1;
                break;
            }
        }
        return assess;
    }

    /**
     * 是否存在成绩合格的最低限制（仅学生端）
     *
     * @param situation
     * @return
     */
    private boolean hasLeastLimit(StudentStudySituation situation) {
        // Only the student app shows pass/fail limit reminders, so any other app reports no limit
        // regardless of the grade config.
        if (!isStudent) {
            return false;
        }
        // True when any of the seven limits is positive; the per-section methods then decide which
        // of those limits belong in their own reminder.
        StudentStudyGradeSituation gradeSituation = situation.getGradeConfig();
        return gradeSituation.signAbsenceCountMost > 0 || gradeSituation.signComeLateCountMost > 0
                || gradeSituation.homeworkCountAtleast > 0
                || gradeSituation.reviewHomeworkCountAtleast > 0
                || gradeSituation.liveFinishCountAtleast > 0
                || gradeSituation.liveSignAbsenceTimesLimit > 0
                || gradeSituation.onlineCourseFinishRateAtleast > 0;
    }

    /**
     * Shows the activity section from a list of items: a header score, an optional homework
     * reminder, and a two-column list with counts and grades. Mode 0 shows counts and opens
     * details on tap; mode 1 labels the header with the group setting's activity total; other
     * modes only bold the label.
     */
    public void setActivityType(StudentStudySituation situation, List<ActivityItemType> activityItems, String maxActivityScore, int type) {
        // A null or empty list leaves the whole activity block hidden or as before; nothing below
        // runs.
        if (activityItems == null || activityItems.isEmpty()) {
            return;
        }
        //原始数据
        findViewById(R.id.activity_lineraLayout).setVisibility(View.VISIBLE);
        TextView percentActivityLabelTv = findViewById(R.id.percent_activity_label_tv);
        TextView activityItemTv = findViewById(R.id.activity_hint);
        TextView percentActivityTv = findViewById(R.id.percent_activity_tv);
        //assessFlag =0 表示不考核， assessFlag =1 表示考核
        int assess = isActAssess(activityItems);
        // Outside mode 0 the header score is always shown, whatever the items' flags.
        if (type != 0) {
            assess = 1;
        }
        if (assess == 1) {
            // The header score is the sum of all item grades, formatted to two decimals, e.g.
            // grades 2.5 and 3 give "5.50".
            percentActivityTv.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, decimalFormatScore(getSumScore(activityItems))));
            double maxScore;
            if (type == 0) {
                // In mode 0 `maxActivityScore` must be numeric text: `Double.parseDouble` throws
                // on null or non-numeric input.
                Double maxActivitySc = Double.parseDouble(maxActivityScore);
                maxScore = maxActivitySc;
                String activityScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "活动", decimalFormatScore(maxScore));
                if (!TextUtils.isEmpty(activityScoreStr)) {
                    percentActivityLabelTv.setText(getLabelSpan(activityScoreStr, 2, activityScoreStr.length(), R.color.text_6));
                }
            } else if (type==1) {
                // Mode 1 shows the group setting's activity total as given, without decimal
                // formatting.
                String activityScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "活动", situationGroupSetting.activityTotal);
                if (!TextUtils.isEmpty(activityScoreStr)) {
                    percentActivityLabelTv.setText(getLabelSpan(activityScoreStr, 2, activityScoreStr.length(), R.color.text_6));
                }
            }else{
                percentActivityLabelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            // INVISIBLE rather than GONE keeps the score's space so the label does not shift.
            percentActivityTv.setVisibility(View.INVISIBLE);
        }
        //作业提交数和学员互评数的最低限制提示
        if (hasLeastLimit(situation)) {
            StudentStudyGradeSituation gradeSituation = situation.getGradeConfig();
            if (gradeSituation.homeworkCountAtleast > 0 || gradeSituation.reviewHomeworkCountAtleast > 0) {
                // Starts from the bare prefix so a peer-review-only limit still reads as a
                // reminder. Example: homework 2, review 0 gives "提醒：作业提交少于2份,会导致成绩不合格的后果".
                String activityItemStr = "提醒：";
                if (gradeSituation.homeworkCountAtleast > 0) {
                    activityItemStr = "提醒：作业提交少于" + gradeSituation.homeworkCountAtleast + "份,";
                }
                // Appends rather than replaces, so with both limits set both clauses appear in
                // order, homework first.
                if (gradeSituation.reviewHomeworkCountAtleast > 0) {
                    activityItemStr += "学员互评作业完成少于" + gradeSituation.reviewHomeworkCountAtleast + "份,";
                }
                if (!TextUtils.isEmpty(activityItemStr)) {
                    activityItemStr += "会导致成绩不合格的后果";
                    activityItemTv.setVisibility(View.VISIBLE);
                    activityItemTv.setText(activityItemStr);
                }
            } else {
                activityItemTv.setVisibility(View.GONE);
            }
        } else {
            activityItemTv.setVisibility(View.GONE);
        }
        //显示查看详情明细里的数据
        RecyclerView percentActivityRv = findViewById(R.id.percent_activity_rv);
        percentActivityRv.setVisibility(View.VISIBLE);
        // Two columns with scrolling turned off, so the grid grows with its rows inside the
        // surrounding layout instead of scrolling on its own.
        ScrollGridLayoutManager gridLayoutManagerActivity = new ScrollGridLayoutManager(mContext, 2);
        gridLayoutManagerActivity.setScrollEnabled(false);
        percentActivityRv.setLayoutManager(gridLayoutManagerActivity);
        // A new adapter replaces any earlier one on each call; the row layout is shared with the
        // interaction list.
        mAdapter = new OnionRecycleAdapter<ActivityItemType>(R.layout.situation_activity_item, activityItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ActivityItemType activityItemType) {
                String itemStr = activityItemType.itemName;
                baseViewHolder.setText(R.id.item_name, itemStr);
                // The detail arrow appears only in mode 0, the only mode that also installs the
                // tap handler.
                baseViewHolder.getView(R.id.right_arrow).setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
                TextView itemUnassessTv = (TextView) baseViewHolder.getView(R.id.item_unassess_tv);
                TextView itemCount = (TextView) baseViewHolder.getView(R.id.item_count);
                // Builds the grade text once, e.g. 4.0 becomes "4.0", for both the assessed and
                // the class-setting formats.
                String itemGrade = "" + activityItemType.itemGrade;
                // Mode 0 shows "finished/total" and, for assessed items, the grade; unassessed
                // rows also show the unassessed tag.
                if (type == 0) {
                    if (activityItemType.assessFlag == 1) {
                        itemUnassessTv.setVisibility(View.INVISIBLE);
                        itemStr = BaseApplication.getInstance().getString(R.string.face_activity_task_scroe_info, activityItemType.finishCount, activityItemType.totalCount, itemGrade);
                    } else {
                        itemUnassessTv.setVisibility(View.VISIBLE);
                        itemStr = BaseApplication.getInstance().getString(R.string.face_activity_task_info, activityItemType.finishCount, activityItemType.totalCount);
                    }
                    if (!TextUtils.isEmpty(itemStr)) {
                        // Colours from the start up to the first "/", i.e. the finished count; the
                        // formatted string is expected to contain a "/".
                        itemCount.setText(StrUtils.setSpannaalTextColor(itemStr, 0, itemStr.indexOf("/"), R.color.pay_introduce_color));
                    }
                } else {
                    // Non-zero modes show only the grade, coloured up to but not including the
                    // final character.
                    itemStr = BaseApplication.getInstance().getString(R.string.face_activity_task_scroe_class_info, itemGrade);
                    itemCount.setText(StrUtils.setSpannaalTextColor(itemStr, 0, itemStr.length() - 1, R.color.pay_introduce_color));
                }
            }
        };
        percentActivityRv.setAdapter(mAdapter);
        // Taps are handled only in mode 0; in other modes rows do nothing.
        if (type == 0) {
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (situationClickListener != null) {
                        // The position indexes the adapter's current data, which is the same list
                        // this call passed in.
                        ActivityItemType item = (ActivityItemType) mAdapter.getData().get(position);
                        String itemType = item.itemType;
                        // Routes by the item's `itemType` string; any value not listed, including
                        // other activity kinds, falls through to `toOther` with the item's name.
                        switch (itemType) {
                            case "HOMEWORK":
                                situationClickListener.toHomeWork(item);
                                break;
                            case "REVIEWHOMEWORK":
                                situationClickListener.toEachMarkHomeWork(item);
                                break;
                            case "EVALUATION":
                                situationClickListener.toEvaluation(item);
                                break;
                            case "INTROSPECTION":
                                situationClickListener.toReflection(item);
                                break;
                            //投票
                            case "VOTE":
                                situationClickListener.toVote(item);
                                break;
                            //调查问卷
                            case "QUESTIONNAIRE":
                                situationClickListener.toQuestionnaire(item);
                                break;
                            //考试
                            case "EXAM":
                                situationClickListener.toExam(item);
                                break;
                            //学习记录
                            case "LEARNING_LOG":
                                situationClickListener.toLog(item);
                                break;
                            //其他
                            default:
                                situationClickListener.toOther(item, item.itemName);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 资源
     *
     * @param finalScore
     * @param resource
     */
    public void setResourceType(String finalScore, StudentStudyResourceBean resource) {
        // Runs the single-bean resource section in mode 0, with real counts and a tappable detail
        // area.
        setResourceType(finalScore, resource, 0);
    }

    /**
     * @param finalScore
     * @param resource
     * @param type 0:实际分值，非0：占位
     */
    public void setResourceType(String finalScore, StudentStudyResourceBean resource, int type) {
        LogUtil.i("SituationView_Type", "Item_type = " + type);
        // Nothing is shown when the bean is null or sets neither a view-count minimum nor a
        // positive time minimum, e.g. min views 0 and min time 0.
        if (resource == null || (resource.getMinViewCount() == 0 && resource.getMinLearnTime() <= 0)) {
            return;
        }
        LinearLayout resourceLineraLayout = findViewById(R.id.resource_lineraLayout);
        resourceLineraLayout.setVisibility(View.VISIBLE);
        RelativeLayout resourceLayout = findViewById(R.id.resource_count_layout);
        //资源标题
        TextView percentResLabelTv = findViewById(R.id.percent_res_label_tv);
        TextView itemUnassessTv = findViewById(R.id.item_unassess_tv);
        //总成绩
        TextView percentResourceTv = findViewById(R.id.percent_resource_tv);
        //用来点击查看详情
        ImageView rightCitation = findViewById(R.id.right_arrow);
        String assessScore = "" + resource.getItemGrade();
        // The score line appears when the bean is assessed or in any non-zero mode; otherwise it
        // is hidden but keeps its space.
        if ((resource != null && resource.getAssessFlag() == 1) || type != 0) {
            if (type == 0) {
                // `finalScore` is placed in the label as given, without decimal formatting.
                String resourceScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "资源", finalScore);
                if (!TextUtils.isEmpty(resourceScoreStr)) {
                    percentResLabelTv.setText(getLabelSpan(resourceScoreStr, 2, resourceScoreStr.length(), R.color.text_6));
                }
            } else {
                // Non-zero modes keep the layout's label text and only make it bold.
                percentResLabelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            //得分
            percentResourceTv.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, assessScore));
        } else {
            percentResourceTv.setVisibility(View.INVISIBLE);
        }
        //学习次数
        TextView resourceCountTv = findViewById(R.id.resource_count_tv);
        // Formatted before the check, but used only when a view-count minimum exists; the coloured
        // span runs from index 5 up to the first "/".
        String resourceCounttimeStr = BaseApplication.getInstance().getResources().getString(R.string.res_look_count_text, resource.getDoneViewCount(), resource.getMinViewCount());
        // Each requirement row is revealed only when its own minimum exists, and either one
        // reveals the shared count/time container.
        if (resource.getMinViewCount() != 0) {
            resourceLayout.setVisibility(View.VISIBLE);
            resourceCountTv.setText(StrUtils.setSpannaalTextColor(resourceCounttimeStr, 5, resourceCounttimeStr.indexOf("/"), R.color.pay_introduce_color));
            resourceCountTv.setVisibility(View.VISIBLE);
        }
        // Both "count" and "time" assessment values read the same bean flag, so the unassessed tag
        // below depends on that one flag.
        int assess_res_count = resource.getAssessFlag();
        //学习最低时长
        TextView resourcetimeTv = findViewById(R.id.resource_time_tv);
        // Done and minimum learning times are millisecond values converted with `DateUtil.msToHMS`
        // before formatting.
        String resourcetimeStr = BaseApplication.getInstance().getResources().getString(R.string.res_complet_lean_time_text, DateUtil.msToHMS(resource.getDoneLearnTime()), DateUtil.msToHMS(resource.getMinLearnTime()));
        if (resource.getMinLearnTime() > 0) {
            resourceLayout.setVisibility(View.VISIBLE);
            resourcetimeTv.setText(StrUtils.setSpannaalTextColor(resourcetimeStr, 5, resourcetimeStr.indexOf("/"), R.color.pay_introduce_color));
            resourcetimeTv.setVisibility(View.VISIBLE);
        }
        int assess_res_time = resource.getAssessFlag();
        //只有完成次数和最小时长都不考核的时候，才显示不考核标签
        if (assess_res_count == 0 && assess_res_time == 0 && type == 0) {
            itemUnassessTv.setVisibility(View.VISIBLE);
        } else {
            itemUnassessTv.setVisibility(View.INVISIBLE);
        }
        if (type == 0) {
            // The whole resource block becomes the tap target; students get the learner resource
            // screen, other apps the management one.
            resourceLineraLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看详情
                    if (situationClickListener != null) {
                        if (isStudent) {
                            situationClickListener.toResource(null, "res");
                        } else {
                            situationClickListener.toManagerResource(null, "manager_res");
                        }
                    }
                }
            });
        }
    }

    public void setResourceType(String finalScore, ActivityItemType person, ActivityItemType class1) {
        // Runs the two-item resource section in mode 0.
        setResourceType(finalScore, person, class1, 0);
    }

    /**
     * Shows the resource section from two items: `person` supplies the viewing count and `class1`
     * the learning time and the shown grade. Mode 1 labels the header with the group setting's
     * resource total; other non-zero modes bold the label.
     */
    public void setResourceType(String finalScore, ActivityItemType person, ActivityItemType class1, int type) {
        // Returns only when both items are null; the grade line below reads `class1`
        // unconditionally.
        if (person == null && class1 == null) return;
        String assessScore = "" + class1.itemGrade;
        LinearLayout resourceLineraLayout = findViewById(R.id.resource_lineraLayout);
        resourceLineraLayout.setVisibility(View.VISIBLE);
        RelativeLayout resourceLayout = findViewById(R.id.resource_count_layout);

        //资源标题
        TextView percentResLabelTv = findViewById(R.id.percent_res_label_tv);
        TextView itemUnassessTv = findViewById(R.id.item_unassess_tv);
        //总成绩
        TextView percentResourceTv = findViewById(R.id.percent_resource_tv);
        //用来点击查看详情
        ImageView rightCitation = findViewById(R.id.right_arrow);

        // The score line shows when either item is assessed or in any non-zero mode.
        if ((person != null && person.assessFlag == 1) || (class1 != null && class1.assessFlag == 1) || type != 0) {
            if (type == 0) {
                String resourceScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "资源", finalScore);
                if (!TextUtils.isEmpty(resourceScoreStr)) {
                    percentResLabelTv.setText(getLabelSpan(resourceScoreStr, 2, resourceScoreStr.length(), R.color.text_6));
                }

            } else if (type==1){
                // Mode 1 requires `situationGroupSetting` to be set; its resource total is shown
                // as given.
                String resourceScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "资源", situationGroupSetting.resourceTotal);
                percentResLabelTv.setText(getLabelSpan(resourceScoreStr, 2, resourceScoreStr.length(), R.color.text_6));
            }else{
                percentResLabelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            //得分
            percentResourceTv.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, assessScore));
        } else {
            percentResourceTv.setVisibility(View.INVISIBLE);
        }

        // Count, time, unassessed tag and tap target are all set up only in mode 0; other modes
        // show just the header.
        if (type == 0) {
            resourceLayout.setVisibility(View.VISIBLE);
            String time = "";
            String count = "";
            int assess_res_count = 0;
            //学习最低时长
            int assess_res_time = 0;
            if (person != null) {
                TextView resourceCountTv = findViewById(R.id.resource_count_tv);
                // The viewing row uses `person.finishCount` against `person.totalCount`, coloured
                // from index 5 to the first "/".
                count = BaseApplication.getInstance().getResources().getString(R.string.res_look_count_text, person.finishCount, person.totalCount);
                if (!TextUtils.isEmpty(count)) {
                    resourceCountTv.setText(StrUtils.setSpannaalTextColor(count, 5, count.indexOf("/"), R.color.pay_introduce_color));
                    resourceCountTv.setVisibility(View.VISIBLE);
                }
                // A missing item leaves its flag at 0, so it counts as unassessed when deciding
                // the tag.
                assess_res_count = person.assessFlag;
            }
            if (class1 != null) {
                TextView resourceTimeTv = findViewById(R.id.resource_time_tv);
                // `class1` counts are treated as milliseconds: they are cast to long and formatted
                // by `msToHMS`, e.g. 3600000 done against 7200000 minimum.
                time = BaseApplication.getInstance().getResources().getString(R.string.res_complet_lean_time_text, DateUtil.msToHMS((long) class1.finishCount), DateUtil.msToHMS((long) class1.totalCount));
                if (!TextUtils.isEmpty(time)) {
                    resourceTimeTv.setText(StrUtils.setSpannaalTextColor(time, 5, time.indexOf("/"), R.color.pay_introduce_color));
                    resourceTimeTv.setVisibility(View.VISIBLE);
                }
                assess_res_time = class1.assessFlag;
            }

            //只有完成次数和最小时长都不考核的时候，才显示不考核标签
            if (assess_res_count == 0 && assess_res_time == 0) {
                itemUnassessTv.setVisibility(View.VISIBLE);
            } else {
                itemUnassessTv.setVisibility(View.INVISIBLE);
            }
            resourceLineraLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看详情
                    if (situationClickListener != null) {
                        if (isStudent) {
                            situationClickListener.toResource(null, "res");
                        } else {
                            situationClickListener.toManagerResource(null, "manager_res");
                        }
                    }
                }
            });
        }
    }

    /**
     * @param situation
     * @param otherItem
     */
    public void setOtherType(StudentStudySituation situation, ActivityItemType otherItem, String finalScore) {
        // Runs the attendance section in mode 0.
        setOtherType(situation, otherItem, finalScore, 0);
    }

    /**
     * Shows the attendance ("other") section from one item, with header score, absence/late
     * reminder, a count row and, in mode 0, a tap that opens attendance.
     */
    public void setOtherType(StudentStudySituation situation, ActivityItemType otherItem, String finalScore, int type) {
        String scoreStr = "" + otherItem.itemGrade;
        // In mode 0 an item with no sessions (total ≤ 0) hides nothing and shows nothing; the
        // section stays as the layout had it.
        if (type == 0 && otherItem.totalCount <= 0) return;
        if (otherItem != null) {
            findViewById(R.id.other_lineraLayout).setVisibility(View.VISIBLE);
            LinearLayout percentOtherLayout = findViewById(R.id.percent_other_layout);//总布局
            LinearLayout otherClickLayout = findViewById(R.id.other_click_layout);
            if (type == 0) {
                // The click target wraps the detail row; it passes the same item to `toSign`.
                otherClickLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到考勤模块
                        if (situationClickListener != null) {
                            situationClickListener.toSign(otherItem);
                        }
                    }
                });
            }

            TextView percentSignLabelTv = findViewById(R.id.percent_sign_label_tv);//考勤标签
            TextView percentSignTv = findViewById(R.id.percent_other_tv);//考勤得分
            TextView itemUnassessTv = findViewById(R.id.item_other_unassess_tv);//不考核标签
            TextView otherName = findViewById(R.id.other_name);//名称
            TextView otherCount = findViewById(R.id.other_count);
            ImageView rightCitation = findViewById(R.id.other_right_arrow);
            int attendanceFlag = otherItem.assessFlag;
            // Non-zero modes force the assessed path so the score always shows.
            if (type != 0) {
                attendanceFlag = 1;
            }
            if (attendanceFlag == 0) {
                percentSignTv.setVisibility(View.INVISIBLE);
            } else {
                if (type == 0) {
                    // In mode 0 `finalScore` must parse as a double and is shown with two
                    // decimals, e.g. "8" becomes "8.00".
                    String otherScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "考勤", decimalFormatScore(Double.parseDouble(finalScore)));
                    if (!TextUtils.isEmpty(otherScoreStr)) {
                        percentSignLabelTv.setText(getLabelSpan(otherScoreStr, 2, otherScoreStr.length(), R.color.text_6));
                    }
                } else if (type==1){
                    // Mode 1 shows the group setting's attendance total as given.
                    String otherScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "考勤", situationGroupSetting.attendanceTotal);
                    percentSignLabelTv.setText(getLabelSpan(otherScoreStr, 2, otherScoreStr.length(), R.color.text_6));
                }else{
                    percentSignLabelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                //得分
                percentSignTv.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, scoreStr));
            }
            TextView itemTv = findViewById(R.id.other_hint);
            //缺勤、迟到次数限制提示
            if (hasLeastLimit(situation)) {
                // Absence and late counts build one sentence: absence 3 and late 2 give
                // "提醒：缺勤3次，迟到2次，会导致成绩不合格的后果".
                String otherStr = "提醒：";
                StudentStudyGradeSituation gradeSituation = situation.getGradeConfig();
                if (gradeSituation.signAbsenceCountMost > 0) otherStr = "提醒：缺勤" + gradeSituation.signAbsenceCountMost + "次，";
                if (gradeSituation.signComeLateCountMost > 0) otherStr += "迟到" + gradeSituation.signComeLateCountMost + "次，";
                // Shown only when an absence or late limit is set.
                if (gradeSituation.signAbsenceCountMost > 0 || gradeSituation.signComeLateCountMost > 0) {
                    itemTv.setVisibility(View.VISIBLE);
                    otherStr += "会导致成绩不合格的后果";
                    itemTv.setText(otherStr);
                } else {
                    itemTv.setVisibility(View.GONE);
                }
            } else {
                itemTv.setVisibility(View.GONE);
            }

            //显示明细布局
            percentOtherLayout.setVisibility(View.VISIBLE);
            // Mode 0 shows finished/total with the grade for assessed items, or finished/total
            // with the unassessed tag otherwise.
            if (type == 0) {
                if (attendanceFlag == 1) {
                    itemUnassessTv.setVisibility(View.INVISIBLE);
                    String countStr = BaseApplication.getInstance().getString(R.string.face_activity_task_scroe_info, otherItem.finishCount, otherItem.totalCount, otherItem.itemGrade + "");
                    if (!TextUtils.isEmpty(countStr)) {
                        otherCount.setText(StrUtils.setSpannaalTextColor(countStr, 0, countStr.indexOf("/"), R.color.pay_introduce_color));
                    }
                } else {
                    itemUnassessTv.setVisibility(View.VISIBLE);
                    String str = BaseApplication.getInstance().getString(R.string.face_activity_task_info, otherItem.finishCount, otherItem.totalCount);
                    if (!TextUtils.isEmpty(str)) {
                        otherCount.setText(StrUtils.setSpannaalTextColor(str, 0, str.indexOf("/"), R.color.pay_introduce_color));
                    }
                }
            } else {
                // Non-zero modes show just "grade分", e.g. "5.0分", with everything but the final
                // character coloured.
                String countStr = otherItem.itemGrade + "分";
                if (!TextUtils.isEmpty(countStr)) {
                    int oen = countStr.length() - 1;
                    otherCount.setText(StrUtils.setSpannaalTextColor(countStr, 0, oen, R.color.pay_introduce_color));
                }
            }

            // GONE outside mode 0, matching the absence of a click handler there.
            rightCitation.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            otherName.setText(otherItem.itemName);

        }
    }

    /**
     * 同步直播任务分
     *
     * @param situation
     */
    public void setSyncTaskScoreType(StudentStudySituation situation) {
        // Shows the synchronous task score box only when at least one synchronous item counts
        // toward it.
        View syncTaskScoreBg = findViewById(R.id.sync_task_score);
        //先判断是否需要显示
        List<ActivityItemType> syncItems = situation.getSyncItems();
        boolean showTaskScore = false;
        // Loops over every item; once true, the flag stays true. The list from `getSyncItems` must
        // be non-null.
        for (ActivityItemType item : syncItems) {
            switch (item.itemType) {
                //集赞
                case "LIVE_RECEIVE_REWARD":
                    //连麦
                case "LIVE_CONNECT":
                    // Flower and co-teaching items count only when assessed, whatever their
                    // totals.
                    if (item.assessFlag == 1) showTaskScore = true;
                    break;
                default:
                    // Every other item counts when it has any sessions, e.g. total 2 sets the flag
                    // and total 0 does not.
                    if (!checkTotalNum(item.totalCount)) {
                        showTaskScore = true;
                    }
                    break;
            }
        }
        if (showTaskScore) {
            syncTaskScoreBg.setVisibility(View.VISIBLE);
            TextView syncTaskScore = findViewById(R.id.sync_task_score_content);
            // The training grade is shown with Java's default double text, not the two-decimal
            // format.
            syncTaskScore.setText(situation.getSyncTrainingGrade() + "");
        } else {
            syncTaskScoreBg.setVisibility(View.GONE);
        }

    }

    /**
     * 异步任务分
     *
     * @param grade
     */
    public void setAsyncTaskScoreType(double grade) {
        // Always reveals the asynchronous score box; the grade goes through `decimalFormatScore`,
        // so 0 shows "0.0" and 12.5 shows "12.50".
        View syncTaskScoreBg = findViewById(R.id.async_task_score);
        syncTaskScoreBg.setVisibility(View.VISIBLE);
        TextView syncTaskScore = findViewById(R.id.async_task_score_content);
        syncTaskScore.setText(decimalFormatScore(grade));
    }

    /**
     * Parses group-setting totals into numbers: empty input gives 0, and any parse failure is
     * swallowed and also gives 0, e.g. "abc" gives 0.0.
     */
    private double strToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        double valuue = 0;
        try {
            valuue = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return valuue;
    }

    public void setLivingType(StudentStudySituation situation, Map<String, ActivityItemType> livingTypes) {
        // Runs the live section in mode 0.
        setLivingType(situation, livingTypes,0);
    }

    /**
     * Shows the live section from the map entries "LIVE_FINISH_COUNT" (watching) and "LIVE_SIGN"
     * (live attendance): row visibility, unassessed tags, finished/total text with grades, tap
     * targets and the header. Non-zero modes return early with just grades and the group-setting
     * header.
     */
    public void setLivingType(StudentStudySituation situation, Map<String, ActivityItemType> livingTypes, int type) {
        View livingLayout = findViewById(R.id.living_lineraLayout);//主布局
        LinearLayout livingCountLayout = findViewById(R.id.living_into_layout);//上面布局

        livingLayout.setVisibility(View.VISIBLE);
        //得分标题
        TextView percentLivingLabelTv = findViewById(R.id.percent_living_label_tv);//得分标签
        //总百分比
        TextView percentLivingTv = findViewById(R.id.percent_living_tv);//得分
        //观看直播
        LinearLayout livingClickLayout = findViewById(R.id.living_click_layout);//观看直播层
        TextView itemLivingUnassessTv = findViewById(R.id.item_living_unassess_tv);//不考核标签
        TextView livingPercent = findViewById(R.id.lving_percent);//观看率标签
        TextView livingPercentTv = findViewById(R.id.lving_percent_tv);//观看率直播率
        ImageView livingRightArrow = findViewById(R.id.living_right_arrow);//跳转到直播

        //直播考勤
        LinearLayout livingWatchClickLayout = findViewById(R.id.living_watch_click_layout);//直接考勤点击布局
        TextView itemLivingWatchUnassessTv = findViewById(R.id.item_living_watch_unassess_tv);//不考核直播考勤标签
        TextView livingWatchPercent = findViewById(R.id.lving_watch_percent);//考勤观看率标签
        TextView livingWatchPercentTv = findViewById(R.id.lving_watch_percent_tv);//考勤观看率
        ImageView livingWatchRightArrow = findViewById(R.id.living_watch_right_arrow);//考勤跳转到直播

        //当直播与直播考勤都不考核，显示布局
        LinearLayout livingLineraLayoutNull = findViewById(R.id.living_into_layout_null);
        livingLineraLayoutNull.setVisibility(View.GONE);//默认去掉

        //直播
        ActivityItemType livingFinish = livingTypes.get("LIVE_FINISH_COUNT");
        //直播考勤
        ActivityItemType livingSign = livingTypes.get("LIVE_SIGN");

        // Visibility by presence is applied first; the total-count checks further down can then
        // hide rows again in mode 0.
        showDataItemView(livingFinish, livingSign, livingClickLayout, livingWatchClickLayout, livingLineraLayoutNull);

        //得分
        double sumScore = getSumScore(livingTypes);
        //上面布局显示
        livingCountLayout.setVisibility(View.VISIBLE);
        livingPercent.setText("观看率");
        TextView livingHintTv = findViewById(R.id.live_hint);
        // Only the live-attendance absence limit matters here; with no limit at all the hint view
        // is not touched and keeps its earlier state.
        if (hasLeastLimit(situation)) {
            String livingStr = "提醒：";
            StudentStudyGradeSituation gradeSituation = situation.getGradeConfig();
            if (gradeSituation.liveSignAbsenceTimesLimit > 0)
                livingStr = "提醒：直播考勤缺勤" + gradeSituation.liveSignAbsenceTimesLimit + "次，";
            if (gradeSituation.liveSignAbsenceTimesLimit > 0) {
                livingStr = livingStr + "会导致成绩不合格的后果";
                livingHintTv.setVisibility(View.VISIBLE);
                livingHintTv.setText(livingStr);
            } else {
                livingHintTv.setVisibility(View.GONE);
            }
        }
        String livingPercentStr = "";
        String livingWatchPercentStr = "";
        // Non-zero modes show only grades and pass mode 0 to the header helper so it labels with
        // the group setting's online total; the header score then shows only if that total parses
        // to non-zero.
        if (type != 0) {
            livingRightArrow.setVisibility(View.GONE);//去掉跳转图样
            livingWatchRightArrow.setVisibility(View.GONE);
            if (livingFinish != null) {
                livingPercentTv.setText(livingFinish.itemGrade + "分");
            }
            if (livingSign != null) {
                livingWatchPercent.setText(livingSign.itemName);
                livingWatchPercentTv.setText(livingSign.itemGrade + "分");
            }
            setItemTopViewTitle(percentLivingLabelTv, percentLivingTv, 0, "在线情况", strToDouble(situationGroupSetting.onlineCondition), sumScore);
            return;
        }
        //直播数据，为空时按0处理
        int livingFinishCount = 0;
        int livingTotalCount = 0;
        int livingAssessFlag = 0;
        double livingGrade = 0;
        if (livingFinish != null) {
            livingTotalCount = livingFinish.totalCount;
            livingFinishCount = livingFinish.finishCount;
            livingAssessFlag = livingFinish.assessFlag;
            livingGrade = livingFinish.itemGrade;
        }
        //直播考勤数据，为空时按0处理
        String signName = "";
        int signFinishCount = 0;
        int signTotalCount = 0;
        int signAssessFlag = 0;
        double signGrade = 0;
        if (livingSign != null) {
            signName = livingSign.itemName;
            signTotalCount = livingSign.totalCount;
            signFinishCount = livingSign.finishCount;
            signAssessFlag = livingSign.assessFlag;
            signGrade = livingSign.itemGrade;
        }

        // With no live sessions the watch row is hidden; if attendance also has none the whole
        // section is hidden. With sessions but no attendance, the attendance row only turns
        // invisible so the layout keeps its width.
        if (checkTotalNum(livingTotalCount)) {
            livingClickLayout.setVisibility(View.GONE);
            if (checkTotalNum(signTotalCount)) {
                livingWatchClickLayout.setVisibility(View.GONE);
                livingLayout.setVisibility(View.GONE);
            }
        } else {
            if (checkTotalNum(signTotalCount)) {
                livingWatchClickLayout.setVisibility(View.INVISIBLE);
            }
        }
        livingRightArrow.setVisibility(View.VISIBLE);
        livingWatchRightArrow.setVisibility(View.VISIBLE);

        if (livingAssessFlag == 1) {
            itemLivingUnassessTv.setVisibility(View.INVISIBLE);
        } else {
            itemLivingUnassessTv.setVisibility(View.VISIBLE);
        }

        if (signAssessFlag == 1) {
            itemLivingWatchUnassessTv.setVisibility(View.INVISIBLE);
        } else {
            itemLivingWatchUnassessTv.setVisibility(View.VISIBLE);
        }

        final ActivityItemType finalLivingFinish = livingFinish;
        livingClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到直播
                if (situationClickListener != null) {
                    // Captured so the handler passes whichever item this call found, possibly
                    // null.
                    situationClickListener.toLiving(finalLivingFinish);
                }

            }
        });
        final ActivityItemType finalLivingSign = livingSign;
        livingWatchClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到直播考勤
                if (situationClickListener != null) {
                    situationClickListener.toSign(finalLivingSign);
                }
            }
        });
        livingWatchPercent.setText(signName);

        //暂时是显示总数
        int finishLivingCount = checkingCount(livingFinishCount);
        int totalLivingCound = checkingCount(livingTotalCount);

        int finishLivingSignCount = checkingCount(signFinishCount);
        int totalLivingSignCound = checkingCount(signTotalCount);

        // The header maximum is the sum of the configured live-sign and live-finish grades; grades
        // appear in the rows only when that sum is positive.
        double liveingGradeScore = situation.getGradeConfig().liveSignGrade + situation.getGradeConfig().liveFinishCountGrade;
        if (liveingGradeScore > 0) {
            // Example: 2 finished of 5 with grade 4.0 gives "2/5   4.0分", and only "2" is
            // coloured.
            livingPercentStr = finishLivingCount + "/" + totalLivingCound + "   " + livingGrade + "分";
            livingWatchPercentStr = finishLivingSignCount + "/" + totalLivingSignCound + "   " + signGrade + "分";
            livingPercentTv.setText(getItemSpannable(livingPercentStr, "/"));
            livingWatchPercentTv.setText(getItemSpannable(livingWatchPercentStr, "/"));
        } else {
            livingPercentStr = finishLivingCount + "/" + totalLivingCound;
            livingWatchPercentStr = finishLivingSignCount + "/" + totalLivingSignCound;
            livingPercentTv.setText(getItemSpannable(livingPercentStr, "/"));
            livingWatchPercentTv.setText(getItemSpannable(livingWatchPercentStr, "/"));
        }

        // In mode 0 a zero maximum leaves the header label bold and the header score untouched.
        setItemTopViewTitle(percentLivingLabelTv, percentLivingTv, type, "在线情况", liveingGradeScore, sumScore);
    }

    /**
     * 课堂互动
     *
     * @param livingTypes
     */
    public void setClassInteractType(StudentStudySituation situation, Map<String, ActivityItemType> livingTypes) {
        // Runs the class-interaction section in mode 0.
        setClassInteractType(situation, livingTypes,0);
    }

    /**
     * type 0：正常模式，非0：班级设置模式
     *
     * @param livingTypes
     * @param type
     */
    public void setClassInteractType(StudentStudySituation situation, Map<String, ActivityItemType> livingTypes, int type) {
        //显示
        View livingLayout = findViewById(R.id.class_interact_lineraLayout);//主布局
        View livingCountLayout = findViewById(R.id.class_interact_into_layout);//上面布局

        livingLayout.setVisibility(View.VISIBLE);
        livingCountLayout.setVisibility(View.VISIBLE);

        //得分标题
        TextView percentLivingLabelTv = findViewById(R.id.percent_class_interact_label_tv);//得分标签
        //总百分比
        TextView percentLivingTv = findViewById(R.id.percent_class_interact_tv);//得分
        //回答卡点击
        LinearLayout livingClickLayout = findViewById(R.id.class_interact_answer_card_click_layout);//回答卡点击布局
        ImageView livingRightArrow = findViewById(R.id.class_interact_answer_card_right_arrow);//回答卡查看详情箭头
        TextView class_interact_answer_card = findViewById(R.id.class_interact_answer_card);//回答卡标签
        TextView itemLivingUnassessTv = findViewById(R.id.item_class_interact_answer_card_unassess_tv);//回答卡不考核标签
        TextView class_interact_answer_card_percent_tv = findViewById(R.id.class_interact_answer_card_percent_tv);//回答卡分数

        //发言
        LinearLayout classInteractspeakClickLayout = findViewById(R.id.class_interactspeak_click_layout);//发言点击布局
        ImageView classInteractspeakRightArrow = findViewById(R.id.class_interactspeak_right_arrow);//发言查看详情箭头
        TextView classInteractspeakUnassessTv = findViewById(R.id.class_interactspeak_speak_percent);//发言标签
        TextView lvingSpeakPercentTv = findViewById(R.id.lving_speak_percent_tv);//发言得分数
        TextView itemSpeakLivingUnassessTv = findViewById(R.id.item_class_interactspeak_unassess_tv);//发言不考核标签

        //当回答卡与发言都不考核，显示布局
        LinearLayout classInteractLineraLayoutNull = findViewById(R.id.class_interact_lineraLayout_null);
        classInteractLineraLayoutNull.setVisibility(View.GONE);//默认去掉

        //回答卡
        ActivityItemType classInteractAnswer = livingTypes.get("LIVE_ANSWER_QUESTION");
        //发言
        ActivityItemType classInteractSpeak = livingTypes.get("LIVE_SEND_MESSAGE");

        showDataItemView(classInteractAnswer, classInteractSpeak, livingClickLayout, classInteractspeakClickLayout, classInteractLineraLayoutNull);
        // The answer-card row never gets an arrow or a tap handler; only the speaking row opens
        // details.
        livingRightArrow.setVisibility(View.INVISIBLE);//默认去掉
        if (classInteractAnswer != null) {
            class_interact_answer_card.setText(classInteractAnswer.itemName);
        }
        double sumScore = getSumScore(livingTypes);
        if (classInteractSpeak != null) {
            classInteractspeakUnassessTv.setText(classInteractSpeak.itemName);
        }
        String classInteractPercentStr = "";//互动百分比
        String classInteractSpeakPercentStr = "";//发言百分比
        if (type == 0) {
            // In mode 0 the speaking row counts as absent when it is unassessed or has no
            // sessions; unlike the live section, the assessment flag alone can hide it.
            boolean isGone = false;
            if (classInteractSpeak.assessFlag != 0) {
                isGone = false;
            } else {
                isGone = true;
            }
            if (!isGone) {
                if (checkTotalNum(classInteractSpeak.totalCount)) {
                    isGone = true;
                } else {
                    isGone = false;
                }
            }
            // With no answer-card sessions the answer row is hidden; if speaking is absent too the
            // section disappears, otherwise the placeholder keeps the first slot's space.
            if (checkTotalNum(classInteractAnswer.totalCount)) {
                livingClickLayout.setVisibility(View.GONE);
                if (isGone) {
                    classInteractspeakClickLayout.setVisibility(View.GONE);
                    livingLayout.setVisibility(View.GONE);
                } else {
                    classInteractLineraLayoutNull.setVisibility(View.INVISIBLE);
                }

            } else {
                // With answer cards but no speaking, the speaking row turns invisible so the
                // answer row keeps half the width.
                if (isGone) {
                    classInteractspeakClickLayout.setVisibility(View.INVISIBLE);
                } else {
                    livingClickLayout.setVisibility(View.VISIBLE);
                    classInteractspeakClickLayout.setVisibility(View.VISIBLE);
                }
            }
            classInteractspeakRightArrow.setVisibility(View.VISIBLE);
            if (classInteractAnswer.assessFlag == 1) {
                itemLivingUnassessTv.setVisibility(View.INVISIBLE);
            } else {
                itemLivingUnassessTv.setVisibility(View.VISIBLE);
            }
            if (classInteractSpeak.assessFlag == 1) {
                itemSpeakLivingUnassessTv.setVisibility(View.INVISIBLE);
            } else {
                itemSpeakLivingUnassessTv.setVisibility(View.VISIBLE);
            }
            int finishClassInteractAnswer = checkingCount(classInteractAnswer.finishCount);
            int totalClassInteractAnswer = checkingCount(classInteractAnswer.totalCount);
            int finishClassInteractSpeak = checkingCount(classInteractSpeak.finishCount);
            int totalClassInteractSpeak = checkingCount(classInteractSpeak.totalCount);
            // The header maximum is the sum of the configured speaking and answer-question grades;
            // it also decides whether grades appear in the rows.
            double classInteractScore = situation.getGradeConfig().liveSendMessageGrade + situation.getGradeConfig().liveAnswerQuestionGrade;

            if (classInteractScore > 0) {
                // Example: 1 of 3 answered with grade 2.0 gives "1/3   2.0分".
                classInteractPercentStr = finishClassInteractAnswer + "/" + totalClassInteractAnswer + "   " + classInteractAnswer.itemGrade + "分";
                classInteractSpeakPercentStr = finishClassInteractSpeak + "/" + totalClassInteractSpeak + "   " + classInteractSpeak.itemGrade + "分";
                class_interact_answer_card_percent_tv.setText(getItemSpannable(classInteractPercentStr, "/"));
                lvingSpeakPercentTv.setText(getItemSpannable(classInteractSpeakPercentStr, "/"));
            } else {
                classInteractPercentStr = finishClassInteractAnswer + "/" + totalClassInteractAnswer;
                classInteractSpeakPercentStr = finishClassInteractSpeak + "/" + totalClassInteractSpeak;
                class_interact_answer_card_percent_tv.setText(getItemSpannable(classInteractPercentStr, "/"));
                lvingSpeakPercentTv.setText(getItemSpannable(classInteractSpeakPercentStr, "/"));
            }
            setItemTopViewTitle(percentLivingLabelTv, percentLivingTv, type, "课堂互动", classInteractScore, sumScore);

            final ActivityItemType finalClassInteractSpeak = classInteractSpeak;
            classInteractspeakClickLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (situationClickListener != null) {
                        situationClickListener.toliveSendMessage(finalClassInteractSpeak);
                    }
                }
            });
        } else {

            // Non-zero modes show "grade分" per present item and label the header with the group
            // setting's classroom-interaction total, parsed by `strToDouble`.
            classInteractspeakRightArrow.setVisibility(View.INVISIBLE);//默认去掉
            if (classInteractAnswer != null) {
                classInteractPercentStr = classInteractAnswer.itemGrade + "分";
                class_interact_answer_card_percent_tv.setText(classInteractPercentStr);
            }
            if (classInteractSpeak != null) {
                classInteractSpeakPercentStr = classInteractSpeak.itemGrade + "分";
                lvingSpeakPercentTv.setText(classInteractSpeakPercentStr);
            }
            //得分标签
            setItemTopViewTitle(percentLivingLabelTv, percentLivingTv, 0, "课堂互动", strToDouble(situationGroupSetting.classroomInteraction), sumScore);
        }
    }

    /**
     * 附加分
     *
     * @param livingTypes
     */
    public void setLiveAddScoreType(StudentStudySituation situation, Map livingTypes) {
        // Runs the live bonus section in mode 0; the raw `Map` is passed on to the typed overload
        // without a check.
        setLiveAddScoreType(situation, livingTypes,0);
    }

    /**
     * Shows the live bonus section from map entries "LIVE_RECEIVE_REWARD" (flowers) and
     * "LIVE_CONNECT" (co-teaching). In mode 0 rows are hidden by assessment flag rather than
     * totals, and the header always shows the sum of all grades in the map.
     */
    public void setLiveAddScoreType(StudentStudySituation situation, Map<String, ActivityItemType> livingTypes, int type) {
        //显示
        View livingLayout = findViewById(R.id.living_add_score);//主布局
        View livingCountLayout = findViewById(R.id.living_add_score_content);//上面布局

        livingLayout.setVisibility(View.VISIBLE);
        livingCountLayout.setVisibility(View.VISIBLE);

        //得分标题
        TextView livingAddScoreTitile = findViewById(R.id.living_add_score_titile);//得分标签
        //总百分比
        TextView livingAddScoreTitleScore = findViewById(R.id.living_add_score_title_score);//得分
        //送花
        LinearLayout livingAddSendFlowerLayoyt = findViewById(R.id.living_add_score_content_send_flower);//送花层
        ImageView livingAddSendFlowerLayoytRightArrow = findViewById(R.id.living_add_score_content_send_flower_right_arrow);//送花查看详情箭头
        // Both detail arrows are hidden up front; no row in this section is tappable.
        livingAddSendFlowerLayoytRightArrow.setVisibility(View.INVISIBLE);
        TextView liveAddSendFlowerTitile = findViewById(R.id.living_add_score_content_send_flower_title);//送花标签
        TextView liveAddSendFlowerLayoytScore = findViewById(R.id.living_add_score_content_send_flower_score);//送花得分数
        TextView liveAddSendFlowerUnassesText = findViewById(R.id.living_add_score_content_send_flower_unassess_tv);//是否考核送花数

        //连麦
        LinearLayout livingAddScoreContentConnectionLayout = findViewById(R.id.living_add_score_content_connection);//连麦点击布局
        ImageView livingAddScoreContentConnectionRightArrow = findViewById(R.id.living_add_score_content_connection_right_arrow);//连麦查看详情箭头
        livingAddScoreContentConnectionRightArrow.setVisibility(View.INVISIBLE);
        TextView livingAddScoreContentConnectionTitle = findViewById(R.id.living_add_score_content_connection_title);//连麦标签
        TextView livingAddScoreContentConnectionScore = findViewById(R.id.living_add_score_content_connection_score);//连麦得分数
        TextView livingAddScoreContentConnectionUnassessTv = findViewById(R.id.living_add_score_content_connection_unassess_tv);//是否考核连麦数

        //当送花与连麦数都不考核，显示布局
        LinearLayout livingAddContentNullLayout = findViewById(R.id.living_add_score_content_null);
        livingAddContentNullLayout.setVisibility(View.GONE);//默认去掉

        //送花
        ActivityItemType liveAddSendFlower = livingTypes.get("LIVE_RECEIVE_REWARD");
        //连麦
        ActivityItemType liveAddConnection = livingTypes.get("LIVE_CONNECT");
        if (liveAddSendFlower != null) {
            liveAddSendFlowerTitile.setText(liveAddSendFlower.itemName);
        }
        if (liveAddConnection != null) {
            livingAddScoreContentConnectionTitle.setText(liveAddConnection.itemName);
        }
        // Sets visibility by presence first; mode 0 below can then hide present but unassessed
        // rows.
        showDataItemView(liveAddSendFlower, liveAddConnection, livingAddSendFlowerLayoyt, livingAddScoreContentConnectionLayout, livingAddContentNullLayout);
        if (type == 0) {
            boolean topLayoutGone = false;//送花
            boolean bottomLayoutGone = false;//连麦
            int sendFlowerAssessFlag = 0;
            int sendFlowerFinishCount = 0;
            double sendFlowerGrade = 0;
            int connectionAssessFlag = 0;
            int connectionFinishCount = 0;
            double connectionGrade = 0;

            // A missing item keeps the "gone" flag false, so presence-based visibility from
            // `showDataItemView` stays as it is for it.
            if (liveAddSendFlower != null) {
                if (liveAddSendFlower.assessFlag == 0) {
                    topLayoutGone = true;
                }
                sendFlowerAssessFlag = liveAddSendFlower.assessFlag;
                sendFlowerFinishCount = liveAddSendFlower.finishCount;
                sendFlowerGrade = liveAddSendFlower.itemGrade;
            }

            if (liveAddConnection != null) {
                if (liveAddConnection.assessFlag == 0) {
                    bottomLayoutGone = true;
                }
                connectionAssessFlag = liveAddConnection.assessFlag;
                connectionFinishCount = liveAddConnection.finishCount;
                connectionGrade = liveAddConnection.itemGrade;
            }
            // Both present and unassessed hides the whole section and returns before any text is
            // filled in.
            if (topLayoutGone) {
                livingAddSendFlowerLayoyt.setVisibility(View.GONE);
                if (bottomLayoutGone) {
                    livingAddScoreContentConnectionLayout.setVisibility(View.GONE);
                    livingLayout.setVisibility(View.GONE);//为了显示不空一格，将布局直接去掉
                    return;
                } else {
                    livingAddContentNullLayout.setVisibility(View.INVISIBLE);
                }

            } else {
                if (bottomLayoutGone) {
                    livingAddScoreContentConnectionLayout.setVisibility(View.INVISIBLE);
                } else {
                    livingAddSendFlowerLayoyt.setVisibility(View.VISIBLE);
                    livingAddScoreContentConnectionLayout.setVisibility(View.VISIBLE);
                }

            }
            if (sendFlowerAssessFlag == 1) {
                liveAddSendFlowerUnassesText.setVisibility(View.INVISIBLE);
            } else {
                liveAddSendFlowerUnassesText.setVisibility(View.VISIBLE);
            }

            if (connectionAssessFlag == 1) {
                livingAddScoreContentConnectionUnassessTv.setVisibility(View.INVISIBLE);
            } else {
                livingAddScoreContentConnectionUnassessTv.setVisibility(View.VISIBLE);
            }

            // Counts below 0 show as 0; e.g. 3 rewards with grade 1.5 gives "3次   1.5分", with "3"
            // coloured up to "次".
            int sendFlowerCount = checkingCount(sendFlowerFinishCount);
            int connectionCount = checkingCount(connectionFinishCount);
            liveAddSendFlowerLayoytScore.setText(getItemSpannable(sendFlowerCount + "次   " + sendFlowerGrade + "分", "次"));
            livingAddScoreContentConnectionScore.setText(getItemSpannable(connectionCount + "次   " + connectionGrade + "分", "次"));
            // Passing mode 1 makes the helper bold the title and always show the summed grade,
            // since there is no maximum for bonus points.
            setItemTopViewTitle(livingAddScoreTitile, livingAddScoreTitleScore, 1, "直播附加分", 0, getSumScore(livingTypes));
        } else {

            double sendFlowerScore = 0;
            double connectionScore = 0;

            if (liveAddSendFlower != null) {
                sendFlowerScore = liveAddSendFlower.itemGrade;
            }

            if (liveAddConnection != null) {
                connectionScore = liveAddConnection.itemGrade;
            }

            // Missing items show "0.0分" because the scores default to 0.
            liveAddSendFlowerLayoytScore.setText(sendFlowerScore + "分");
            livingAddScoreContentConnectionScore.setText(connectionScore + "分");

            setItemTopViewTitle(livingAddScoreTitile, livingAddScoreTitleScore, type, "直播附加分", 0, getSumScore(livingTypes));
        }
    }

    public void setSyncOhterType(StudentStudySituation situation, ActivityItemType syncOhterType) {
        // Runs the synchronous "other" section in mode 0.
        setSyncOhterType(situation, syncOhterType,0);
    }

    /**
     * 其他分值
     *
     * @param syncOhterType
     */
    public void setSyncOhterType(StudentStudySituation situation, ActivityItemType syncOhterType, int type) {
        //显示
        View livingLayout = findViewById(R.id.sync_other);//主布局
        View livingCountLayout = findViewById(R.id.sync_other_content);//内容布局
        livingLayout.setVisibility(View.VISIBLE);
        livingCountLayout.setVisibility(View.VISIBLE);
        //其他
        LinearLayout syncOhterLayout = findViewById(R.id.sync_other_item);//其他布局
        ImageView syncOhterRightArrow = findViewById(R.id.sync_other_item_right_arrow);//查看详情箭头
        TextView syncOhterItemTitle = findViewById(R.id.sync_other_item_title);//其他标签
        TextView syncOhterItemScore = findViewById(R.id.sync_other_item_score);//其他得分数
        syncOhterLayout.setVisibility(View.VISIBLE);
        syncOhterRightArrow.setVisibility(View.GONE);
        syncOhterItemTitle.setText("其他");
        syncOhterItemScore.setText("（占位）分");

    }

    /**
     * Colours from the start up to the first occurrence of `en`; e.g. "2/5   4.0分" with "/"
     * colours "2". Empty or null text gives null, which clears the TextView it is set on.
     */
    public SpannableHelper getItemSpannable(String text, String en) {
        if (!TextUtils.isEmpty(text)) {
            int oen = text.indexOf(en);
            return StrUtils.setSpannaalTextColor(text, 0, oen, R.color.pay_introduce_color);
        }
        return null;
    }

    /**
     * 各分类的标题和得分
     *
     * @param activityScoreTitle
     * @param activityScoreTitleScore
     * @param type
     */
    private void setItemTopViewTitle(TextView activityScoreTitle, TextView activityScoreTitleScore, int type, String title, double maxActivityScore, double activityScore) {
        if (type == 0 && maxActivityScore != 0) {
            String activityScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, title, decimalFormatScore(maxActivityScore));
            if (!TextUtils.isEmpty(activityScoreStr)) {
                // The bold range follows `title.length()` instead of the fixed 2 used elsewhere,
                // e.g. 0–4 for "在线情况"; the coloured, sized range starts at that same index.
                activityScoreTitle.setText(getLabelSpan(activityScoreStr, title.length(), activityScoreStr.length(), R.color.text_6, 0, title.length()));
            }
        } else {
            activityScoreTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (type == 0) {
            if (maxActivityScore != 0)
                activityScoreTitleScore.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, decimalFormatScore(activityScore)));
        } else {
            activityScoreTitleScore.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, decimalFormatScore(activityScore)));
        }
    }

    //设置互动：讨论、话题、照片墙等
    public void setInteractType(StudentStudySituation situation, List<ActivityItemType> interactItems) {
        // Runs the interaction section in mode 0.
        setInteractType(situation, interactItems,0);
    }

    /**
     * Shows the interaction section (discussion, topic, topic comment, photo wall and others) with
     * a header and a two-column list. Only students in mode 0 get detail arrows and taps; the
     * header maximum comes from the grade config.
     */
    public void setInteractType(StudentStudySituation situation, List<ActivityItemType> interactItems, int type) {
        //原始数据
        double interactScore = getSumScore(interactItems);
        // The maximum is the sum of the photo-wall, discussion, topic and topic-comment grades, or
        // 0.0 when there is no grade config.
        double maxInteractScore = situation.getGradeConfig() != null ? situation.getGradeConfig().photoWallGrade + situation.getGradeConfig().discussMessageGrade + situation.getGradeConfig().topicGrade + situation.getGradeConfig().topicCommentGrade : 0.0;

        RelativeLayout percentScoreLayout = findViewById(R.id.percent_interact_layout);
        percentScoreLayout.setVisibility(View.VISIBLE);
        TextView percentInteractLabelTv = findViewById(R.id.percent_interact_label_tv);
        TextView percentInteractTv = findViewById(R.id.percent_interact_tv);
        //显示明细里的数据
        RecyclerView percentInteractRv = findViewById(R.id.percent_interact_rv);
        // Mode-0 header visibility follows the same any-item-assessed rule as the activity
        // section.
        int assess = isActAssess(interactItems);
        if (type != 0) {
            assess = 1;
        }
        if (assess == 0) {
            percentInteractTv.setVisibility(View.INVISIBLE);
        } else {
            percentInteractTv.setText(BaseApplication.getInstance().getResources().getString(R.string.get_scroe_text, decimalFormatScore(interactScore)));
            if (type == 0) {
                String interactScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "互动", decimalFormatScore(maxInteractScore));
                if (!TextUtils.isEmpty(interactScoreStr)) {
                    percentInteractLabelTv.setText(getLabelSpan(interactScoreStr, 2, interactScoreStr.length(), R.color.text_6));
                }
            } else if (type==1) {
                // Mode 1 requires `situationGroupSetting` and shows its interaction total as
                // given.
                String interactScoreStr = BaseApplication.getInstance().getResources().getString(R.string.task_label_scroe_text, "互动", situationGroupSetting.interactiveTotal);
                percentInteractLabelTv.setText(getLabelSpan(interactScoreStr, 2, interactScoreStr.length(), R.color.text_6));
            }else{
                percentInteractLabelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        percentInteractRv.setVisibility(View.VISIBLE);
        ScrollGridLayoutManager gridLayoutManagerActivity = new ScrollGridLayoutManager(mContext, 2);
        gridLayoutManagerActivity.setScrollEnabled(false);
        percentInteractRv.setLayoutManager(gridLayoutManagerActivity);
        OnionRecycleAdapter adapter = new OnionRecycleAdapter<ActivityItemType>(R.layout.situation_activity_item, interactItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ActivityItemType activityItemType) {
                String itemStr = activityItemType.itemName;
                baseViewHolder.setText(R.id.item_name, itemStr);
                // Arrows need both the student app and mode 0; other apps never show them.
                if (isStudent) {
                    baseViewHolder.getView(R.id.right_arrow).setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    baseViewHolder.getView(R.id.right_arrow).setVisibility(View.INVISIBLE);
                }
                TextView itemUnassessTv = (TextView) baseViewHolder.getView(R.id.item_unassess_tv);
                TextView itemCount = (TextView) baseViewHolder.getView(R.id.item_count);
                if (type == 0) {
                    // Unassessed items show only the finished count and are coloured up to "条";
                    // assessed ones show finished/total with grade and are coloured up to "/".
                    if (activityItemType.assessFlag == 0) {
                        itemUnassessTv.setVisibility(View.VISIBLE);
                        itemStr = BaseApplication.getInstance().getString(R.string.face_interact_task_info, activityItemType.finishCount);
                    } else {
                        itemUnassessTv.setVisibility(View.INVISIBLE);
                        itemStr = BaseApplication.getInstance().getString(R.string.face_interact_task_scroe_info, activityItemType.finishCount, activityItemType.totalCount, activityItemType.itemGrade + "");
                    }
                    if (!TextUtils.isEmpty(itemStr)) {
                        itemCount.setText(StrUtils.setSpannaalTextColor(itemStr, 0, activityItemType.assessFlag == 0 ? itemStr.indexOf("条") : itemStr.indexOf("/"), R.color.pay_introduce_color));
                        // `setTextSize(14)` uses scaled-pixel units.
                        itemCount.setTextSize(14);
                    }
                } else {
                    itemStr = BaseApplication.getInstance().getString(R.string.face_activity_task_scroe_class_info, activityItemType.itemGrade + "");
                    itemCount.setText(StrUtils.setSpannaalTextColor(itemStr, 0, itemStr.length() - 1, R.color.pay_introduce_color));
                }
            }
        };
        percentInteractRv.setAdapter(adapter);
        // The listener is attached only for students in mode 0, and the handler checks `isStudent`
        // again before routing.
        if (type == 0 && isStudent) {
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isStudent && situationClickListener != null) {
                        ActivityItemType item = (ActivityItemType) adapter.getData().get(position);
                        String str = item.itemType;

                        // Unlisted interaction types fall through to `toOther` with the item name.
                        switch (str) {
                            case "DISCUSS":
                                situationClickListener.toDiscuss(item);
                                break;
                            case "TOPIC":
                                situationClickListener.toTopic(item);
                                break;
                            case "TOPIC_COMMENT":
                                situationClickListener.toTopicComment(item);
                                break;
                            case "PHOTOWALL":
                                situationClickListener.toPhotowall(item);
                                break;
                            default:
                                situationClickListener.toOther(item, item.itemName);
                                break;
                        }
                    }
                }
            });
        }
    }

    //网络课程
    public void setOnlineRate(StudentStudySituation situation, OnlineCourseItem onlineCourseItem) {
        // Runs the online-course section in mode 0.
        setOnlineRate(situation, onlineCourseItem,0);
    }

    /**
     * Shows the online-course section. Mode 1 shows the required and elective minimum settings and
     * the study dates; every other mode shows progress against the minimums and sets up
     * app-specific taps. All modes then set the header and the completion-rate reminder.
     */
    public void setOnlineRate(StudentStudySituation studySituation, OnlineCourseItem onlineCourseItem, int type) {
        //原始数据
        double maxCourseScore = onlineCourseItem.requiredCourseGrade + onlineCourseItem.optionalCourseGrade;
        // The header maximum comes from the grade config's compulsory and elective network grades,
        // or 0.0 without a config.
        double maxNetGradeScore = studySituation.getGradeConfig() != null ? studySituation.getGradeConfig().networkCompulsoryGrade + studySituation.getGradeConfig().networkElectiveGrade : 0.0;

        findViewById(R.id.net_course_ll).setVisibility(View.VISIBLE);
        LinearLayout netMinRequestInfo = findViewById(R.id.ll_min_request);//必修最低要求
        LinearLayout netMinOptionInfo = findViewById(R.id.ll_min_option);//选修最低要求
        TextView percentNetStudyTv = findViewById(R.id.percent_net_study_tv);
        TextView percentNetStudyScore = findViewById(R.id.percent_net_study_score);

        LinearLayout netCoursePublicLayout = findViewById(R.id.net_course_ask_layout);//网络课程
        TextView netCourseTimeTv = findViewById(R.id.net_course_time_tv);//学习起止时间
        TextView netRequiredInfo = findViewById(R.id.net_required_into_tv);//必修信息
        TextView netOptionInfo = findViewById(R.id.net_optional_info_tv);//选修信息
        ImageView arrow = findViewById(R.id.net_right_arrow);
        View itemNetRequestTitle = findViewById(R.id.net_request_title);//必修
        TextView itemNetRequestScore = findViewById(R.id.net_request_score);//必修得分
        View itemNetOptionTitle = findViewById(R.id.net_option_title);
        TextView itemNetOptionScore = findViewById(R.id.net_option_score);//选修得分

        // Students never see the arrow; the student path uses the separate study icon instead.
        if (isStudent) {
            arrow.setVisibility(View.GONE);
        }

        String percentNetStudyScaleStr;
        if (type == 1) {
            arrow.setVisibility(View.GONE);
            netMinRequestInfo.setVisibility(View.VISIBLE);
            // An elective or required flag of 0 hides that minimum-setting row; otherwise its
            // minimum time and grade are shown as plain numbers.
            if (onlineCourseItem.optionalCourseFlag == 0) {
                netMinOptionInfo.setVisibility(View.GONE);
            } else {
                TextView tvOptionMinLearnTime = findViewById(R.id.tv_option_min_learn_time);
                TextView tvOptionMinLearnScore = findViewById(R.id.tv_option_min_learn_score);
                tvOptionMinLearnTime.setText(onlineCourseItem.minOptionalCourseLearnTime + "");
                tvOptionMinLearnScore.setText(onlineCourseItem.optionalCourseGrade + "");
                netMinOptionInfo.setVisibility(View.VISIBLE);
            }

            if (onlineCourseItem.requiredCourseFlag == 0) {
                netMinRequestInfo.setVisibility(View.GONE);
            } else {
                netMinRequestInfo.setVisibility(View.VISIBLE);
                TextView tvRequestMinLearnTime = findViewById(R.id.tv_request_min_learn_time);
                TextView tvRequestMinLearnScore = findViewById(R.id.tv_request_min_learn_score);
                tvRequestMinLearnTime.setText(onlineCourseItem.minRequiredCourseLearnTime + "");
                tvRequestMinLearnScore.setText(onlineCourseItem.requiredCourseGrade + "");
            }


            String startTime = "";
            String endTime = "";
            if (!TextUtils.isEmpty(onlineCourseItem.beginDate)) {
                // Each hyphen in the date becomes a dot, so the "-" joining start and end below
                // remains the only hyphen in the line.
                startTime = onlineCourseItem.beginDate.replaceAll("-", ".");
            }
            if (!TextUtils.isEmpty(onlineCourseItem.endDate)) {
                endTime = onlineCourseItem.endDate.replaceAll("-", ".");
            }
            // With both dates empty the line is hidden; with only one, the other side of the "-"
            // is blank.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                netCourseTimeTv.setVisibility(View.GONE);
            } else {
                netCourseTimeTv.setText("学习起止时间 " + startTime + "-" + endTime);
            }

        } else {
            netMinRequestInfo.setVisibility(View.GONE);
            netMinOptionInfo.setVisibility(View.GONE);
            netCourseTimeTv.setVisibility(View.GONE);
            netCoursePublicLayout.setVisibility(View.VISIBLE);
            // A zero required-time minimum hides the required progress text and title.
            if (onlineCourseItem.minRequiredCourseLearnTime != 0) {//有必修学时要求
                int minRequiredFinishCount = onlineCourseItem.minRequiredCourseFinishCount;
                int mRequiredFinishCount = onlineCourseItem.doneRequiredCourseFinishCount;
                // Flag 1 shows "（得分：grade）" with the grade coloured; otherwise the text says the
                // part is not assessed.
                if (onlineCourseItem.requiredCourseFlag == 1) {
                    SpannableHelper helper = new SpannableHelper("（得分：" + onlineCourseItem.requiredCourseGrade + "）");
                    helper.partTextViewColor(onlineCourseItem.requiredCourseGrade + "", Color.parseColor("#FD7E23"));
                    itemNetRequestScore.setText(helper);
                } else {

                    SpannableHelper helper = new SpannableHelper("（不考核）");
                    helper.partTextViewColor("不考核", Color.parseColor("#FD7E23"));
                    itemNetRequestScore.setText(helper);
                }
                SpannableHelper helper;
                // The finished-course part is appended only when a minimum finished count exists,
                // e.g. "完成学时：3/10  完成课程：2/5".
                if (minRequiredFinishCount > 0) {
                    helper = new SpannableHelper("完成学时：" + onlineCourseItem.learnedRequiredCourseTime + "/" + onlineCourseItem.minRequiredCourseLearnTime + "  完成课程：" + mRequiredFinishCount + "/" + minRequiredFinishCount);
                } else {
                    helper = new SpannableHelper("完成学时：" + onlineCourseItem.learnedRequiredCourseTime + "/" + onlineCourseItem.minRequiredCourseLearnTime);
                }
                helper.partTextViewColor(onlineCourseItem.learnedRequiredCourseTime + "", Color.parseColor("#4A90E2"));
                // The finished-course label cannot be at index 0 because the text starts with the
                // hours label, so > 0 means present. The label's index is passed as the search
                // start so the count after it is the one targeted, even when it equals the earlier
                // hours number.
                int finishCourseIndex = helper.getTargetStr().indexOf("完成课程");
                if (finishCourseIndex > 0) {
                    helper.partFromindexTextViewColor(mRequiredFinishCount + "", Color.parseColor("#4A90E2"), finishCourseIndex);
                }
                netRequiredInfo.setText(helper);

            } else {
                netRequiredInfo.setVisibility(View.GONE);
                itemNetRequestTitle.setVisibility(View.GONE);
            }
            if (onlineCourseItem.minOptionalCourseLearnTime != 0) {//有选修学时要求
                int minSelectedCourseCount = onlineCourseItem.minOptionalCourseSelectCount;
                int mSelectedCourseCount = onlineCourseItem.doneOptionalCourseSelectCount;
                int minFinishCourseCount = onlineCourseItem.minOptionalCourseFinishCount;
                int mFinishCourseCount = onlineCourseItem.doneOptionalCourseFinishCount;
                if (onlineCourseItem.optionalCourseFlag == 1) {
                    SpannableHelper helper = new SpannableHelper("（得分：" + onlineCourseItem.optionalCourseGrade + "）");
                    helper.partTextViewColor(onlineCourseItem.optionalCourseGrade + "", Color.parseColor("#FD7E23"));
                    itemNetOptionScore.setText(helper);
                } else {
                    SpannableHelper helper = new SpannableHelper("（不考核）");
                    helper.partTextViewColor("不考核", Color.parseColor("#FD7E23"));
                    itemNetOptionScore.setText(helper);
                }

                // Elective text grows piece by piece: hours always, selected courses and finished
                // courses only when their minimums are positive.
                StringBuilder courseText = new StringBuilder();
                courseText.append("选修学时：" + onlineCourseItem.learnedOptionalCourseTime + "/" + onlineCourseItem.minOptionalCourseLearnTime);
                if (minSelectedCourseCount > 0) {
                    courseText.append("  选课：" + mSelectedCourseCount + "/" + minSelectedCourseCount);
                }
                if (minFinishCourseCount > 0) {
                    courseText.append("  完成课程：" + mFinishCourseCount + "/" + minFinishCourseCount);
                }
                SpannableHelper helper = new SpannableHelper(courseText.toString());
                helper.partTextViewColor(onlineCourseItem.learnedOptionalCourseTime + "", Color.parseColor("#4A90E2"));
                // Each label is searched the same way as in the required text, so equal numbers in
                // earlier parts do not shadow the later counts.
                int selectCourseIndex = helper.getTargetStr().indexOf("选课");
                if (selectCourseIndex > 0) {
                    helper.partFromindexTextViewColor(mSelectedCourseCount + "", Color.parseColor("#4A90E2"), selectCourseIndex);
                }
                int finishCourseIndex = helper.getTargetStr().indexOf("完成课程");
                if (finishCourseIndex > 0) {
                    helper.partFromindexTextViewColor(mFinishCourseCount + "", Color.parseColor("#4A90E2"), finishCourseIndex);
                }
                netOptionInfo.setText(helper);
            } else {
                netOptionInfo.setVisibility(View.GONE);
                itemNetOptionTitle.setVisibility(View.GONE);
            }
            //学习情况
            BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
            if (appSettingOption != null) {
                if (appSettingOption.isStudentApp()) {
                    ImageView studyPic = findViewById(R.id.go_study_iv);
                    studyPic.setVisibility(View.VISIBLE);
                    // The handler also checks `isStudent`, which was fixed at construction.
                    studyPic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isStudent && situationClickListener != null) {
                                situationClickListener.toResource(null, "net");
                            }
                        }
                    });
                } else {
                    // Non-student apps make the whole course layout tappable and pass the full
                    // situation.
                    netCoursePublicLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (situationClickListener != null) {
                                situationClickListener.toNetCourse(studySituation);
                            }
                        }
                    });
                }
            }
        }
        int minOptionalFlag = onlineCourseItem.optionalCourseFlag;
        int minRequiedFlag = onlineCourseItem.requiredCourseFlag;
        if (type == 0) {
            //上半部分
            percentNetStudyScaleStr = BaseApplication.getInstance().getResources().getString(R.string.net_learn_text);
            //总成绩
            setItemTopViewTitle(percentNetStudyTv, percentNetStudyScore, type, percentNetStudyScaleStr, maxNetGradeScore, maxCourseScore);
        } else if (type == 1) {

            percentNetStudyScaleStr = BaseApplication.getInstance().getResources().getString(R.string.net_learn_text);
            // Mode 1 labels the header with the group setting's online-course total, parsed by
            // `strToDouble`, and uses mode 0 in the helper so that maximum appears; a zero parse
            // leaves the score untouched.
            setItemTopViewTitle(percentNetStudyTv, percentNetStudyScore, 0, percentNetStudyScaleStr, strToDouble(situationGroupSetting.networkClassResourcesTotal), maxCourseScore);
        } else {
            percentNetStudyScaleStr = BaseApplication.getInstance().getResources().getString(R.string.net_learn_text);
            setItemTopViewTitle(percentNetStudyTv, percentNetStudyScore, type, percentNetStudyScaleStr, maxNetGradeScore, maxCourseScore);
        }

        TextView hintTv = findViewById(R.id.net_course_hint);
        // Only the online-course completion-rate limit is used here, e.g. 80 gives
        // "提醒：网课完成率小于80%，会导致成绩不合格的后果".
        if (hasLeastLimit(studySituation)) {
            String netStr = "提醒：";
            StudentStudyGradeSituation gradeSituation = studySituation.getGradeConfig();
            if (gradeSituation.onlineCourseFinishRateAtleast > 0)
                netStr = "提醒：网课完成率小于" + gradeSituation.onlineCourseFinishRateAtleast + "%，";
            if (gradeSituation.onlineCourseFinishRateAtleast > 0) {
                netStr = netStr + "会导致成绩不合格的后果";
                hintTv.setVisibility(View.VISIBLE);
                hintTv.setText(netStr);
            } else {
                hintTv.setVisibility(View.GONE);
            }
        } else {
            hintTv.setVisibility(View.GONE);
        }
    }

    //加分项与减分项
    public void setGradeOptions(List<ActivityItemType> activityItemTypes, double resultScore) {
        LinearLayout gradeOptionsLayout = findViewById(R.id.option_grade_layout);//层布局
        TextView gradeOption = (TextView) findViewById(R.id.tv_option_grade_title_score);//最终得分标题
        TextView gradeAddOption = (TextView) findViewById(R.id.option_grade_add_value);//加分
        LinearLayout gradeAddLayout = (LinearLayout) findViewById(R.id.option_grade_add_layout);//加分层
        TextView gradeLessOption = (TextView) findViewById(R.id.option_grade_less_value);//减分
        LinearLayout gradeLessLayout = (LinearLayout) findViewById(R.id.option_grade_less_layout);//减分层
        View holder = findViewById(R.id.option_grade_holder);
        View gradeOptionLine = findViewById(R.id.option_grade_line);//分隔线
        // An empty list hides the block; the size check below then skips the rest.
        if (activityItemTypes.isEmpty()) {
            gradeOptionsLayout.setVisibility(View.GONE);
        }
        if (activityItemTypes.size() > 1) {
            gradeOption.setText(resultScore + "");
            final ActivityItemType addGradeItem = activityItemTypes.get(0);
            final ActivityItemType lessGradeItem = activityItemTypes.get(1);

            // The block shows when the bonus grade is non-zero or the penalty grade is negative; a
            // zero bonus with a penalty of 0 or more hides it.
            if (addGradeItem.itemGrade != 0 || lessGradeItem.itemGrade < 0) {
                gradeOptionsLayout.setVisibility(View.VISIBLE);
                //加分项
                if (addGradeItem.itemGrade != 0) {
                    gradeAddLayout.setVisibility(View.VISIBLE);
                    // Example: 2 times totalling 5.0 gives "2次 共5.0分", with "共5.0分" coloured.
                    SpannableHelper helper = new SpannableHelper(addGradeItem.totalCount + "次 共" + addGradeItem.itemGrade + "分");
                    helper.partTextViewColor("共" + addGradeItem.itemGrade + "分", Color.parseColor("#1077D7"));
                    gradeAddOption.setText(helper);
                    gradeAddLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //查看详情
                            situationClickListener.toGradeSet(addGradeItem);
                        }
                    });
                } else {
                    gradeAddLayout.setVisibility(View.GONE);
                }

                //减分项
                if (lessGradeItem.itemGrade < 0) {
                    gradeLessLayout.setVisibility(View.VISIBLE);
                    SpannableHelper helper = new SpannableHelper(lessGradeItem.totalCount + "次 共" + lessGradeItem.itemGrade + "分");
                    helper.partTextViewColor("共" + lessGradeItem.itemGrade + "分", Color.parseColor("#1077D7"));
                    gradeLessOption.setText(helper);
                    gradeLessLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //查看详情
                            situationClickListener.toGradeSet(lessGradeItem);
                        }
                    });
                } else {
                    gradeLessLayout.setVisibility(View.GONE);
                }

                // When only one of the two rows shows, the holder fills the other slot and the
                // separator stays invisible but keeps its space.
                if (addGradeItem.itemGrade == 0 || lessGradeItem.itemGrade >= 0) {
                    holder.setVisibility(View.VISIBLE);
                    gradeOptionLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.setVisibility(View.GONE);
                }
            } else {
                gradeOptionsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bolds characters 0–2 and gives the range from `start` to `end` colour `color` at 40 pixels;
     * suited to labels whose first two characters are the title.
     */
    private SpannableHelper getLabelSpan(String text, int start, int end, int color) {
        return getLabelSpan(text, start, end, color, 0, 2);
    }

    private SpannableHelper getLabelSpan(String text, int start, int end, int color, int boldStart, int boldEnd) {
        return getLabelSpan(text, start, end, color, boldStart, boldEnd, 40);
    }

    /**
     * Colour comes from `StrUtils`, then size and bold are added as exclusive-exclusive spans, so
     * text inserted at either edge does not take them on.
     */
    private SpannableHelper getLabelSpan(String text, int start, int end, int color, int boldStart, int boldEnd, int size) {
        SpannableHelper helper = StrUtils.setSpannaalTextColor(text, start, end, color);
        helper.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return helper;
    }

    /**
     * Adds every non-null item's grade; null entries are skipped, while a null list is not
     * accepted.
     */
    private double getSumScore(List<ActivityItemType> activityItemTypes) {
        double count = 0;
        for (ActivityItemType item : activityItemTypes) {
            if (item != null) {
                count += item.itemGrade;
            }
        }
        return count;
    }

    /**
     * Same sum over the map's values, e.g. grades 2.0, null and 1.5 give 3.5.
     */
    private double getSumScore(Map<String, ActivityItemType> livingTypes) {
        double count = 0;
        Iterator<Map.Entry<String, ActivityItemType>> iter = livingTypes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ActivityItemType> entry = iter.next();
            ActivityItemType item = entry.getValue();
            if (item != null) {
                count += item.itemGrade;
            }
        }
        return count;
    }

    /**
     * Zero gives "0.0" while every other value gets two decimals, e.g. 3.456 gives "3.46" and 5
     * gives "5.00".
     */
    private String decimalFormatScore(double score) {
        if (score == 0) {
            return "0.0";
        }
        if (df == null) {
            df = new DecimalFormat("0.00");
        }
        return df.format(score);
    }

    /**
     * 按两项数据是否存在，设置对应布局的显示状态
     *
     * @param activity1  第一项数据
     * @param activity2  第二项数据
     * @param resultView 第一项布局
     * @param resultView2 第二项布局
     * @param nullLayout 第一项为空时的占位布局
     */
    private void showDataItemView(ActivityItemType activity1, ActivityItemType activity2, View resultView, View resultView2, View nullLayout) {
        if (activity1 == null) {
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
        }
        if (activity2 == null) {
            if (activity1 == null) {
                resultView2.setVisibility(View.GONE);
            } else {
                resultView2.setVisibility(View.INVISIBLE);
            }
        } else {
            resultView2.setVisibility(View.VISIBLE);
            if (activity1 == null) {
                nullLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 总数小于等于0
     *
     * @param totalCount
     * @return
     */
    private boolean checkTotalNum(int totalCount) {
        // Counts a total of zero or less as "no sessions", e.g. 0 and -1 both return true.
        return totalCount <= 0;
    }

    /**
     * Clamps negative counts to 0 for display; positive values pass through, e.g. -2 gives 0 and 7
     * gives 7.
     */
    private int checkingCount(int count) {
        if (count <= 0) {
            return 0;
        }
        return count;
    }
}
