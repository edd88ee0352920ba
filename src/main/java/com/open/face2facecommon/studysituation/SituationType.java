/*
 * Sorts a list of ActivityItemType entries into groups by their itemType string, then hands those
 * groups and the grade figures to a SituationView. dataFiltrate sends the list through an RxJava
 * Observable. onNext files each entry into an instance field or collection, and onCompleted reads
 * those fields and calls the view setters picked by the type flag. The groups are therefore state
 * shared between the two callbacks and between calls on the same instance. Type 0 shows the live
 * sections and then falls through into the grade sections of type 1, while type 2 shows only the
 * live sections and the SYNC_OTHER entry.
 */
package com.open.face2facecommon.studysituation;

import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.StudentStudyGradeSituation;
import com.open.face2facecommon.factory.studysituation.StudentStudyResourceBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 按条目类型整理学习情况数据，并交给 SituationView 展示
 */


public class SituationType {
    /**
     * These values are matched against itemType in onNext, so each one must equal the server's
     * itemType string exactly. The trailing comments hold other names, and those are not what gets
     * compared.
     */
    public static final String TAG_LIVING_WATCH_RATE = "LIVE_FINISH_COUNT";      //LIVING_WATCH_RATE
    public static final String TAG_LIVING_WATCH_STATUS = "LIVE_SIGN";   //LIVING_WATCH_STATUS
    public static final String TAG_LIVING_CONNECTION = "LIVE_CONNECT";     //LIVING_CONNECTION
    public static final String TAG_LIVING_SPEAK = "LIVE_SEND_MESSAGE";                //LIVING_SPEAK
    public static final String TAG_LIVING_SEND_FLOWER = "LIVE_RECEIVE_REWARD";    //LIVING_SEND_FLOWER
    public static final String TAG_LIVING_ANSWER_CARD = "LIVE_ANSWER_QUESTION";   //LIVING_ANSWER_CARD
    public static final String TAG_LIVING_SYNC_OTHER = "SYNC_OTHER";   //SYNC_OTHER
    /**
     * Each of the single-entry slots below keeps the last matching entry from the list, so if an
     * itemType appears twice, the later entry replaces the earlier one.
     */
    ActivityItemType resourceCount = null;
    ActivityItemType resource_learn = null;
    ActivityItemType resource_sign = null;
    ActivityItemType livingType = null;
    /**
     * The map-based groups are keyed by itemType, so a repeated live itemType also replaces the
     * earlier entry, while the lists keep every entry they are given.
     */
    final List<ActivityItemType> activityItemTypes = new ArrayList<>();
    final List<ActivityItemType> interactItemTypes = new ArrayList<>();
    final Map<String, ActivityItemType> livingTypes = new HashMap<>();
    final Map<String, ActivityItemType> classInteractItemTypes = new HashMap<>();
    final Map<String, ActivityItemType> livingAddScoreItemTypes = new HashMap<>();
    ActivityItemType syncOtherType = null;
    /**
     * Collects both manual add and manual reduce entries. In the case 1 path it is passed to
     * setGradeOptions together with the situation's manual grade, and since it is initialised here
     * and never set to null, that call is always made on that path.
     */
    private List<ActivityItemType> optionsGradeList = new ArrayList<>();

    //未归类条目的数量
    int xCount = 0;

    /**
     * 数据筛选，按 type 为 0 处理
     *
     * @param optionalList 在线课程条目
     */
    public void dataFiltrate(final StudentStudySituation data, final OnlineCourseItem optionalList, List<ActivityItemType> itemTypes, final SituationView
            situationView) {
        // Passing 0 selects the path that shows the live sections and also the grade sections.
        dataFiltrate(data, optionalList, itemTypes, situationView, 0);
    }

