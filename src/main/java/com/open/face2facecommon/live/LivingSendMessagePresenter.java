/*
 * Runs the two requests behind LivingSendMessageActivity: the paged list of live speaking records
 * and the study statistics for its header. onCreate registers each request once, under its own id.
 * Each one has a factory that reads a form-body field, a success callback and a toast error
 * handler. getList and getNetCourseLearnStatus fill that field with signForm and then call start,
 * so the body is always set before the request is built. The list request uses the loadMoreDefault
 * supplied by the activity for its paging parameters and for taking in each page.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.live.LivingSendMessageBean;
import com.open.face2facecommon.factory.live.LivingSendMessageList;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LivingSendMessagePresenter extends CommonPresenter<LivingSendMessageActivity> {
    public final int REQUEST_GET_LIVINGSENDMESSAGE = 2;
    public final int REQUEST_GET_LEARNSTATUS = 3;

    /**
     * Set by the activity in initView and null before that, so getList and the list callback both
     * rely on initView having run.
     */
    public OpenLoadMoreDefault<LivingSendMessageBean> loadMoreDefault;
    private FormBody body;
    private FormBody learnstatusBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GET_LIVINGSENDMESSAGE, new Func0<Observable<OpenResponse<LivingSendMessageList>>>() {
            @Override
            public Observable<OpenResponse<LivingSendMessageList>> call() {
                // Reads body when the request is built, so it uses whatever getList stored last.
                return HttpMethods.getInstance().getCommonServerAPI().livingSendMessageList(body);
            }
        }, new NetCallBack<LivingSendMessageActivity, LivingSendMessageList>() {
            @Override
            public void callBack(LivingSendMessageActivity targetView, LivingSendMessageList bean) {
                if (bean != null) {

                    // fixNumAndClear runs before loadMoreFinish receives the page content, and
                    // then the activity redraws; a null bean skips all three.
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(bean.getContent());
                    targetView.updateList();
                }

            }
        }, new BaseToastNetError<LivingSendMessageActivity>() {
            @Override
            public void call(LivingSendMessageActivity partCoursePageFragment, Throwable throwable) {
                super.call(partCoursePageFragment, throwable);
            }
        });

        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<LivingSendMessageActivity, StudyStatisticsBean>() {
            @Override
            public void callBack(LivingSendMessageActivity targetView, StudyStatisticsBean bean) {
                targetView.onLearnStatusSuccessed(bean);
            }
        }, new BaseToastNetError<LivingSendMessageActivity>() {
            @Override
            public void call(LivingSendMessageActivity partCoursePageFragment, Throwable throwable) {
                super.call(partCoursePageFragment, throwable);
            }
        });
    }

    public void getList(String userId){
        // pagerAble belongs to the load-more helper, so any paging values it holds are sent along
        // with userId, which replaces any earlier value.
        loadMoreDefault.pagerAble.put("userId",userId);
        body=signForm(loadMoreDefault.pagerAble);
        start(REQUEST_GET_LIVINGSENDMESSAGE);
    }

    public void getNetCourseLearnStatus(String actType,String userId) {
        // A new map on each call, unlike the list request, so no earlier parameters carry over.
        HashMap<String,String> learnstatuspagerAble = new HashMap<>();
        learnstatuspagerAble.put("itemType", actType);
        learnstatuspagerAble.put("userId", userId);
        learnstatusBody=signForm(learnstatuspagerAble);
        start(REQUEST_GET_LEARNSTATUS);
    }
}
