/*
 * Runs three restartable network requests for the subject course list fragment: a paged course
 * search, adding an elective course, and fetching learning statistics. Each public method stores a
 * request body in a field and then calls start with the matching id. The factory registered in
 * onCreate reads that field when it runs, so the field must be set before start. Results go back
 * to the fragment through the registered callbacks, and loadMoreDefault, which this class never
 * assigns, holds the paging state for the search.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.NetCourseAdd;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.factory.resource.NetCourseBeanList;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NetCourseListPresenter extends MPresenter<NetCourseSubjectListFragment> {

    /**
     * Body for the course search, rebuilt on each getSearchNetCoursePageList call.
     */
    private MultipartBody body;

    /**
     * Signed form for adding an elective, written by addNetCourse.
     */
    private FormBody sendformBody;

    /**
     * Signed form for the statistics request, written by getNetCourseLearnStatus.
     */
    private FormBody learnstatusBody;

    /**
     * Ids that tie each start call to the request registered under that id in onCreate.
     */
    public final int REQUEST_REGIST = 5;
    public final int REQUEST_ADD_NETCOURSE = 6;
    public final int REQUEST_GET_LEARNSTATUS = 7;

    /*分页加载*/
    public OpenLoadMoreDefault<NetCourseBean> loadMoreDefault;

    /**
     * Registers the three requests once. restartableFirst binds each id to a factory, a success
     * handler and an error handler, and both handlers receive the fragment.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //在线课程列表
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<NetCourseBeanList>>>() {

                    @Override
                    public Observable<OpenResponse<NetCourseBeanList>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getSearchNetCoursePageList(body);
                    }
                },
                new NetCallBack<NetCourseSubjectListFragment, NetCourseBeanList>() {
                    @Override
                    public void callBack(NetCourseSubjectListFragment fragment, NetCourseBeanList netCourseBeans) {
                        // The paging helper is reset with fixNumAndClear before this page's
                        // content goes to loadMoreFinish, and then the fragment redraws its list.
                        // A null loadMoreDefault would throw here.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(netCourseBeans.getContent());//分页
                        fragment.updateList();
                    }
                },
                new BaseToastNetError<NetCourseSubjectListFragment>() {
                    @Override
                    public void call(NetCourseSubjectListFragment netCourseSubjectListFragment, Throwable throwable) {
                        // Search and add failures are left to the base handler alone.
                        super.call(netCourseSubjectListFragment, throwable);
                    }
                });

        //添加选修课
        restartableFirst(REQUEST_ADD_NETCOURSE, new Func0<Observable<OpenResponse<NetCourseAdd>>>() {

                    @Override
                    public Observable<OpenResponse<NetCourseAdd>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().addNetCourseSelect(sendformBody);
                    }
                },
                new NetCallBack<NetCourseSubjectListFragment, NetCourseAdd>() {
                    @Override
                    public void callBack(NetCourseSubjectListFragment fragment, NetCourseAdd netCourseAdd) {
                        fragment.addCourseFinish(netCourseAdd);
                    }
                },
                new BaseToastNetError<NetCourseSubjectListFragment>() {
                    @Override
                    public void call(NetCourseSubjectListFragment netCourseSubjectListFragment, Throwable throwable) {
                        super.call(netCourseSubjectListFragment, throwable);
                    }
                });

        //获取在线课程的 得分  学过 的课程数量 学习统计
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {

                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getNetCourseLearnStatus(learnstatusBody);
                    }
                },
                new NetCallBack<NetCourseSubjectListFragment, StudyStatisticsBean>() {
                    @Override
                    public void callBack(NetCourseSubjectListFragment netCourseFragment, StudyStatisticsBean data) {
                        // The loading view is closed on both success and failure of the statistics
                        // request; a failure shows nothing else.
                        DialogManager.getInstance().dismissNetLoadingView();
                        netCourseFragment.refreshRemaining(data);
                    }
                },
                new BaseToastNetError<NetCourseSubjectListFragment>() {
                    @Override
                    public void call(NetCourseSubjectListFragment netCourseSubjectListFragment, Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    //在线课程搜索
    public void getSearchNetCoursePageList(String schoolStageCode , String sudjectCode){
        // Paging parameters come from loadMoreDefault.pagerAble, so the fragment must assign
        // loadMoreDefault before calling this.
        MultipartBody.Builder build = getBuilder(loadMoreDefault.pagerAble);

        // Both filters are added together or not at all: ("P1", "S1") sends both, ("P1", null)
        // sends neither, and empty strings count as present.
        if (schoolStageCode!=null && sudjectCode!=null){
            build.addFormDataPart("schoolStageCode",schoolStageCode)
                    .addFormDataPart("subjectCode",sudjectCode);
        }

        // The body is stored before start so that the search factory reads this call's parameters.
        body = build.build();
        start(REQUEST_REGIST);
    }

    public void addNetCourse(String onlineCourseId){
        // Only the course id is sent; signForm turns the map into the form body.
        HashMap<String, String> map = new HashMap<>();
        map.put("onlineCourseId" , onlineCourseId);
        sendformBody = signForm(map);
        start(REQUEST_ADD_NETCOURSE);
    }

    public void getNetCourseLearnStatus(){
        // The statistics request sends an empty map through signForm.
        HashMap<String, String> map = new HashMap<>();

        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }
}
