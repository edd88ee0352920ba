/*
 * Loads the study ranking data for StudySitustionListActivity through two restartable requests:
 * the class-wide ranking list and the signed-in user's own figures. Each public getter signs a
 * form into the shared body field and then starts its request. The observable factory reads body
 * when it is called, so the body must be set before start. Results reach the activity through
 * onSucess or onSucessPerson, either from the network callback or from the cache action that
 * parses a stored OpenResponse.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.CacheAble;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public class StudySitustionListPresenter extends BasePresenter<StudySitustionListActivity> {

    /**
     * Signed form that both request factories read. Each getter overwrites it right before
     * starting its own request.
     */
    private FormBody body;
    /**
     * Ids of the two restartable requests: REQUEST_PERSON for the user's own figures and
     * REQUEST_REGIST for the class ranking list.
     */
    public final int REQUEST_PERSON = 1;
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The class ranking request. Its network success, error and cache paths all dismiss the
        // loading dialog that the activity showed.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<ClassSituationBean>>>() {
                    @Override
                    public Observable<OpenResponse<ClassSituationBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getClazzUserLearnStatistics(body);

                    }
                },
                new NetCallBack<StudySitustionListActivity, ClassSituationBean>() {
                    @Override
                    public void callBack(StudySitustionListActivity studySitustionListActivity, ClassSituationBean baseList) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // The activity is updated only for a non-null bean. It gets the userList
                        // from inside the bean.
                        if (baseList != null) {
                            studySitustionListActivity.onSucess(baseList.userList);
                        }
                    }
                }, new BaseToastNetError<StudySitustionListActivity>() {
                    @Override
                    public void call(StudySitustionListActivity studySitustionListActivity, Throwable throwable) {
                        super.call(studySitustionListActivity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();

                    }
                }, CacheAble.CacheType.After, new Action2<StudySitustionListActivity, OpenResponse>() {
                    @Override
                    public void call(StudySitustionListActivity activity, OpenResponse openResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ClassSituationBean baseBean;
                        try {
                            baseBean = (ClassSituationBean) openResponse.parseBean(ClassSituationBean.class);
                            activity.onSucess(baseBean.userList);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });


        // The request for the user's own figures. Its network success callback passes the result
        // to the activity as it is, null included. onSucessPerson does the null check.
        restartableFirst(REQUEST_PERSON,
                new Func0<Observable<OpenResponse<StudentStudySituation>>>() {
                    @Override
                    public Observable<OpenResponse<StudentStudySituation>> call() {
                        return TApplication.getServerAPI().userLearnStatisticsByUserId(body);

                    }
                },
                new NetCallBack<StudySitustionListActivity, StudentStudySituation>() {
                    @Override
                    public void callBack(StudySitustionListActivity studySitustionListActivity, StudentStudySituation baseList) {
                        studySitustionListActivity.onSucessPerson(baseList);
                    }
                }, new BaseToastNetError<StudySitustionListActivity>() {
                    @Override
                    public void call(StudySitustionListActivity studySitustionListActivity, Throwable throwable) {
                        super.call(studySitustionListActivity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();

                    }
                }, CacheAble.CacheType.After, new Action2<StudySitustionListActivity, OpenResponse>() {
                    @Override
                    public void call(StudySitustionListActivity activity, OpenResponse openResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        StudentStudySituation baseBean;
                        try {
                            baseBean = (StudentStudySituation) openResponse.parseBean(StudentStudySituation.class);
                            activity.onSucessPerson(baseBean);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The ranking request is signed with an empty parameter map, so it sends only what signForm
     * adds.
     */
    public void getSitustionList() {
        Map<String, Object> map = new HashMap<>();
        body = signForm(map);

        start(REQUEST_REGIST);
    }

    public void getSitustionPersonal() {
        Map<String, Object> map = new HashMap<>();
        // The stored user id is sent as a string under the "userId" key.
        map.put("userId", "" + PreferencesUtils.getInstance().getUserId());
        body = signForm(map);

        start(REQUEST_PERSON);
    }

}
