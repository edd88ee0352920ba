/*
 * Drives the main student screen by wiring each server request to a callback that updates the
 * fragment or saved preferences. onCreate registers one restartable request per request id, and
 * each factory reads a signed form body field. Each public getter fills a parameter map, signs it
 * into that field and starts the matching id, so the field must be set before start. Loading the
 * course list stores it and then triggers the new-homework check, which builds its request from
 * that stored list. Both the default-course and course-list requests read the shared body field.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.activities.ActivitiesBean;
import com.open.face2facestudent.factory.bean.courses.CoursesBean;
import com.open.face2facestudent.helpers.OrderListHelper;
import com.open.face2facestudent.utils.CourseDetailPopupWindowUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class VersionFourMainFragmentPresenter  extends BasePresenter<VersionFourMainFragment> {
    
    /**
     * Request ids that key the restartables registered in onCreate. Each getter passes its id to
     * start, so an id has to match the one used at registration.
     */
    public final int REQUEST_COURSE = 109;
    public final int REQUEST_DEFAULT_COURSE = 110;
    public final int REQUEST_NOTICON = 111;
    public final int REQUEST_NOTICE_NEW = 103;
    public final int REQUEST_SCHEDULE = 104;
    public final int REQUEST_HOMEWORKSTATUS = 105;
    public final int REQUEST_COURSE_CONTENT = 106;
    public final int REQUEST_COURSE_DISCUSSION = 107;
    public final int REQUEST_PERSON_INTEGRAL = 1;

    /**
     * One signed form body per request, assigned by its getter just before start. The body field
     * is shared by getDefaultCourse and getCourse, and each of them overwrites it.
     */
    private FormBody scheduleBody, noticeBody, body, homeworkNewBody, professorBody, disscussionBody, personBody, notionBody;
    /**
     * Supplies the highest known orderList for the new-notice check in getNoticeNew.
     */
    private OrderListHelper helper = new OrderListHelper("noticenew");
    /**
     * Holds the last course list from the course callback. It stays null until that callback runs,
     * and while it is null getHomeWorkNew sends nothing.
     */
    private List<CoursesBean> coursesListBean;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_SCHEDULE, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                // The factory reads scheduleBody at the time the request runs, so createGroup
                // assigns it first.
                return TApplication.getServerAPI().scheduleGet(scheduleBody);
            }
        }, new NetCallBack<VersionFourMainFragment, ScheduleInfo>() {
            @Override
            public void callBack(VersionFourMainFragment v, ScheduleInfo bean) {
                // Hides the loading view before branching, so it goes away whether or not a
                // schedule came back.
                DialogManager.dismissNetLoadingView();
                if (bean == null) {
                    // A null schedule shows a short toast instead of updating the view.
                    ToastUtils.showShort("\u6682\u65e0\u9879\u76ee\u8bfe\u7a0b\u5b89\u6392\u54e6!");
                } else v.updateScheduleInfo(bean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_NOTICE_NEW, new Func0<Observable<OpenResponse<NoticeNewBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeNewBean>> call() {
                return TApplication.getServerAPI().hasNewNotice(noticeBody);
            }
        }, new NetCallBack<VersionFourMainFragment, NoticeNewBean>() {
            @Override
            public void callBack(VersionFourMainFragment v, NoticeNewBean bean) {
                // The bean goes to updatePoint as is, even if it is null.
                v.updatePoint(bean);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DEFAULT_COURSE, new Func0<Observable<OpenResponse<ActivitiesBean>>>() {
            @Override
            public Observable<OpenResponse<ActivitiesBean>> call() {
                return TApplication.getServerAPI().getDefaultCourse(body);
            }
        }, new NetCallBack<VersionFourMainFragment, ActivitiesBean>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, ActivitiesBean activitiesBean) {
                // A null result leaves the mask untouched.
                if (null != activitiesBean) {
                    versionFourMainFragment.showGvAllMask( activitiesBean);
                }
            }
        }, new BaseToastNetError<VersionFourMainFragment>() {
            @Override
            public void call(VersionFourMainFragment versionFourMainFragment, Throwable throwable) {
                // Only delegates to the default error toast.
                super.call(versionFourMainFragment, throwable);
            }
        });


        // Loads the course list, then checks the listed activities for new homework
        restartableFirst(REQUEST_COURSE, new Func0<Observable<OpenResponse<List<CoursesBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CoursesBean>>> call() {
                // Reads the shared body, which getCourse set just before starting.
                return TApplication.getServerAPI().getCourse(body);
            }
        }, new NetCallBack<VersionFourMainFragment, List<CoursesBean>>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, List<CoursesBean> coursesBean) {
                // Stores the list before calling getHomeWorkNew, because that method builds its
                // ids from coursesListBean.
                coursesListBean = coursesBean;
                versionFourMainFragment.showCoursesList(coursesBean);
                getHomeWorkNew();
            }
        },new BaseToastNetError<VersionFourMainFragment>(){
            @Override
            public void call(VersionFourMainFragment versionFourMainFragment, Throwable throwable) {
                super.call(versionFourMainFragment, throwable);
            }
        });

        restartableFirst(REQUEST_HOMEWORKSTATUS, new Func0<Observable<OpenResponse<HashMap<String, String>>>>() {
            @Override
            public Observable<OpenResponse<HashMap<String, String>>> call() {
                return TApplication.getServerAPI().hasNewHomeWork(homeworkNewBody);
            }
        }, new NetCallBack<VersionFourMainFragment, HashMap<String, String>>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, HashMap<String, String> stringStringHashMap) {
                // The map from the server is handed to the fragment unchanged.
                versionFourMainFragment.updateMap(stringStringHashMap);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_SCHEDULE, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                return TApplication.getServerAPI().scheduleGet(scheduleBody);
            }
        }, new NetCallBack<VersionFourMainFragment, ScheduleInfo>() {
            @Override
            public void callBack(VersionFourMainFragment v, ScheduleInfo bean) {
                DialogManager.dismissNetLoadingView();
                if (bean == null) {
                    ToastUtils.showShort("\u6682\u65e0\u9879\u76ee\u8bfe\u7a0b\u5b89\u6392\u54e6!");
                } else v.updateScheduleInfo(bean);
            }
        }, new BaseToastNetError());

        // Course content is shown in the course detail popup
        restartableFirst(REQUEST_COURSE_CONTENT, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().getCourseContent(professorBody);
            }
        }, new NetCallBack<VersionFourMainFragment, CoursesBean>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, CoursesBean coursesBean) {
                // Anchors the course detail popup to the base_tv view of the fragment.
                CourseDetailPopupWindowUtils.showCourseDetail(versionFourMainFragment.getActivity(), versionFourMainFragment.findViewById(R.id.base_tv), coursesBean);
            }
        }, new BaseToastNetError());

        // Stores the personal points and rank in the saved class entity
        restartableFirst(REQUEST_PERSON_INTEGRAL, new Func0<Observable<OpenResponse<RankingBean>>>() {
            @Override
            public Observable<OpenResponse<RankingBean>> call() {
                return TApplication.getServerAPI().getPersonalIntegral(personBody);
            }
        }, new NetCallBack<VersionFourMainFragment, RankingBean>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, RankingBean rankingBean) {
                // Reads the saved class entity, copies points and rank into it and saves it back.
                // If either the entity or the ranking is null, nothing is written.
                ClassEntity bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
                if (bean == null || rankingBean == null) return;
                bean.integral = rankingBean.getIntegral();
                bean.rank = rankingBean.getRank();
                PreferencesHelper.getInstance().saveBean(bean);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_COURSE_DISCUSSION, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getDiscussion(disscussionBody);
            }
        }, new NetCallBack<VersionFourMainFragment, ActivityBean>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, ActivityBean activityBean) {
                // A null activity leaves the discussion IM id unset.
                if (activityBean != null)
                    versionFourMainFragment.setDiscussionIMID(activityBean.getImId());
            }
        }, new BaseToastNetError<VersionFourMainFragment>() {
            @Override
            public void call(VersionFourMainFragment versionFourMainFragment, Throwable throwable) {
                super.call(versionFourMainFragment, throwable);
            }
        });

        restartableFirst(REQUEST_NOTICON, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getNotification(notionBody);
            }
        }, new NetCallBack<VersionFourMainFragment, String>() {
            @Override
            public void callBack(VersionFourMainFragment versionFourMainFragment, String s) {
                // The string goes to showNotification unchanged.
                versionFourMainFragment.showNotification(s);
            }
        }, new BaseToastNetError<VersionFourMainFragment>() {
            @Override
            public void call(VersionFourMainFragment versionFourMainFragment, Throwable throwable) {
                // errors of the notification request are ignored silently
            }
        });
    }

    public void createGroup() {
        // Signs without parameters, passing null rather than an empty map.
        scheduleBody = signForm(null);
        start(REQUEST_SCHEDULE);
    }

    public void getNoticeNew() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the highest order number the helper holds, so the server can compare it with newer
        // notices.
        params.put("orderList", String.valueOf(helper.getMaxOrderList()));
        noticeBody = signForm(params);
        start(REQUEST_NOTICE_NEW);
    }
    public void getNotification() {
        HashMap<String, String> params = new HashMap<>();
        // The map stays empty, so only what signForm adds goes into the form.
        notionBody = signForm(params);
        start(REQUEST_NOTICON);
    }

    public void getDefaultCourse() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the class id from the application instance into
        // text.
        params.put("clazzId", "" + TApplication.getInstance().clazzId);
        body = signForm(params);
        start(REQUEST_DEFAULT_COURSE);
    }
    public void getCourse() {
        HashMap<String, String> params = new HashMap<>();
        // Overwrites the shared body with an empty signed form. A default-course request started
        // afterwards would therefore read this body.
        body = signForm(params);
        start(REQUEST_COURSE);
    }

    /**
     * Collects ids of homework, vote and questionnaire activities across all stored courses into a
     * comma-separated list. An activity with specifyStudent "1" is added only when isAttend is
     * "1", and any other specifyStudent value is always added. Example: HOMEWORK id 7 with
     * specifyStudent "1" and isAttend "1", VOTE id 9 with specifyStudent "0", and an activity of
     * another type with id 4 give "7,9,". The trailing comma is then dropped, which leaves "7,9".
     */
    public void getHomeWorkNew() {
        StringBuilder activityIds = new StringBuilder();
        // Returns before any request if no course list has loaded yet.
        if (coursesListBean == null) return;
        for (int index = 0; index < coursesListBean.size(); index++) {
            List<ActivityBean> activitybeans = coursesListBean.get(index).getActivities();
            // Courses without an activity list are skipped.
            if (activitybeans != null) {
                for (int i = 0; i < activitybeans.size(); i++) {
                    String type = activitybeans.get(i).getType();
                    if ("HOMEWORK".equals(type) || "VOTE".equals(type) || "QUESTIONNAIRE".equals(type)) {
                        if ("1".equals(activitybeans.get(i).getSpecifyStudent()) ) {
                            String isAttend = activitybeans.get(i).getIsAttend();
                            if (!"0".equals(isAttend) && "1".equals(isAttend)) {
                                activityIds.append(activitybeans.get(i).getIdentification());
                                activityIds.append(",");
                            }
                        } else {
                            activityIds.append(activitybeans.get(i).getIdentification());
                            activityIds.append(",");
                        }
                    }
                }
            }
        }
        // Removes the trailing comma added after the last id.
        if (activityIds.length() > 0)
            activityIds.deleteCharAt(activityIds.length() - 1);
        // If no activity qualified, no homework-status request is sent.
        if (activityIds.length() > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("activityIds", activityIds.toString());
            homeworkNewBody = signForm(hashMap);
            start(REQUEST_HOMEWORKSTATUS);
        }
    }

    /**
     * Requests the content of the given course for the course detail popup.
     *
     * @param coursesBean the selected course
     */
    public void getTemplate(CoursesBean coursesBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", "" + coursesBean.getClazzId());
        params.put("courseId", "" + coursesBean.getIdentification());
        // Each value is converted to text by concatenation with an empty string before signing.
        professorBody = signForm(params);
        start(REQUEST_COURSE_CONTENT);
    }

    /**
     * Requests the discussion of the current class.
     */
    public void getClazzDiscuss() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", "" + TApplication.getInstance().clazzId);
        disscussionBody = signForm(params);
        start(REQUEST_COURSE_DISCUSSION);
    }

    public void getPersonIntegral() {
        HashMap<String, String> params = new HashMap<>();
        // The user id of the application instance is sent as the identification parameter.
        params.put("identification", "" + TApplication.getInstance().userId);
        personBody = signForm(params);
        start(REQUEST_PERSON_INTEGRAL);
    }
}
