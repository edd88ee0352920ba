/*
 * Runs the network calls behind the course-task screen. Each public request method builds a signed
 * form from its parameters, stores it in a field and starts a restartable request registered in
 * onCreate under a numeric id. The registered factory reads that field only when the request runs,
 * so the field must be set before start, and a later call overwrites it. Results go back to
 * CoursesTaskActivity: activity lists to handlerDataList, a resource address to setUrl, and list
 * failures to onFailed. getTaskStatus turns a task's type and status codes into the label the view
 * shows.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesTaskPresenter extends BasePresenter<CoursesTaskActivity> {
    /**
     * Request ids, each registered once in onCreate and started by one public method below; the
     * four values are distinct, so each id maps to exactly one factory and callback pair.
     */
    public final int REQUEST_COURSE_ACTIVITY = 6;
    public final int REQUEST_PROJECT_TASK = 7;
    public final int REQUEST_RESURL = 4;
    public final int REQUEST_RESVIEW = 3;

    /**
     * One signed body per request. The public methods write it just before start, and the matching
     * factory in onCreate reads it when the request runs.
     */
    private FormBody body, projectBody, addressBody, resBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取课程下活动列表
        restartableFirst(REQUEST_COURSE_ACTIVITY,
                new Func0<Observable<OpenResponse<CoursesTaskBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesTaskBean>> call() {
                        // Reads body at request time, so it carries the course id most recently
                        // signed by getCourseActivityList.
                        return TApplication.getServerAPI().getCourseActivityList(body);
                    }
                },
                new NetCallBack<CoursesTaskActivity, CoursesTaskBean>() {
                    @Override
                    public void callBack(CoursesTaskActivity view, CoursesTaskBean data) {
                        view.handlerDataList(data);
                    }
                },
                new BaseToastNetError<CoursesTaskActivity>() {
                    @Override
                    public void call(CoursesTaskActivity view, Throwable throwable) {
                        view.onFailed();
                    }
                }
        );
        //项目任务
        restartableFirst(REQUEST_PROJECT_TASK,
                new Func0<Observable<OpenResponse<CoursesTaskBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesTaskBean>> call() {
                        // projectBody is signed from an empty parameter map in getProjectTaskList,
                        // so no course id is sent. The result goes to the same handlerDataList as
                        // the course list.
                        return TApplication.getServerAPI().defaultCourseActivityList(projectBody);
                    }
                },
                new NetCallBack<CoursesTaskActivity, CoursesTaskBean>() {
                    @Override
                    public void callBack(CoursesTaskActivity view, CoursesTaskBean data) {
                        view.handlerDataList(data);
                    }
                },
                new BaseToastNetError<CoursesTaskActivity>() {
                    @Override
                    public void call(CoursesTaskActivity view, Throwable throwable) {
                        // Unlike the course-list failure path, this one also closes the
                        // DialogManager loading view before reporting onFailed.
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.onFailed();
                    }
                }
        );

        //课程活动查看地址
        restartableFirst(REQUEST_RESURL,
                new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceUrlBean>> call() {
                        return TApplication.getServerAPI().getResourceAddress(addressBody);
                    }
                },
                new NetCallBack<CoursesTaskActivity, ResourceUrlBean>() {
                    @Override
                    public void callBack(CoursesTaskActivity view, ResourceUrlBean data) {
                        // A null payload leaves the view's URL untouched instead of passing null
                        // to setUrl.
                        if (data != null)
                            view.setUrl(data.getUrl());
                    }
                },
                new BaseToastNetError<CoursesTaskActivity>() {
                    @Override
                    public void call(CoursesTaskActivity view, Throwable throwable) {
                        // Only the base error handling runs here; the view gets no separate
                        // failure callback for an address request.
                        super.call(view, throwable);
                    }
                }
        );

        //资源查看记录
        restartableFirst(REQUEST_RESVIEW,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // Records a resource view. The completion callback is empty, so success
                        // changes nothing on screen, and errors fall to a plain BaseToastNetError.
                        return TApplication.getServerAPI().resourceview(resBody);
                    }
                },
                new NetCompleteBack<CoursesTaskActivity>() {
                    @Override
                    public void onComplete(CoursesTaskActivity view, OpenResponse data) {

                    }
                },
                new BaseToastNetError());
    }

    /**
     *获取课程活动列表/获取任务列表
     * @param courseId
     */
    public void getCourseActivityList(String courseId) {
        // The form has one entry, courseId, and is stored in body before start because the
        // registered factory reads body when it runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        body = signForm(params);
        start(REQUEST_COURSE_ACTIVITY);
    }

    public void getProjectTaskList() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map still goes through signForm, so whatever signing adds is the whole request
        // body.
        projectBody = signForm(params);
        start(REQUEST_PROJECT_TASK);
    }


    /**
     * Flattens the per-type task lists into one list in a fixed order: homework, vote,
     * questionnaire, photo wall, discuss, resource. Returns null for null data or when every count
     * is zero. Each loop pass adds at most one type's whole list, and a flag stops any type from
     * being added twice. Passes after every non-empty type has been added do nothing.
     */
    private List<ActivityBean> getPackActivityList(CoursesTaskBean data) {
        List<ActivityBean> list = null;
        if (data != null) {
            int hwCount = data.getHOMEWORK() != null ? data.getHOMEWORK().size() : 0;
            int qnCount = data.getQUESTIONNAIRE() != null ? data.getQUESTIONNAIRE().size() : 0;
            int vtCount = data.getVOTE() != null ? data.getVOTE().size() : 0;
            int phtCount = data.getPHOTOWALL() != null ? data.getPHOTOWALL().size() : 0;
            int dscCount = data.getDISCUSS() != null ? data.getDISCUSS().size() : 0;
            int rscCount = data.getRESOURCE() != null ? data.getRESOURCE().size() : 0;
            int count = hwCount + qnCount + vtCount + vtCount + phtCount + dscCount + rscCount;
            if (count == 0) {
                return null;
            }
            list = new ArrayList<>();
            boolean addHw = false, addQn = false, addVt = false, addPht = false, addDsc = false, addRsc = false;
            // Example: 2 homework, 0 vote, 1 resource gives count 3. Pass 0 adds both homework
            // items, pass 1 adds the resource, and pass 2 matches no branch, leaving a 3-item
            // list.
            for (int i = 0; i < count; i++) {
                CoursesTaskBean mData = new CoursesTaskBean();
                if (hwCount > 0 && !addHw) {
                    mData.setTaskList(data.getHOMEWORK());
                    list.addAll(data.getHOMEWORK());
                    addHw = true;
                } else if (vtCount > 0 && !addVt) {
                    mData.setTaskList(data.getVOTE());
                    list.addAll(data.getVOTE());
                    addVt = true;
                } else if (qnCount > 0 && !addQn) {
                    mData.setTaskList(data.getQUESTIONNAIRE());
                    list.addAll(data.getQUESTIONNAIRE());
                    addQn = true;
                } else if (phtCount > 0 && !addPht) {
                    mData.setTaskList(data.getPHOTOWALL());
                    list.addAll(data.getPHOTOWALL());
                    addPht = true;
                } else if (dscCount > 0 && !addDsc) {
                    mData.setTaskList(data.getDISCUSS());
                    list.addAll(data.getDISCUSS());
                    addDsc = true;
                } else if (rscCount > 0 && !addRsc) {
                    mData.setTaskList(data.getRESOURCE());
                    list.addAll(data.getRESOURCE());
                    addRsc = true;
                }
            }
        }
        return list;
    }


    /**
     * Returns null for an empty status. OVERDUE, NOTSTARTE and FINISH give fixed labels. ATTEND
     * gives a type-specific action label only for HOMEWORK, QUESTIONNAIRE or VOTE. Any other type
     * under ATTEND, or any unknown status, returns the empty string; for example, type PHOTOWALL
     * with status ATTEND yields "".
     */
    public String getTaskStatus(String type, String status) {
        if (!TextUtils.isEmpty(status)) {
            String state = "";
            if ("OVERDUE".equals(status)) {    //已过期
                state = "已过期";
            } else if ("NOTSTARTE".equals(status)) {   //未开始
                state = "未开始";
            } else if ("ATTEND".equals(status)) {  //参与
                if ("HOMEWORK".equals(type)) {
                    return "做作业";
                } else if ("QUESTIONNAIRE".equals(type)) {
                    return "去参与";
                } else if ("VOTE".equals(type)) {
                    return "去投票";
                }
            } else if ("FINISH".equals(status)) {
                return "已完成";
            }
            return state;
        } else {
            return null;
        }
    }

    /**
     * 获取资源+活动的网络地址
     *
     * @param id  资源id或者活动id
     */
    public void getResourceAddress(String id) {
        // The form is stored in addressBody before start, for the same reason as body; the
        // returned URL reaches the view through setUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        addressBody = signForm(params);
        start(REQUEST_RESURL);
    }

    public void resView(long id) {
        // The long id is sent as its decimal string, so 42 becomes "42".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        resBody = signForm(params);
        start(REQUEST_RESVIEW);
    }
}
