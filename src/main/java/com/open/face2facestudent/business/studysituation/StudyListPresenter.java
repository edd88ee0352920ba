/*
 * Loads the activity list and the study statistics for StudyListActivity, and maps server type and
 * status codes to display text. onCreate registers two restartable requests whose factories read
 * the projectBody and learnstatusBody fields. So getActivityList and getNetCourseLearnStatus first
 * sign a form into the field and only then start the request id. Results are handed to the
 * activity's onSucceed and onLearnStatusSuccessed; a failed list request is ignored, while a
 * failed statistics request goes to the base toast error handler.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudyListPresenter extends BasePresenter<StudyListActivity> {
    /**
     * These ids link each start call to the factory and callbacks registered in onCreate.
     */
    public final int REQUEST_ACTIVITY_LIST = 1;
    public final int REQUEST_GET_LEARNSTATUS = 3;
    /**
     * Signed request bodies that the factories read when they run; each is replaced before its
     * request starts.
     */
    private FormBody projectBody;
    private FormBody learnstatusBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取项目列表
        restartableFirst(REQUEST_ACTIVITY_LIST,
                new Func0<Observable<OpenResponse<List<ActivityBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ActivityBean>>> call() {
                        // projectBody is read here when the request runs, so it must be set before
                        // start(REQUEST_ACTIVITY_LIST).
                        return TApplication.getServerAPI().getActivityList(projectBody);
                    }
                }, new NetCallBack<StudyListActivity, List<ActivityBean>>() {
                    @Override
                    public void callBack(StudyListActivity studyListActivity, List<ActivityBean> f) {
                        studyListActivity.onSucceed(f);
                    }
                },
                new BaseToastNetError<StudyListActivity>() {
                    // A failed list request is dropped without calling the base handler, so no
                    // error is shown and the list keeps its earlier contents.
                    @Override
                    public void call(StudyListActivity course, Throwable throwable) {
                    }
                });
        //获取学习情况
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
                    }
                }, new NetCallBack<StudyListActivity, StudyStatisticsBean>() {
                    @Override
                    public void callBack(StudyListActivity studyListActivity, StudyStatisticsBean f) {
                        studyListActivity.onLearnStatusSuccessed(f);
                    }
                },
                new BaseToastNetError<StudyListActivity>() {
                    @Override
                    public void call(StudyListActivity studyListActivity, Throwable throwable) {
                        // Statistics failures are passed to the base toast handler.
                        super.call(studyListActivity, throwable);
                    }
                });

    }

    public void getActivityList(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The body is rebuilt on each call, so every restart sends the latest type.
        projectBody = signForm(params);
        start(REQUEST_ACTIVITY_LIST);
    }


    //待开始、未开始、已完成、分享作业待批阅、待分享、待提交、已过期、评阅中、待评阅
    public String getTaskStatus(String type, String currentStatus, String beginTime) {
        // Stays null when currentStatus is empty; any non-empty status ends as a non-null string,
        // which is empty for unknown codes.
        String statusB = null;
        if (!TextUtils.isEmpty(currentStatus)) {
            if ("OVERDUE".equals(currentStatus)) {//已过期

                statusB = "已过期";
            } else if ("NOTSTARTE".equals(currentStatus)) {//未开始
                //  作业  互评作业  显示开始日期  beginTime 形如 "yyyy-MM-dd HH:mm:ss"


                if (!TextUtils.isEmpty(beginTime) && (("HOMEWORK".equals(type)) || ("REVIEWHOMEWORK".equals(type)))) {
                    // Keeps the part before the first space, so "yyyy-MM-dd HH:mm:ss" becomes
                    // "yyyy-MM-dd开始". A beginTime without a space is kept whole.
                    int space = beginTime.indexOf(" ");
                    statusB = (space < 0 ? beginTime : beginTime.substring(0, space)) + "开始";
                } else {
                    statusB = "未开始";
                }

            } else if ("ATTEND".equals(currentStatus)) {//待开始 - 单提交、待开始 - 单批阅、待开始 - 分享作业待批阅
                // Both homework types show the same action word; an ATTEND item of any other type
                // not listed gets an empty label.
                if ("HOMEWORK".equals(type) || "REVIEWHOMEWORK".equals(type)) {
                    statusB = "做作业";
                } else if ("QUESTIONNAIRE".equals(type)) {     //问卷
                    statusB = "去参与";
                } else if ("VOTE".equals(type)) {
                    statusB = "去投票";
                } else if ("EVALUATION".equals(type)) {//评价
                    statusB = "去评价";
                } else if ("INTROSPECTION".equals(type)) {//反思
                    statusB = "去提交";
                } else {
                    statusB = "";
                }
            } else if ("FINISH".equals(currentStatus)) {//已完成
                statusB = "已完成";
            } else if ("SUBMITTED".equals(currentStatus)) {//待分享  - 全部分享
                statusB = "评阅未开始";
            } else if ("REVIEWING".equals(currentStatus)) {//待批阅
                statusB = "待评阅";
            } else if ("AUDITING".equals(currentStatus) && "HOMEWORK".equals(type)) {
                // The audit codes are recognized only for HOMEWORK; for other types they fall
                // through to the empty label. These texts come from the same string resources the
                // activity compares against to color the badge.
                statusB = BaseApplication.getInstance().getResources().getString(R.string.auditing);
            } else if ("AUDITFAILTURE".equals(currentStatus) && "HOMEWORK".equals(type)) {
                statusB = BaseApplication.getInstance().getResources().getString(R.string.audit_failure);
            } else if ("REBUT".equals(currentStatus) && "HOMEWORK".equals(type)) {
                statusB = BaseApplication.getInstance().getResources().getString(R.string.rebut);
            } else {
                statusB = "";
            }
        }
        return statusB;
    }

    //获取学习情况
    public void getNetCourseLearnStatus(String itemType, String userId) {
        // Both values go into a new signed body, which the statistics factory reads once the
        // request starts.
        Map<String, String> params = new HashMap<>();
        params.put("itemType", itemType);
        params.put("userId", userId);
        learnstatusBody = signForm(params);
        start(REQUEST_GET_LEARNSTATUS);
    }

    public String getTypeTitle(String type) {
        // Returns empty for an empty type, and for any type outside the six cases, such as QA or
        // RESOURCE.
        String title = "";
        if (TextUtils.isEmpty(type)) {
            return title;
        }
        switch (type) {
            case "HOMEWORK":
                title = "作业";
                break;
            case "REVIEWHOMEWORK":
                title = "学员互评作业";
                break;
            case "EVALUATION":
                title = "评价";
                break;
            case "INTROSPECTION":
                title = "反思";
                break;
            case "VOTE":
                title = "投票";
                break;
            case "QUESTIONNAIRE":
                title = "问卷";
                break;
        }
        return title;
    }
}
