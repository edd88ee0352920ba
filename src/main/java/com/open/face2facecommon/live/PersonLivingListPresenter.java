/*
 * Runs the two network requests behind PersonLivingListActivity: one page of the user's
 * live-course list, and the user's live-course study statistics. Each public method stores its
 * request body in a field and then starts the restartable registered under that id in onCreate.
 * The restartable's factory reads the field only when it runs. Results go back to the activity,
 * and failures go to BaseToastNetError.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.live.LivingListBean;
import com.open.live.base.model.StudentLiveDataBean;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class PersonLivingListPresenter extends CommonPresenter<PersonLivingListActivity> {
    /**
     * Created and assigned by the activity; until then getUserLiveCourseList does nothing.
     */
    public OpenLoadMoreDefault<StudentLiveDataBean> loadMoreDefault;
    public final int REQUEST_LIVING_LIST = 5;
    public final int REQUEST_GET_LEARNSTATUS = 3;//获取学习状态
    private MultipartBody body;
    private FormBody learnstatusBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered once here; start(REQUEST_LIVING_LIST) later runs it with whatever body holds
        // at that moment.
        restartableFirst(REQUEST_LIVING_LIST, new Func0<Observable<OpenResponse<LivingListBean>>>() {
            @Override
            public Observable<OpenResponse<LivingListBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getUserLiveCourseList(body);
            }
        }, new NetCallBack<PersonLivingListActivity, LivingListBean>() {
            @Override
            public void callBack(PersonLivingListActivity personLivingListActivity, LivingListBean livingListBean) {
                // A null content leaves list and paging untouched. Otherwise
                // loadMoreDefault.fixNumAndClear runs, the page is passed to loadMoreDefault, and
                // then the activity redraws.
                if (livingListBean.getContent() != null) {
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(livingListBean.getContent());
                    personLivingListActivity.showLivingList(livingListBean.getContent());
                }
            }
        }, new BaseToastNetError<PersonLivingListActivity>() {
            @Override
            public void call(PersonLivingListActivity personLivingListActivity, Throwable throwable) {
                super.call(personLivingListActivity, throwable);
            }
        });
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<PersonLivingListActivity, StudyStatisticsBean>() {
            @Override
            public void callBack(PersonLivingListActivity personLivingListActivity, StudyStatisticsBean responseBean) {
                // Closes the shared loading view before handing the statistics to the activity.
                DialogManager.getInstance().dismissNetLoadingView();
                personLivingListActivity.onLearnStatusSuccessed(responseBean);

            }
        }, new BaseToastNetError<PersonLivingListActivity>() {
            @Override
            public void call(PersonLivingListActivity personLivingListActivity, Throwable throwable) {
                super.call(personLivingListActivity, throwable);
            }
        });
    }

    /**
     * 获取直播列表
     */
    public void getUserLiveCourseList(String userId) {
        // Skipped silently while loadMoreDefault is null; otherwise the paging fields from its
        // pagerAble plus userId form the multipart body.
        if (loadMoreDefault != null) {
            MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
            builder.addFormDataPart("userId", userId);
            body = builder.build();
            start(REQUEST_LIVING_LIST);
        }
    }

    /**
     * 获取学习状态
     *
     * @param userId
     */
    public void getNetCourseLearnStatus(String userId) {
        // A form with itemType LIVE_COURSE and the user id, built by signForm into learnstatusBody
        // before the request starts.
        HashMap<String, String> map = new HashMap<>();
        map.put("itemType", "LIVE_COURSE");
        map.put("userId", userId);
        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }
}
