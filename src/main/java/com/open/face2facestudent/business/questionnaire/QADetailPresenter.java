/*
 * Requests one questionnaire by its paper ID for QADetailActivity. onCreate registers request 3,
 * whose factory reads the public formBody field when the request runs. getQADetail puts the ID
 * under "paperId", turns the map into a FormBody with the inherited signForm, stores it and then
 * starts the request. Because the factory reads the field, formBody must be set before start.
 * Errors go through a BaseToastNetError subclass that defers to the base handler.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class QADetailPresenter extends BasePresenter<QADetailActivity> {

    public final int REQUEST_QA_DETAIL = 3;
    public FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_QA_DETAIL, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getquestionnaireById(formBody);
            }
        }, new NetCallBack<QADetailActivity, QAResultBean>() {
            @Override
            public void callBack(QADetailActivity activity, QAResultBean bean) {

            }
        }, new BaseToastNetError<QADetailActivity>(){
            @Override
            public void call(QADetailActivity activity, Throwable error) {
                super.call(activity, error);
            }

        });

    }

    /**
     * The ID is sent under the form key "paperId", not "activityId".
     */
    public void getQADetail(String mQaActivityId) {
        HashMap<String, String> builder = new HashMap<String, String>();
        builder.put("paperId", mQaActivityId);
        // formBody is stored before start(REQUEST_QA_DETAIL), since the factory built in onCreate
        // reads this field when it runs.
        formBody = signForm(builder);
        start(REQUEST_QA_DETAIL);
    }

}
