/*
 * Loads the online course tab: required courses, elective courses from two endpoints (one of them
 * for students), and learning statistics. onCreate registers each request under its id with
 * restartableFirst. Each public method signs a form into a field and calls start with that id, and
 * the registered factory sends that field's body, so the body must be written first. Most success
 * handlers close the loading view before passing the list or statistics to the fragment. Failures
 * go to the base toast handler, and a failed required-course load also tells the fragment.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.NetCourseBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * @describe 在线课程Presenter
 */

public class NetCoursePresenter extends CommonPresenter<NetCourseFragment>{

    /**
     * Signed form for the required-course request, written by getTabNetRequiredCourseList.
     */
    FormBody requiredBody;

    /**
     * Shared by the general and the student elective requests; each of their methods overwrites it
     * just before its own start.
     */
    FormBody optionalBody;

    /**
     * Signed form for the statistics request, carrying the item type and the user id.
     */
    FormBody learnstatusBody;

    /**
     * Request ids 1 to 4. Each is bound by exactly one restartableFirst call that runs in
     * onCreate.
     */
    public final int REQUEST_GET_REQUIREDCOURSE = 1;

    public final int REQUEST_GET_OPTIONALCOURSE = 2;

    public final int REQUEST_GET_LEARNSTATUS = 3;

    public final int REQUEST_GET_STU_OPTIONALCOURSE = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The student and teacher branches register the same endpoint, body and handlers, so both
        // app types get the same required-course behaviour.
        if (BaseApplication.getInstance().getAppSettingOption().isStudentApp()){
            //学生端获取必选课程
            restartableFirst(REQUEST_GET_REQUIREDCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {

                        @Override
                        public Observable<OpenResponse<List<NetCourseBean>>> call() {
                            return HttpMethods.getInstance().getCommonServerAPI().getTabNetRequiredCourseList(requiredBody);
                        }
                    },
                    new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                        @Override
                        public void callBack(NetCourseFragment fragment, List<NetCourseBean> netCourseBeans) {
                            DialogManager.getInstance().dismissNetLoadingView();
                            fragment.onRequiredSucceed(netCourseBeans);
                        }
                    },
                    new BaseToastNetError<NetCourseFragment>() {
                        @Override
                        public void call(NetCourseFragment netCourseFragment, Throwable throwable) {
                            // A failed required-course load gets the base error handling and also
                            // calls onRequiredFailed on the fragment; the elective and statistics
                            // failures do only the former.
                            super.call(netCourseFragment, throwable);
                            netCourseFragment.onRequiredFailed();
                        }
                    });
        }else {
            //老师端获取必选课程
            restartableFirst(REQUEST_GET_REQUIREDCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {

                        @Override
                        public Observable<OpenResponse<List<NetCourseBean>>> call() {
                            return HttpMethods.getInstance().getCommonServerAPI().
                                    getTabNetRequiredCourseList(requiredBody);
                        }
                    },
                    new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                        @Override
                        public void callBack(NetCourseFragment fragment, List<NetCourseBean> netCourseBeans) {
                            DialogManager.getInstance().dismissNetLoadingView();
                            fragment.onRequiredSucceed(netCourseBeans);
                        }
                    },
                    new BaseToastNetError<NetCourseFragment>() {
                        @Override
                        public void call(NetCourseFragment netCourseFragment, Throwable throwable) {
                            super.call(netCourseFragment, throwable);
                            netCourseFragment.onRequiredFailed();
                        }
                    });
        }

        //获取选修课程
        restartableFirst(REQUEST_GET_OPTIONALCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {

                    // Calls getTabNetOptionalCourseList. The student variant below reads the same
                    // optionalBody but calls getStuNetOptionalCourseList.
                    @Override
                    public Observable<OpenResponse<List<NetCourseBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getTabNetOptionalCourseList(optionalBody);
                    }
                },
                new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                    @Override
                    public void callBack(NetCourseFragment netCourseFragment, List<NetCourseBean> netCourseBeans) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        netCourseFragment.onOptionalSucceed(netCourseBeans);
                    }
                },
                new BaseToastNetError<NetCourseFragment>() {
                    @Override
                    public void call(NetCourseFragment netCourseFragment, Throwable throwable) {
                        super.call(netCourseFragment, throwable);
                    }
                });

        //学生端获取选修课程
        restartableFirst(REQUEST_GET_STU_OPTIONALCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {

                    @Override
                    public Observable<OpenResponse<List<NetCourseBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStuNetOptionalCourseList(optionalBody);                    }
                },
                new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                    @Override
                    public void callBack(NetCourseFragment netCourseFragment, List<NetCourseBean> netCourseBeans) {
                        // Unlike the other success handlers, the student elective result does not
                        // close the loading view.
                        netCourseFragment.onOptionalSucceed(netCourseBeans);
                    }
                },
                new BaseToastNetError<NetCourseFragment>() {
                    @Override
                    public void call(NetCourseFragment netCourseFragment, Throwable throwable) {
                        super.call(netCourseFragment, throwable);
                    }
                });

        //获取在线课程的 得分  学过 的课程数量 学习统计
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {

                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        // Statistics come from getStudyStatistics, using the item type and user id
                        // set in getNetCourseLearnStatus.
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
                    }
                },
                new NetCallBack<NetCourseFragment, StudyStatisticsBean>() {
                    @Override
                    public void callBack(NetCourseFragment netCourseFragment, StudyStatisticsBean data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        netCourseFragment.onLearnStatusSuccessed(data);
                    }
                },
                new BaseToastNetError<NetCourseFragment>() {
                    @Override
                    public void call(NetCourseFragment netCourseFragment, Throwable throwable) {
                        super.call(netCourseFragment, throwable);
                    }
                });

    }

    /**
     * Sends an empty signed form; the outcome reaches the fragment through onRequiredSucceed or
     * onRequiredFailed.
     */
    public void getTabNetRequiredCourseList(){
        HashMap<String, String> hashMap = new HashMap<>();

        requiredBody = signForm(hashMap);
        start(REQUEST_GET_REQUIREDCOURSE);
    }

    /**
     * Both elective methods send an empty signed form. They differ only in the request id, and
     * therefore in the endpoint that is called.
     */
    public void getTabNetOptionalCourseList(){
        HashMap<String, String> hashMap = new HashMap<>();

        optionalBody = signForm(hashMap);
        start(REQUEST_GET_OPTIONALCOURSE);
    }

    public void getStuNetOptionalCourseList(){

        HashMap<String, String> hashMap = new HashMap<>();

        optionalBody = signForm(hashMap);
        start(REQUEST_GET_STU_OPTIONALCOURSE);
    }


    /**
     * The item type is fixed to required online courses. The user id is the uid read from the app
     * settings at call time, so each call uses whatever uid is set at that moment.
     */
    public void getNetCourseLearnStatus(){
        BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("itemType","ONLINECOURSE_REQUIRED");
        hashMap.put("userId",settingOption.getUid());

        learnstatusBody = signForm(hashMap);
        start(REQUEST_GET_LEARNSTATUS);
    }

    /**
     * Adds nothing beyond the base presenter's cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
