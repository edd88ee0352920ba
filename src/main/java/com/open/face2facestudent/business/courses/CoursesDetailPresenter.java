/*
 * Runs three restartable network requests for the course detail screen, each registered once in
 * onCreate with an id, a factory that reads a request-body field, and a view callback. The public
 * methods first build a signed form into that field and then call start, so the factory sends the
 * latest parameters. The detail request renders the course and feeds its activities into
 * getHomeWorkNew, which chains the new-homework request; the content request, started by a title
 * tap, opens a popup. Failures of any request go to a toast error handler.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.utils.CourseDetailPopupWindowUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesDetailPresenter extends BasePresenter<CoursesDetailActivity> {

    /**
     * These ids link each start call to the matching restartableFirst registration below, so they
     * must stay distinct.
     */
    public final int REQUEST_COURSE_DETAIL = 5;
    public final int REQUEST_COURSE_CONTENT = 6;
    public final int REQUEST_HOMEWORKSTATUS = 4;

    /**
     * Each body is assigned just before its request starts and is read by the factory only when
     * the request runs.
     */
    private FormBody professorBody;
    private FormBody detailBody;
    private FormBody homeworkNewBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_COURSE_CONTENT, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().getCourseContent(professorBody);
            }
        }, new NetCallBack<CoursesDetailActivity, CoursesBean>() {
            @Override
            public void callBack(CoursesDetailActivity coursesDetailActivity, CoursesBean professorBean) {

                // The popup is anchored to the view with id base_tv, looked up in the activity.
                CourseDetailPopupWindowUtils.showCourseDetail(coursesDetailActivity,coursesDetailActivity.findViewById(R.id.base_tv),professorBean);
            }
        }, new BaseToastNetError());


        restartableFirst(REQUEST_COURSE_DETAIL, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getCourseDetail(detailBody);
            }
        }, new NetCallBack<CoursesDetailActivity, CoursesBean>() {
            @Override
            public void callBack(CoursesDetailActivity coursesDetailActivity, CoursesBean professorBean) {
                coursesDetailActivity.showUI(professorBean);
                // The new-homework check is chained only after showUI has run, so the activity's
                // adapter exists when updateMap is later called.
                getHomeWorkNew(professorBean.getActivities());
            }
        }, new BaseToastNetError());

        //是否有新作业
        restartableFirst(REQUEST_HOMEWORKSTATUS, new Func0<Observable<OpenResponse<HashMap<String, String>>>>() {
            @Override
            public Observable<OpenResponse<HashMap<String, String>>> call() {
                return TApplication.getServerAPI().hasNewHomeWork(homeworkNewBody);
            }
        }, new NetCallBack<CoursesDetailActivity, HashMap<String, String>>() {
            @Override
            public void callBack(CoursesDetailActivity coursesDetailActivity, HashMap<String, String> map) {
                coursesDetailActivity.updateMap(map);
            }
        }, new BaseToastNetError());
    }

    /**
     * Sends the same class and course ids as getCourseDetail but fills the content body and starts
     * the content request; the activity calls it on a title tap.
     */
    public void getTemplate(CoursesBean coursesBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", coursesBean.getClazzId() + "");
        params.put("courseId", coursesBean.getIdentification() + "");
        professorBody = signForm(params);
        start(REQUEST_COURSE_CONTENT);
    }

    /**
     * Called on every resume of the activity, so each call replaces the detail body before
     * restarting the request.
     */
    public void getCourseDetail(CoursesBean coursesBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", coursesBean.getClazzId() + "");
        params.put("courseId", coursesBean.getIdentification() + "");
        detailBody = signForm(params);
        start(REQUEST_COURSE_DETAIL);
    }

    /**
     * Collects the ids of homework, vote and questionnaire activities into a comma-separated list.
     * Activities with specifyStudent "1" count only when isAttend is "1"; the others always count.
     * Example: a HOMEWORK with id 7 open to all plus a VOTE with id 9, specifyStudent "1" and
     * isAttend "0" gives "7".
     */
    public void getHomeWorkNew(List<ActivityBean> activitybeans) {
        StringBuilder activityIds = new StringBuilder();
        if (activitybeans != null) {
            for (int j = 0; j < activitybeans.size(); j++) {
                String type = activitybeans.get(j).getType();
                if ("HOMEWORK".equals(type) || "VOTE".equals(type) || "QUESTIONNAIRE".equals(type)) {//作业,投票或问卷
                    if ("1".equals(activitybeans.get(j).getSpecifyStudent())) {
                        String isAttend = activitybeans.get(j).getIsAttend();
                        // Passes only when isAttend is exactly "1".
                        if (!"0".equals(isAttend) && "1".equals(isAttend)) {
                            activityIds.append(activitybeans.get(j).getIdentification());
                            activityIds.append(",");
                        }
                    } else {
                        activityIds.append(activitybeans.get(j).getIdentification());
                        activityIds.append(",");
                    }
                }
            }
        }
        // Drops the trailing comma left by the loop, turning "7,9," into "7,9".
        if (activityIds.length() > 0) {
            activityIds.deleteCharAt(activityIds.length() - 1);
        }
        // With a null list or no matching activities, no request is sent and updateMap is not
        // called.
        if (activityIds.length() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("activityIds", activityIds.toString());
            homeworkNewBody = signForm(params);
            start(REQUEST_HOMEWORKSTATUS);
        }
    }

}
