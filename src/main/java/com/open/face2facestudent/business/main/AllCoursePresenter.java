/*
 * Loads the class's course list and regroups it by date for AllCourseActivity. getAllCourse stores
 * the scroll flag, signs clazzId into body and starts REQUEST_DEFAULT_COURSE. The factory
 * registered in onCreate posts that body. The success callback builds the date groups in reply
 * order, hands them with the flag to showUI, then feeds the load-more container. Errors go to
 * BaseToastNetError.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class AllCoursePresenter extends BasePresenter<AllCourseActivity> {

    public final int REQUEST_DEFAULT_COURSE = 2;
    public OpenLoadMoreDefault<CoursesBean> loadMoreDefault;
    private FormBody body;
    /**
     * The flag is read by the reply callback, so it holds whatever the latest getAllCourse call
     * stored.
     */
    private boolean position;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DEFAULT_COURSE, new Func0<Observable<OpenResponse<List<CoursesBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CoursesBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().get36CourseList(body);
            }
        }, new NetCallBack<AllCourseActivity, List<CoursesBean>>() {
            @Override
            public void callBack(AllCourseActivity v, List<CoursesBean> coursesBeanLists) {
                // A null reply leaves both the view and the container untouched.
                if (coursesBeanLists == null) {
                    return;
                }
                ArrayList<List<CoursesBean>> all = new ArrayList<>();
                // The map finds an existing group by date, while the list keeps groups in
                // first-appearance order. Dates X, Y, X give [X: first, third] then [Y: second].
                HashMap<String, List<CoursesBean>> dateMap = new HashMap<>();
                List<CoursesBean> tempList;
                for (CoursesBean coursesBean : coursesBeanLists) {
                    // A missing courseDate falls back to the text of createDate before its first
                    // space. The result is written back into the bean, so the activity compares
                    // the same value.
                    coursesBean.courseDate = TextUtils.isEmpty(coursesBean.courseDate) ? coursesBean.getCreateDate().split(" ")[0] : coursesBean.courseDate;
                    if ((tempList = dateMap.get(coursesBean.courseDate)) == null) {
                        tempList = new ArrayList<>();
                        tempList.add(coursesBean);
                        all.add(tempList);
                        dateMap.put(coursesBean.courseDate + "", tempList);
                    } else {
                        tempList.add(coursesBean);
                    }
                }
                v.showUI(all, position);
                loadMoreDefault.fixNumAndClear();
                // The container receives the reply itself when it is empty, and otherwise only the
                // reply's first course.
                loadMoreDefault.loadMoreFinish(EmptyUtil.isEmpty(coursesBeanLists) ? coursesBeanLists : coursesBeanLists.subList(0, 1));
            }
        }, new BaseToastNetError<AllCourseActivity>() {
            @Override
            public void call(AllCourseActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }

    public void getAllCourse(boolean position) {
        this.position = position;
        //获取全部课程
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clazzId", TApplication.getInstance().clazzId + "");
        this.body = signForm(hashMap);
        start(REQUEST_DEFAULT_COURSE);
    }
}
