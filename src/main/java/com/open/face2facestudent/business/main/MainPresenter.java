/*
 * Issues the home screen's four network requests and feeds each result back to MainFragment. Each
 * request is registered once in onCreate under its own id, together with a factory that reads a
 * body field, a success callback and an error handler. The public methods build that body first
 * and then call start with the id, so the factory picks up the body just prepared. A course-list
 * success stores the list and chains into the homework-status request, whose form lists the ids of
 * qualifying activities. The notice and schedule requests stand alone.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MainPresenter extends BasePresenter<MainFragment> {
    private final String TAG = getClass().getSimpleName();
    /**
     * These request ids are passed to restartableFirst and start; each must stay distinct so the
     * callbacks are not mixed.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_NOTICE_NEW = 3;
    public final int REQUEST_SCHEDULE = 4;
    public final int REQUEST_HOMEWORKSTATUS = 5;
    private MultipartBody body;
    private FormBody noticeBody;
    private FormBody scheduleBody;
    private FormBody homeworkNewBody;
    /**
     * Holds the last course list received, kept so getHomeWorkNew can scan its activities.
     */
    private CoursesListBean coursesListBean;

    private OrderListHelper helper;

    public MainPresenter() {
        // The helper's getMaxOrderList value is what getNoticeNew sends as orderList.
        helper = new OrderListHelper("noticenew");
    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(
                REQUEST_REGIST,
                new Func0<Observable<OpenResponse<CoursesListBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesListBean>> call() {
                        // The body is read when the request runs, so getCoursesList must assign it
                        // before calling start.
                        return TApplication.getServerAPI().getCoursesList(body);
                    }
                },
                new NetCallBack<MainFragment, CoursesListBean>() {
                    @Override
                    public void callBack(MainFragment view, CoursesListBean coursesListBean) {
                        // A null result is ignored, leaving the screen as it was. Otherwise each
                        // course orders its activities before the list is stored, shown and
                        // scanned for homework status.
                        if (coursesListBean != null) {
                            for (int i = 0; i < coursesListBean.getCourses().size(); i++) {
                                coursesListBean.getCourses().get(i).orderActivityBean();
                            }
                            MainPresenter.this.coursesListBean = coursesListBean;
                            view.showCoursesList(coursesListBean);
                            getHomeWorkNew();
                        }
                    }
                }, new BaseToastNetError<MainFragment>() {
                    @Override
                    public void call(MainFragment mainFragment, Throwable throwable) {
                        super.call(mainFragment, throwable);
                    }
                });
        restartableFirst(
                REQUEST_NOTICE_NEW,
                new Func0<Observable<OpenResponse<NoticeNewBean>>>() {
                    @Override
                    public Observable<OpenResponse<NoticeNewBean>> call() {
                        return TApplication.getServerAPI().hasNewNotice(noticeBody);
                    }
                },
                new NetCallBack<MainFragment, NoticeNewBean>() {
                    @Override
                    public void callBack(MainFragment view, NoticeNewBean noticeNewBean) {
                        // The result, null or not, goes straight to updatePoint, which hides the
                        // dot for null.
                        view.updatePoint(noticeNewBean);
                    }
                }, new BaseToastNetError()
        );
        restartableFirst(
                REQUEST_SCHEDULE,
                new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
                    @Override
                    public Observable<OpenResponse<ScheduleInfo>> call() {
                        return TApplication.getServerAPI().scheduleGet(scheduleBody);
                    }
                },
                new NetCallBack<MainFragment, ScheduleInfo>() {
                    @Override
                    public void callBack(MainFragment view, ScheduleInfo scheduleInfo) {
                        // The loading dialog opened by the schedule button is closed before either
                        // outcome; a null schedule only shows a toast.
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (scheduleInfo == null) {
                            ToastUtils.showShort("暂无项目课程安排哦!");
                        } else {
                            view.updateScheduleInfo(scheduleInfo);
                        }
                    }
                }, new BaseToastNetError());
        restartableFirst(
                REQUEST_HOMEWORKSTATUS,
                new Func0<Observable<OpenResponse<HashMap<String, String>>>>() {
                    @Override
                    public Observable<OpenResponse<HashMap<String, String>>> call() {
                        return TApplication.getServerAPI().hasNewHomeWork(homeworkNewBody);
                    }
                },
                new NetCallBack<MainFragment, HashMap<String, String>>() {
                    @Override
                    public void callBack(MainFragment view, HashMap<String, String> map) {
                        // The map is passed on unchanged; errors go to the toast handler instead.
                        view.updateMap(map);
                    }
                }, new BaseToastNetError());
    }

    /**
     * Collects the ids of HOMEWORK, EVALUATION and INTROSPECTION activities across all courses. It
     * keeps those with a specifyStudent value other than 1, and among those set to 1 only the ones
     * whose isAttend is 1. It relies on coursesListBean already being stored, which the course
     * callback does just before calling it.
     */
    public void getHomeWorkNew() {
        StringBuilder activityIds = new StringBuilder();
        for (int i = 0; i < coursesListBean.getCourses().size(); i++) {
            List<ActivityBean> activitybeans = coursesListBean.getCourses().get(i).getActivities();
            if (activitybeans != null) {
                for (int j = 0; j < activitybeans.size(); j++) {
                    String type = activitybeans.get(j).getType();
                    if ("HOMEWORK".equals(type) || "EVALUATION".equals(type) || "INTROSPECTION".equals(type)) {
                        if ("1".equals(activitybeans.get(j).getSpecifyStudent())) {
                            String isAttend = activitybeans.get(j).getIsAttend();
                            // Activities set to 1 whose isAttend is 0, or any other value,
                            // contribute no id.
                            if ("0".equals(isAttend)) {

                            } else if ("1".equals(isAttend)) {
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

        }
        // Drops the trailing comma: for qualifying ids a and b the builder holds "a,b," and
        // becomes "a,b".
        if (activityIds.length() > 0) {
            activityIds.deleteCharAt(activityIds.length() - 1);
        }

        // With no qualifying activity nothing is requested, and the adapter keeps its previous
        // homework map.
        if (activityIds.length() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("activityIds", activityIds.toString());
            homeworkNewBody = signForm(params);
            start(REQUEST_HOMEWORKSTATUS);
        }
    }

    /**
     * 发起课程请求
     */
    public void getCoursesList() {
        // The course request carries only what getBuilder supplies; no extra parameters are added
        // here.
        MultipartBody.Builder builder = getBuilder();
        body = builder.build();
        start(REQUEST_REGIST);
    }

    public void getNoticeNew() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderList", String.valueOf(helper.getMaxOrderList()));
        noticeBody = signForm(params);
        start(REQUEST_NOTICE_NEW);
    }

    public void createGroup() {
        // The schedule form is signed with no parameters of its own.
        scheduleBody = signForm(null);
        start(REQUEST_SCHEDULE);

    }

}
