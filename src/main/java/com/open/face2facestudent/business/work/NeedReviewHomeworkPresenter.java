/*
 * Fetches the homework waiting for review and turns the server's nested shape, a list of
 * activities each holding its users, into the flat list of title and user rows the review activity
 * shows. getWaitReviewHomework signs an empty form into the shared body field, then starts the
 * request registered in onCreate under REQUEST_LIST. That request reads the field when it runs, so
 * body has to be assigned before start. On success the response is flattened and passed to the
 * activity's onSucceed, and errors go to a toast handler.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.HomeworkReviewUser;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.NeedReviewHomeworkBean;
import com.open.face2facecommon.factory.NeedReviewHomeworkResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class NeedReviewHomeworkPresenter extends BasePresenter <NeedReviewHomeworkActivity>{
    /**
     * Id under which the request is registered in onCreate and later started.
     */
    public final int REQUEST_LIST = 2;
    /**
     * Written by getWaitReviewHomework and read by the request factory each time the request is
     * created.
     */
    private FormBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the request factory, the success callback and the error handler for
        // REQUEST_LIST; the request runs once start(REQUEST_LIST) is called.
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<List<NeedReviewHomeworkResponse>>>>() {
            @Override
            public Observable<OpenResponse<List<NeedReviewHomeworkResponse>>> call() {
                return TApplication.getServerAPI().getWaitReviewHomework(body);
            }
        }, new NetCallBack<NeedReviewHomeworkActivity, List<NeedReviewHomeworkResponse>>() {
            @Override
            public void callBack(NeedReviewHomeworkActivity needReviewHomeworkActivity, List<NeedReviewHomeworkResponse> list) {
                // The response is flattened before the view callback, so the activity only
                // receives rows ready for the adapter.
                List<NeedReviewHomeworkBean> needReviewHomeworkBeanList = getReviewPackList(list);
                needReviewHomeworkActivity.onSucceed(needReviewHomeworkBeanList);
            }
        }, new BaseToastNetError());

    }

    /**
     * 拉取需评阅的作业列表
     */
    public void getWaitReviewHomework(){
        // Signs a form with no extra parameters, and it must be stored before start so the factory
        // sends this fresh form.
        body = signForm(null);
        start(REQUEST_LIST);
    }

    /**
     * 按列表适配器需要的bean格式返回
     */
    private List<NeedReviewHomeworkBean> getReviewPackList(List<NeedReviewHomeworkResponse> list){
        List<NeedReviewHomeworkBean> resultList  = new ArrayList<>();
        // A null or empty response yields an empty list, which makes the activity show its empty
        // view.
        if(list == null || list.isEmpty()){
            return resultList;
        }
        // Worked example: two activities, the first with 2 users and the second with none, produce
        // title, user, user, title, which is 4 rows in server order.
        for(int i = 0; i< list.size(); i++){
            NeedReviewHomeworkBean titleBean = new NeedReviewHomeworkBean();
            NeedReviewHomeworkResponse needReviewHomeworkResponse = list.get(i);
            List<HomeworkReviewUser>listUser = needReviewHomeworkResponse.getReviewhomeworkList();
            titleBean.setActivityId(needReviewHomeworkResponse.getActivityId());
            titleBean.setActivityTitle(needReviewHomeworkResponse.getActivityTitle());
            titleBean.setReviewHomeWorkEndTime(needReviewHomeworkResponse.getReviewHomeWorkEndTime());
            titleBean.setScoredCount(needReviewHomeworkResponse.getScoredCount());
            titleBean.setToScoreCount(needReviewHomeworkResponse.getToScoreCount());
            titleBean.setBeanType(217);
            resultList.add(titleBean);
            // An activity whose user list is null still gets its title row.
            if(listUser != null){
                for(int j = 0; j< listUser.size(); j++){
                    HomeworkReviewUser homeworkReviewUser = listUser.get(j);
                    NeedReviewHomeworkBean reviewuserBean = new NeedReviewHomeworkBean();
                    reviewuserBean.setAvatar(homeworkReviewUser.getAvatar());
                    reviewuserBean.setMiniAvatar(homeworkReviewUser.getMiniAvatar());
                    reviewuserBean.setName(homeworkReviewUser.getName());
                    reviewuserBean.setRole(homeworkReviewUser.getRole());
                    // Each user row copies its activity's id and title, so a tap on it can open
                    // that activity's detail without looking back at the title row.
                    reviewuserBean.setActivityId(needReviewHomeworkResponse.getActivityId());
                    reviewuserBean.setUserId(homeworkReviewUser.getUserId());
                    reviewuserBean.setActivityTitle(needReviewHomeworkResponse.getActivityTitle());
                    reviewuserBean.setScoreStatus(homeworkReviewUser.getScoreStatus());
                    reviewuserBean.setBeanType(218);
                    resultList.add(reviewuserBean);
                }
            }
        }
        return resultList;
    }
}
