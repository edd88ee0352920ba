/*
 * Loads the user's courses, deletes a course by id, and asks whether a course selection exists,
 * each as a restartable network request whose result goes to CourseMainActivity. The course list
 * response becomes a calendar model. hanlderCourse groups courses under yyyy-MM-dd day keys and
 * spreads MULTI courses over every day of their span. It then gives the activity the first and
 * last course day, the day to select and the map. The formBody and body fields are shared request
 * state: each public trigger assigns its field before calling start, because the request factories
 * read it only when they run.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func0;

public class CourseMainPresenter extends CommonPresenter<CourseMainActivity> {
    /**
     * Request ids registered with restartableFirst in onCreate and passed to start; each id is
     * bound to one request factory and its callbacks.
     */
    public final int REQUEST_REGIST = 1;
    public final int REQUEST_DELETE = 2;
    private final int REQUEST_SELECTCOUNT = 3;
    /**
     * Signed form shared by the course list and selection-check requests; whichever of
     * getAllCourse or isExistSelectCourse ran last decides what a restarted request sends.
     */
    private FormBody formBody;
    /**
     * Multipart body for the delete request, rebuilt by deleteCourses for each course id.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The list callback does its work in callBackResponse rather than the empty callBack,
        // because it also needs the server time carried on the response.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<CoursesBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CoursesBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().get36CourseList(formBody);
            }
        }, new NetCallBack<CourseMainActivity, List<CoursesBean>>() {
            @Override
            public void callBack(CourseMainActivity activity, List<CoursesBean> coursesBeans) {

            }

            @Override
            public void callBackResponse(CourseMainActivity activity, OpenResponse<List<CoursesBean>> mOpenResponse) {
                // The server time is passed along so the selected day follows the server clock
                // rather than the device clock whenever it parses.
                String time = mOpenResponse.getTime();
                hanlderCourse(activity, mOpenResponse.getData(), time);
            }
        }, new BaseToastNetError<CourseMainActivity>() {
            @Override
            public void call(CourseMainActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });

        // Deletion only tells the activity to refresh; the response body is not read.
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteCourses(body);
            }
        }, new NetCompleteBack<CourseMainActivity>() {

            @Override
            public void onComplete(CourseMainActivity activity, OpenResponse openResponse) {
                activity.deleteCourseUpdateView();
            }
        }, new BaseToastNetError());


        // The selection check forwards the server's string unchanged to the activity.
        restartableFirst(REQUEST_SELECTCOUNT, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().isExistSelectCourse(formBody);
            }
        }, new NetCallBack<CourseMainActivity, String>() {
            @Override
            public void callBack(CourseMainActivity activity, String selectCount) {
                activity.existSelectCourseResult(selectCount);
            }
        }, new BaseToastNetError<CourseMainActivity>() {
            @Override
            public void call(CourseMainActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }

    /**
     * Pushes the raw list to the activity, then derives the calendar bounds and the day to select.
     * current starts as device time and is replaced by the response time read as epoch
     * milliseconds; a time that is not a number is logged and ignored. A null or empty list falls
     * through to the whole current month with an empty map.
     */
    private void hanlderCourse(CourseMainActivity mActivity, List<CoursesBean> mCourseBean, String time) {
        mActivity.setmCourseList(mCourseBean);
        DateTime current = new DateTime();
            if (!TextUtils.isEmpty(time)) {
                try {
                    current = new DateTime(Long.parseLong(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hashtable has no defined key order, so the first and last days are found below by
            // scanning every key rather than by position.
            Map<String, List<CoursesBean>> mCourseSignin = new Hashtable<>();

        if (mCourseBean != null && !mCourseBean.isEmpty()) {
            for (CoursesBean coursesBean : mCourseBean) {
                addCourse(coursesBean, mCourseSignin);
            }

            // Both bounds start from the first course's date and the scan widens them to the
            // earliest and latest day keys; each key parses back to midnight of its day.
            DateTime selecteDateTime = new DateTime(mCourseBean.get(0).courseDate);
            DateTime lastPastDateTime = new DateTime(mCourseBean.get(0).courseDate);
            for (String s : mCourseSignin.keySet()) {
                DateTime key = new DateTime(s);
                if (key.isBefore(selecteDateTime)) {
                    selecteDateTime = key;
                }
                if (key.isAfter(lastPastDateTime)) {
                    lastPastDateTime = key;
                }
            }
            // Branch order matters: when now is before the last course day the next day is
            // selected; on the first or last course day itself now is kept; the walk back runs
            // only when now is past the last course day.
            if (current.isBefore(lastPastDateTime)) {
                current = current.plusDays(1);
            } else if (dateTime2Str(current).equals(dateTime2Str(lastPastDateTime)) || dateTime2Str(current).equals(dateTime2Str(selecteDateTime))) {

            } else if (current.isAfter(selecteDateTime)) {
                // Steps back one day at a time until a day holding courses. Example: courses on
                // days 4 and 10, now day 15, selection lands on day 10. The equals test compares
                // calendar days only; reaching the first bound selects it.
                do {
                    if (dateTime2Str(current).equals(dateTime2Str(selecteDateTime))) {
                        current = selecteDateTime;
                        break;
                    }
                    current = current.minusDays(1);
                    if (mCourseSignin.get(dateTime2Str(current)) != null) {
                        break;
                    }
                } while (true);
            }

            // Both bounds and the selection are passed as yyyy-MM-dd strings together with the day
            // map.
            mActivity.setDateOver(dateTime2Str(selecteDateTime), dateTime2Str(lastPastDateTime), dateTime2Str(current), mCourseSignin);
        } else {
            // Without courses the calendar range is the current month, from day 1 to the last day
            // given by CalendarUtils.getLastDay.
            DateTime selecteDateTime = current.withDayOfMonth(1);
            DateTime lastPastDateTime = current.withDayOfMonth(CalendarUtils.getLastDay(current));
            mActivity.setDateOver(dateTime2Str(selecteDateTime), dateTime2Str(lastPastDateTime), dateTime2Str(current), mCourseSignin);
        }
    }

    /**
     * Adds one course to the day map. A MULTI course is entered under every day from courseDate
     * through endDate inclusive. A span from day 3 to day 5 adds day 3 and day 4 inside the loop,
     * reaches day 5 and breaks, then adds day 5 after the loop, giving three entries. Equal dates
     * give one entry; an end before the start or a missing date gives none.
     */
    private void addCourse(CoursesBean coursesBean, Map<String, List<CoursesBean>> coursesBeans) {
        if ("MULTI".equals(coursesBean.getType())) {
            //多天程课程策
            String courseDate = coursesBean.courseDate;
            String endDate = coursesBean.getEndDate();
            if (!TextUtils.isEmpty(courseDate) && !TextUtils.isEmpty(endDate)) {
                DateTime currentDate = new DateTime(courseDate).withTimeAtStartOfDay();
                DateTime endDateDateTime = new DateTime(endDate).withTimeAtStartOfDay();
                if (currentDate.isBefore(endDateDateTime)) {
                    // The loop only stops when stepping lands exactly on endDateDateTime, so both
                    // dates are taken at the start of their day.
                    do {
                        addCourseToMap(coursesBeans, currentDate, coursesBean);
                        //  add 1
                        currentDate = currentDate.plusDays(1);
                        if (currentDate.equals(endDateDateTime)) {
                            break;
                        }
                    } while (true);
                    addCourseToMap(coursesBeans, currentDate, coursesBean);
                } else if (currentDate.equals(endDateDateTime)) {
                    addCourseToMap(coursesBeans, currentDate, coursesBean);
                }
            }
        } else {
            // Other types use courseDate alone; the day-string key drops the time part, so no
            // start-of-day cut is needed.
            String courseDate = coursesBean.courseDate;
            if (!TextUtils.isEmpty(courseDate)) {
                addCourseToMap(coursesBeans, new DateTime(courseDate), coursesBean);//默认走课程的逻辑
            }
        }
    }

    /**
     * Builds a fresh map holding only this course's days, with the same expansion rules as the
     * full list.
     */
    public Map<String, List<CoursesBean>> addNewCourse(CoursesBean coursesBean) {
        Map<String, List<CoursesBean>> coursesBeans = new Hashtable<>();
        addCourse(coursesBean, coursesBeans);
        return coursesBeans;
    }

    /**
     * Gets or creates the list for the day; a second course on a day already used is appended, so
     * each list keeps insertion order.
     */
    private void addCourseToMap(Map<String, List<CoursesBean>> map, DateTime key, CoursesBean coursesBean) {
        List<CoursesBean> coursesBeans = map.get(dateTime2Str(key));
        if (coursesBeans == null) {
            coursesBeans = new ArrayList<>();
            map.put(dateTime2Str(key), coursesBeans);
        }
        coursesBeans.add(coursesBean);
    }

    /**
     * Formats in the DateTime's own zone; the result serves both as the map key and as the value
     * compared in same-day tests.
     */
    private String dateTime2Str(DateTime dateTime) {
        return dateTime.toString("yyyy-MM-dd");
    }


    public void getAllCourse() {
        // signForm(null) signs a form with no extra fields; it must be stored before start because
        // the request factory reads the field.
        formBody = signForm(null);
        start(REQUEST_REGIST);
    }

    public void deleteCourses(String courseId) {
        // getBuilder comes from the base presenter; the course id is added as a multipart form
        // field.
        final MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_DELETE);
    }

    public void isExistSelectCourse() {
        // Reuses the formBody field, replacing any body set by getAllCourse.
        formBody = signForm(null);
        start(REQUEST_SELECTCOUNT);
    }

}
