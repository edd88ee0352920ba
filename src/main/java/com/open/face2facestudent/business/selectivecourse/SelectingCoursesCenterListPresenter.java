/*
 * Loads the elective batch list for the list screen. onCreate registers request
 * REQUEST_ACTIVITY_LIST, whose factory calls v36getSelectCourseList with projectBody when it runs.
 * A successful result is passed whole to the activity's selectingCourseRootBeanList, which builds
 * the rows. The error callback overrides call with an empty body and does not call super, so a
 * failure shows no message from here. v36getSelectCourseList fills projectBody and starts the
 * request. The activity calls it both when it is created and after each selection-success event.
 */
package com.open.face2facestudent.business.selectivecourse;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * @Desc: 选课中心列表
 */
public class SelectingCoursesCenterListPresenter extends BasePresenter<SelectingCoursesCenterListActivity> {
    private FormBody projectBody;
    public final int REQUEST_ACTIVITY_LIST = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
            restartableFirst(REQUEST_ACTIVITY_LIST, new Func0<Observable<OpenResponse<List<SelectingCourseRootBean>>>>() {
                        @Override
                        public Observable<OpenResponse<List<SelectingCourseRootBean>>> call() {
                            return TApplication.getServerAPI().v36getSelectCourseList(projectBody);
                        }
                    }, new NetCallBack<SelectingCoursesCenterListActivity, List<SelectingCourseRootBean>>() {
                        @Override
                        public void callBack(SelectingCoursesCenterListActivity view, List<SelectingCourseRootBean> selectingCourseRootBeanList) {
                            view.selectingCourseRootBeanList(selectingCourseRootBeanList);
                        }
                    },
                    new BaseToastNetError<SelectingCoursesCenterListActivity>() {
                        // The empty override skips whatever BaseToastNetError.call would do by
                        // default.
                        @Override
                        public void call(SelectingCoursesCenterListActivity selectivecourse, Throwable throwable) {
                        }
                    });
    }

    public void v36getSelectCourseList() {
        HashMap<String, String> map = new HashMap<>();
        // The parameter map is empty, so the form body contains only what signForm adds itself. A
        // new body is built for every reload.
        projectBody = signForm(map);
        start(REQUEST_ACTIVITY_LIST);
    }
}
