/*
 * Fetches the current user's sign task list for SignRecoderActivity. getList writes the user id
 * into the pager's parameters and builds the form body into a field. It then starts the
 * restartable request set up in onCreate, whose factory reads that field. On success the pager
 * takes the response content, and the view redraws.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignTaskList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.FormBody;

public class SignRecordPresenter extends BasePresenter<SignRecoderActivity> {
    public final int REQUEST_REGIST = 2;
    public OpenLoadMoreDefault<SignResponse> loadMoreDefault;
    /**
     * getList sets this before each start, and the request factory in onCreate reads it when the
     * request runs.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, () -> TApplication.getServerAPI().signTaskList(body),
                new NetCallBack<SignRecoderActivity, SignTaskList>() {
                    @Override
                    public void callBack(SignRecoderActivity view, SignTaskList data) {
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(data.getContent());
                        view.updateList();
                    }
                }, new BaseToastNetError());
    }

    public void getList() {
        // Calls made before the activity assigns loadMoreDefault are ignored.
        if (loadMoreDefault != null) {
            loadMoreDefault.pagerAble.put("userId", "" + TApplication.getInstance().getUserId_2());
            body = signForm(loadMoreDefault.pagerAble);
            start(REQUEST_REGIST);
        }
    }
}
