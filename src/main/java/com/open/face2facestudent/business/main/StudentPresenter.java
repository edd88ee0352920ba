/*
 * Drives the student home screen: each server request is registered in onCreate under an integer
 * id, and a public method builds a signed form into a field and calls start with that id, so the
 * registered factory reads the field when it runs. Results go back to StudentFragment, except
 * personal points, which update the saved class entity. The first home response that carries a
 * server time starts a background scan of locally cached exam answers whose stored time is earlier
 * than that time. Matching answers are queued and then sent one at a time. mergeListData and
 * defaultListData turn home data into display rows.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.HaveNewClazzBean;
import com.open.face2facestudent.helpers.OrderListHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public class StudentPresenter extends BasePresenter<StudentFragment> {
    private String TAG = getClass().getSimpleName();
    /**
     * Signed form shared by the index, latest-undone and new-class requests; each of their public
     * methods overwrites it, so a factory sends whichever form was assigned last before it runs.
     */
    private FormBody body;
    private FormBody personBody;
    /**
     * Request ids passed to start; getNotification, getStudentIndex, getLatestUndone and
     * getCheckClazz pass the literal numbers 111, 108, 109 and 110, which equal these constants.
     */
    public final int REQUEST_NOTICON = 111;
    public final int REQUEST_STUDENT_INDEX = 108;
    public final int REQUEST_STUDENT_UNDONE = 109;
    public final int REQUEST_STUDENT_CHECK = 110;
    public final int REQUEST_QUERT_LIVINGSTATUS = 112;
    public final int REQUEST_COURSE_DETAIL = 113;
    private final int REQUEST_ROOM_STATUS = 116;
    private final int SUBMIT_ACTIVITY_LIST = 117;
    /**
     * Set true after the first successful home data callback and never cleared here; read through
     * isLoad().
     */
    private boolean isLoad;
    /**
     * Room code remembered by getRoomStatus so the room status callback can pass it to the
     * fragment together with the returned status.
     */
    private String roomCode;
    private OrderListHelper helper = new OrderListHelper("noticenew");
    private FormBody courseDetailBody;
    /**
     * Guards the unsent-exam scan so it starts at most once per presenter, on the first home
     * response with a non-empty time.
     */
    private boolean isFirstLoad = true;
    public final int REQUEST_PERSON_INTEGRAL = 1;
    /**
     * Form of the exam submission currently in flight; the SUBMIT_ACTIVITY_LIST factory reads it,
     * and only submitNextExam assigns it.
     */
    private FormBody examSubmitFormBody;
    /**
     * Forms waiting to be sent; filled from the background scan thread and drained on the main
     * thread, so every access locks the list itself.
     */
    private final List<FormBody> pendingExamBodies = new ArrayList<>();
    private FormBody noticeBody;
    private FormBody notionBody;
    private String courseId;
    /**
     * Server time text from the latest home response; the scan parses it as a number and compares
     * it with each stored submit time.
     */
    private String mServceTime;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取个人积分
        restartableFirst(REQUEST_PERSON_INTEGRAL, new Func0<Observable<OpenResponse<RankingBean>>>() {
            @Override
            public Observable<OpenResponse<RankingBean>> call() {
                return TApplication.getServerAPI().getPersonalIntegral(personBody);
            }
        }, new NetCallBack<StudentFragment, RankingBean>() {
            @Override
            public void callBack(StudentFragment view, RankingBean data) {
                if (data != null) {
                    // Points and rank are only written when both the reply and a saved class
                    // entity exist; otherwise the reply is dropped.
                    ClassEntity bean1 = PreferencesHelper.getInstance().getBean(ClassEntity.class);
                    if (bean1 != null) {
                        bean1.integral = data.getIntegral();
                        bean1.rank = data.getRank();
                        PreferencesHelper.getInstance().saveBean(bean1);
                    }
                }
            }
        }, new BaseToastNetError());

        //通知
        restartableFirst(REQUEST_NOTICON, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getNotification(notionBody);
            }
        }, new NetCallBack<StudentFragment, String>() {
            @Override
            public void callBack(StudentFragment view, String data) {
                view.showNotification(data);
            }
        }, new BaseToastNetError<StudentFragment>(){
            @Override
            public void call(StudentFragment view,Throwable t) {

            }
        });

        //获取首页的数据
        restartableFirst(REQUEST_STUDENT_INDEX, new Func0<Observable<OpenResponse<HomeData>>>() {
            @Override
            public Observable<OpenResponse<HomeData>> call() {
                return TApplication.getServerAPI().getStudentIndex(body);
            }
        }, new NetCallBack<StudentFragment, HomeData>() {
            @Override
            public void callBack(StudentFragment view, HomeData data) {
                isLoad = true;
                view.setHomeData(data);
            }

            /**
             * 返回数据
             * @param view
             * @param response
             */
            @Override
            public void callBackResponse(final StudentFragment view, OpenResponse<HomeData> response) {
                // Base handling runs first; the server time is then kept both here for the scan
                // and app-wide.
                super.callBackResponse(view, response);
                if (response!=null){
                    mServceTime = response.getTime();
                    TApplication.getInstance().setServceTime(response.getTime());
                    // The scan parses mServceTime, so it is started only once a non-empty time has
                    // been received; later responses just refresh the time.
                    if (isFirstLoad && !TextUtils.isEmpty(mServceTime)){
                        isFirstLoad = false;
                        //检测没有提交考试
                        new Thread(checkNotCommitExam).start();
                    }

                }
            }
        }, new BaseToastNetError<StudentFragment>() {
            @Override
            public void call(StudentFragment view, Throwable t) {
                super.call(view, t);
                // On a network failure the list shows a course title with count 0 and an empty row
                // carrying the retry message.
                view.loadFailure(defaultListData("网络异常请重试"));
            }
        });

        // Queued answers are sent one at a time: submitNextExam puts the next into
        // examSubmitFormBody once the previous one has been answered or has failed.
        restartableFirst(SUBMIT_ACTIVITY_LIST, new Func0<Observable<OpenResponse<ExamDataBean>>>() {
            @Override
            public Observable<OpenResponse<ExamDataBean>> call() {
                // Reads examSubmitFormBody at call time, so it sends the form that submitNextExam
                // has just dequeued.
                return HttpMethods.getInstance().getCommonServerAPI().saveExamTopicList(examSubmitFormBody);
            }
        }, new NetCallBack<StudentFragment, ExamDataBean>() {
            @Override
            public void callBack(StudentFragment view, final ExamDataBean data) {
                // The cache cleanup runs on a separate thread while the next queued form is
                // started right away on this one; a null reply skips cleanup but still moves on.
                if (data!=null){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //提交成功删除缓存的考试数据
                            String questionPaperId = data.getQuestionPaperId();
                            // The cache key is uid, underscore, paper id, the same form the scan
                            // reads, e.g. uid 42 and paper p7 give key 42_p7; both the stored
                            // answers and that key's entry in the EXAMNOTCOMMIT object are
                            // removed.
                            String key = BaseApplication.getInstance().getAppSettingOption().getUid()+"_"+questionPaperId;
                            DBManager.deleteCache(key);
                            //再删除意向表中的提交标志
                            OpenCache cache = DBManager.selectCache("EXAMNOTCOMMIT");
                            //存储未提交作业考试数据对象
                            JsonObject examObj = (JsonObject) new JsonParser().parse(cache.cachecontent);
                            examObj.remove(key);
                            DBManager.saveCache(examObj.toString(), "EXAMNOTCOMMIT");

                        }
                    }).start();
                }
                submitNextExam();
            }

            @Override
            public void callBackServerError(StudentFragment view, OpenResponse response) {
                // A refused paper stays cached for the next check; the others are still sent.
                submitNextExam();
            }
        }, new Action2<StudentFragment, Throwable>() {
            // A network failure also moves on to the next form, leaving this paper's cache in
            // place.
            @Override
            public void call(StudentFragment view, Throwable throwable) {
                submitNextExam();
            }
        });

        //获取最后一条待办事项
        restartableFirst(REQUEST_STUDENT_UNDONE, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().latestUndone(body);
            }
        }, new NetCallBack<StudentFragment, ActivityBean>() {
            @Override
            public void callBack(StudentFragment view, ActivityBean data) {
                if (data != null)
                    view.onUndoneSuccees(data);
            }

            @Override
            public void callBackResponse(StudentFragment view, OpenResponse<ActivityBean> response) {
                super.callBackResponse(view, response);
                // The time is parsed as a long, so the reply time must be numeric; it is stored
                // under the user id joined directly with the class id.
                if (response != null && !TextUtils.isEmpty(response.getTime())) {
                    //存储时间
                    String uid = TApplication.getInstance().getUid();
                    String classId = TApplication.getInstance().getClassId();
                    PreferencesHelper.getInstance().saveLatestUndoneTiem(uid + classId, Long.parseLong(response.getTime()));
                }
            }
        }, new BaseToastNetError<StudentFragment>() {
            @Override
            public void call(StudentFragment view, Throwable t) {

            }
        });

        //检测是否显示有新的班级
        restartableFirst(REQUEST_STUDENT_CHECK, new Func0<Observable<OpenResponse<HaveNewClazzBean>>>() {
            @Override
            public Observable<OpenResponse<HaveNewClazzBean>> call() {
                return TApplication.getServerAPI().checkedHaveNewClazz(body);
            }
        }, new NetCallBack<StudentFragment, HaveNewClazzBean>() {
            @Override
            public void callBack(StudentFragment view, HaveNewClazzBean data) {
                if (data != null)
                    view.onCheckSuccees(data);
            }
        }, new BaseToastNetError<StudentFragment>() {
            @Override
            public void call(StudentFragment view, Throwable t) {

            }
        });

        //视频房间状态
        restartableFirst(REQUEST_ROOM_STATUS, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getLiverRoomStatus(courseDetailBody);
            }
        }, new NetCallBack<StudentFragment, String>() {
            @Override
            public void callBack(StudentFragment view, String data) {
                // The fragment receives the room code saved by getRoomStatus together with the
                // returned status text.
                view.forwardLivingRoom(roomCode, data);
            }
        }, new BaseToastNetError());

    }

    /**
     * Runs on a background thread started from the home response. Reads the EXAMNOTCOMMIT object,
     * which maps an answer cache key to a stored submit time, queues a signed form for each entry
     * whose time is earlier than the server time, drops entries whose answers are gone, and
     * finally posts submitNextExam to the main thread to begin sending.
     */
    Runnable checkNotCommitExam = new Runnable() {
        @Override
        public void run() {
            //检测是否有未提交的作业或者考试
            OpenCache cache = DBManager.selectCache("EXAMNOTCOMMIT");
            if (cache!=null&&!TextUtils.isEmpty(cache.cachecontent)){
                JsonObject examObj = (JsonObject) new JsonParser().parse(cache.cachecontent);
                boolean isChange = false;
                // Iterates over a copy of the entries because entries are removed from examObj
                // inside the loop.
                for (Map.Entry<String, JsonElement> entry : new ArrayList<Map.Entry<String, JsonElement>>(examObj.entrySet())){
                    //提交时间小于服务器时间就提交
                    if (Long.parseLong(mServceTime)>Long.parseLong(entry.getValue().getAsString())){
                        OpenCache examCache = DBManager.selectCache(entry.getKey());
                        if (examCache!=null&&!TextUtils.isEmpty(examCache.cachecontent)){
                            List<QuestionsBean> list = BaseApplication.gson.fromJson(examCache.cachecontent,
                                    new TypeToken<List<QuestionsBean>>() {
                                    }.getType());
                            String key = entry.getKey();
                            String[] split = key.split("_");
                            // A key of exactly two parts is read as uid and paper id: with uid 42,
                            // key 42_p7 sends paper p7 and key 9_p7 is skipped; a key without an
                            // underscore, or with several, is sent whole as the paper id.
                            if (split!=null&&split.length==2){
                                String uid = BaseApplication.getInstance().getAppSettingOption().getUid();
                                if (!split[0].equals(uid))continue;
                                key = split[1];
                            }
                            submitExamData(list,key);
                        }else {
                            //数据删除则 删除意向表
                            examObj.remove(entry.getKey());
                            isChange = true;
                        }
                    }
                }
                // The object is written back only when entries were dropped; queued papers keep
                // their entries until a successful reply removes them.
                if (isChange){
                    //保存更新后的未提交记录
                    DBManager.saveCache(examObj.toString(),"EXAMNOTCOMMIT");
                }
                // Sending starts on the main looper only after all forms are queued; if nothing
                // was queued, submitNextExam returns at once.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        submitNextExam();
                    }
                });
            }
        }
    };

    public void getNotification() {
        HashMap<String, String> params = new HashMap<>();
        notionBody = signForm(params);
        start(111);
    }
    public void getPersonIntegral(){
        HashMap<String, String> params = new HashMap<>();
        params.put("identification", ""+TApplication.getInstance().getUserId_2());
        personBody = signForm(params);
        start(REQUEST_PERSON_INTEGRAL);
    }

    public void getStudentIndex() {
        HashMap<String, String> params = new HashMap<>();
        body = signForm(params);
        start(108);
    }

    /**
     * The given time goes out as the time parameter; the reply's own time is what the response
     * handler saves for the next call.
     */
    public void getLatestUndone(String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        body = signForm(params);
        start(109);
    }

    public void getCheckClazz(String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        body = signForm(params);
        start(110);
    }

    /**
     * Asks the helper created with the noticenew key to clear its stored maximum order; the field
     * is set at declaration, so the check only matters if it is later cleared.
     */
    public void cleanMaxInt(){
        if (helper!=null){
            helper.cleanMaxOrder();
        }
    }

    /**
     * The code is kept in roomCode before the request starts, so the callback forwards the same
     * code; a second call before the reply replaces it.
     */
    public void getRoomStatus(String roomCode) {
        this.roomCode = roomCode;
        HashMap<String, String> params = new HashMap<>();
        params.put("roomCode", roomCode);
        courseDetailBody = signForm(params);
        start(REQUEST_ROOM_STATUS);
    }


    /**
     * Only builds and queues the form; nothing is sent until submitNextExam dequeues it. The
     * answer field carries the whole ExamDataBean as JSON, and questionPaperId repeats the paper
     * id.
     */
    private void submitExamData(List<QuestionsBean> mData, String pager) {
        ExamDataBean bean = new ExamDataBean();
        bean.setQuestionPaperId(pager);
        bean.setAnswers(mData);
        HashMap<String, String> params = new HashMap<>();
        params.put("answer", BaseApplication.gson.toJson(bean));
        params.put("questionPaperId", pager);
        FormBody examBody = signForm(params);
        synchronized (pendingExamBodies) {
            pendingExamBodies.add(examBody);
        }
    }

    /**
     * Removal happens under the lock because the scan thread may still be adding forms, while
     * start runs outside it. An empty queue ends the chain without starting a request.
     */
    private void submitNextExam() {
        synchronized (pendingExamBodies) {
            if (pendingExamBodies.isEmpty()) return;
            examSubmitFormBody = pendingExamBodies.remove(0);
        }
        start(SUBMIT_ACTIVITY_LIST);
    }

    /**
     * 合并数据
     *
     * @param data
     * @return
     */
    public List<HomeListBean> mergeListData(HomeData data) {
        List<HomeHolderTask> taks = data.getItemList();
        List<CoursesBean> course = data.getCourseList();
        List<HomeListBean> list = new ArrayList<>();
        // The task title and task rows are added only when there are tasks; the course title is
        // always added.
        if (taks != null && !taks.isEmpty()) {
            HomeHolderTaskTitle title = new HomeHolderTaskTitle();
            title.setIcon(R.mipmap.icon_stu_tag_hode);
            title.setName("待办事项" + "(" + data.getItemNum() + ")");
            // More is offered only when the total count exceeds the items sent, e.g. item count 5
            // with 3 items shows more, while 3 with 3 does not.
            title.setShowMore(data.getItemNum() > taks.size());
            list.add(new HomeListBean(title));

            for (HomeHolderTask bean : taks) {
                list.add(new HomeListBean(bean));
            }

        }

        HomeCourseTitle title = new HomeCourseTitle();
        title.setIcon(R.mipmap.icon_stu_tag_course);
        title.setName("今日课程" + "(" + (course!=null?course.size():0) + ")");
        list.add(new HomeListBean(title));
        if (course != null && !course.isEmpty()) {
            for (int i=0;i<course.size();i++) {
                CoursesBean bean1 = course.get(i);
                // Only the last course is flagged with setSetMergin(true).
                if (i == course.size()-1) bean1.setSetMergin(true);
                List<ActivityBean> activities = bean1.getActivities();
                if (activities != null && activities.size() > 0) {
                    for (int j = 0; j < activities.size(); j++) {
                        ActivityBean activityBean = activities.get(j);
                        // Activities of other types are ignored; if several share a type, the
                        // later one overwrites the earlier on the course.
                        if ("EVALUATION".equals(activityBean.getType())) {
                            bean1.setEvaluation(activityBean);
                        } else if ("INTROSPECTION".equals(activityBean.getType())) {
                            bean1.setIntrospection(activityBean);
                        }
                    }
                }
                list.add(new HomeListBean(bean1));
            }
        } else {
            HomeEmptyBean bean = new HomeEmptyBean("今日暂无课程");
            list.add(new HomeListBean(bean));
        }
        return list;
    }


    /**
     * Builds the fallback list of a course title with count 0 and one empty row showing msg; the
     * home failure handler passes the network message.
     */
    public List<HomeListBean> defaultListData(String msg) {
        List<HomeListBean> list = new ArrayList<>();
        HomeCourseTitle title = new HomeCourseTitle();
        title.setIcon(R.mipmap.icon_stu_tag_course);
        title.setName("今日课程" + "(" + 0 + ")");
        list.add(new HomeListBean(title));
        HomeEmptyBean bean = new HomeEmptyBean(msg);
        list.add(new HomeListBean(bean));
        return list;
    }

    /**
     * Reports whether home data has arrived at least once in this presenter.
     */
    public boolean isLoad() {
        return isLoad;
    }
}