    /**
     * 数据筛选
     *
     * @param onlineCourseItem 在线课程条目
     * @param type             标识，标识是任务还是课程或者同步课程
     */
    public void dataFiltrate(final StudentStudySituation studySituation, final OnlineCourseItem onlineCourseItem, final List<ActivityItemType> list, final SituationView
            situationView, final int type) {
        // Observable.from emits the list in order and then completes. Every entry is therefore
        // sorted by onNext before onCompleted runs, and an empty list goes straight to onCompleted
        // with empty groups.
        Observable.from(list).subscribe(new Subscriber<ActivityItemType>() {
            @Override
            public void onCompleted() {
                // There is no break at the end of case 0, so type 0 runs its live and async-score
                // calls and then carries on into all of case 1.
                switch (type) {
                    case 0:
                        situationView.setSyncTaskScoreType(studySituation);
                        double asyncTrainingGrade = studySituation.getAsyncTrainingGrade();

                        situationView.setAsyncTaskScoreType(asyncTrainingGrade);
                        if (livingTypes.size() > 0) {
                            situationView.setLivingType(studySituation, livingTypes, type);
                        }
                        if (classInteractItemTypes.size() > 0) {
                            situationView.setClassInteractType(studySituation, classInteractItemTypes, type);
                        }
                        if (livingAddScoreItemTypes.size() > 0) {
                            situationView.setLiveAddScoreType(studySituation, livingAddScoreItemTypes, type);
                        }
                        // 继续处理成绩部分
                    case 1:
                        StudentStudyGradeSituation gradeConfig = studySituation.getGradeConfig();
                        String resourceGrade = null;
                        String taskGrade = null;
                        String courseGrade = null;
                        // When gradeConfig is null, taskGrade and courseGrade stay null and are
                        // passed to the view as null. Otherwise taskGrade is the sum of the eight
                        // task-kind grades turned into a string, for example homework 10 plus exam
                        // 20 with the rest 0 gives a total of 30.
                        if (gradeConfig != null) {
                            taskGrade = (studySituation.getGradeConfig().homeworkGrade
                                    + studySituation.getGradeConfig().reviewHomeworkGrade
                                    + studySituation.getGradeConfig().evaluationGrade
                                    + studySituation.getGradeConfig().introspectionGrade
                                    + studySituation.getGradeConfig().voteGrade
                                    + studySituation.getGradeConfig().questionnaireGrade
                                    + studySituation.getGradeConfig().logGrade
                                    + studySituation.getGradeConfig().examGrade) + "";
                            courseGrade = studySituation.getGradeConfig().signGrade + "";
                        }
                        if (studySituation.getResourceItem() != null) {
                            resourceGrade = studySituation.getResourceItem().getItemSetGrade() + "";
                        }
                        // This list is only non-empty after onNext has added task-kind entries or
                        // unmatched entries to it.
                        if (activityItemTypes != null && activityItemTypes.size() > 0) {
                            situationView.setActivityType(studySituation, activityItemTypes, taskGrade, type);
                        }
                        if (resource_sign != null) {
                            situationView.setOtherType(studySituation, resource_sign, courseGrade, type);
                        }
                        StudentStudyResourceBean resourceItem = studySituation.getResourceItem();
                        // Type 0 builds the resource section from the situation's own resource
                        // item and skips it when that item is null. Type 1 instead passes the
                        // RESOURCE_VIEW and RESOURCE_LEARN entries, and either of those is still
                        // null if the list had no such item.
                        if (type == 0) {
                            if (resourceItem != null) {
                                situationView.setResourceType(resourceGrade, resourceItem, type);
                            }
                        } else {
                            situationView.setResourceType(resourceGrade, resourceCount, resource_learn, type);
                        }
                        if (interactItemTypes != null && !interactItemTypes.isEmpty()) {
                            situationView.setInteractType(studySituation, interactItemTypes, type);
                        }
                        if (onlineCourseItem != null) {
                            OnlineCourseItem item = onlineCourseItem;
                            situationView.setOnlineRate(studySituation, item, type);
                        }
                        if (optionsGradeList != null) {
                            situationView.setGradeOptions(optionsGradeList, studySituation.getManuallyOperateGrade());
                        }
                        break;
                    // Type 2 skips the grade config and the resource section entirely.
                    case 2:
                        if (livingTypes.size() > 0) {
                            situationView.setLivingType(studySituation, livingTypes, type);
                        }
                        if (classInteractItemTypes.size() > 0) {
                            situationView.setClassInteractType(studySituation, classInteractItemTypes, type);
                        }
                        if (livingAddScoreItemTypes.size() > 0) {
                            situationView.setLiveAddScoreType(studySituation, livingAddScoreItemTypes, type);
                        }
                        if (syncOtherType != null) {
                            situationView.setSyncOhterType(studySituation, syncOtherType, type);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava's subscribe routes exceptions thrown in onNext here, such as the
                // NullPointerException a switch throws on a null itemType. After that, onCompleted
                // does not run, so nothing is shown.
                LogUtil.e("数据处理失败==" + e.getMessage());
                ToastUtils.showShort("数据处理失败");
                e.getLocalizedMessage();
            }

            @Override
            public void onNext(ActivityItemType courseEntity) {
                // Each entry goes to exactly one bucket, and any itemType not listed below falls
                // into the task list through the default branch.
                switch (courseEntity.itemType) {
                    case "HOMEWORK"://任务
                    case "REVIEWHOMEWORK"://互评作业
                    case "EVALUATION"://评价
                    case "INTROSPECTION":  //内省
                    case "VOTE":            //投票
                    case "QUESTIONNAIRE"://调查问卷
                    case "EXAM"://考试
                    case "LEARNING_LOG"://学习日志

                        // With type 0, task entries whose totalCount is zero or less are dropped,
                        // so a HOMEWORK entry with totalCount 0 is not shown. Other types keep
                        // every task entry.
                        if (type == 0) {
                            if (courseEntity.totalCount > 0) {
                                activityItemTypes.add(courseEntity);
                            }
                        } else {
                            activityItemTypes.add(courseEntity);
                        }
                        break;
                    case "RESOURCE_VIEW"://浏览次数

                        resourceCount = courseEntity;
                        break;
                    case "RESOURCE_LEARN": //学习时长
                        resource_learn = courseEntity;
                        break;
                    case "SIGN": //签到
                        resource_sign = courseEntity;
                        break;
                    case "LIVE_COURSE"://直播
                        livingType = courseEntity;
                        break;
                    case "TOPIC"://话题
                        interactItemTypes.add(courseEntity);
                        break;
                    case "TOPIC_COMMENT"://话题评论
                        interactItemTypes.add(courseEntity);
                        break;
                    case "DISCUSS": //讨论
                        interactItemTypes.add(courseEntity);
                        break;
                    case "PHOTOWALL"://照片墙
                        interactItemTypes.add(courseEntity);
                        break;
                    case "MANUALLY_OPERATE_GRADE_ADD"://手动加分
                        optionsGradeList.add(courseEntity);
                        break;
                    case "MANUALLY_OPERATE_GRADE_REDUCE"://手动减分
                        optionsGradeList.add(courseEntity);
                        break;
                    //直播部分
                    case TAG_LIVING_WATCH_RATE://看课率
                    case TAG_LIVING_WATCH_STATUS://看课状态
                        // The live entries are grouped into three maps by the view section they
                        // feed: watch, class interaction and add-score.
                        livingTypes.put(courseEntity.itemType, courseEntity);
                        break;
                    case TAG_LIVING_ANSWER_CARD://答题卡
                    case TAG_LIVING_SPEAK://发言
                        classInteractItemTypes.put(courseEntity.itemType, courseEntity);
                        break;
                    case TAG_LIVING_SEND_FLOWER://发送花朵
                    case TAG_LIVING_CONNECTION://连麦
                        livingAddScoreItemTypes.put(courseEntity.itemType, courseEntity);
                        break;
                    case TAG_LIVING_SYNC_OTHER:
                        syncOtherType = courseEntity;
                        break;
                    // Unmatched entries are shown with the task entries, and xCount counts how
                    // many of them there were.
                    default:
                        activityItemTypes.add(courseEntity);
                        xCount++;
                        break;
                }
            }
        });
    }

}
