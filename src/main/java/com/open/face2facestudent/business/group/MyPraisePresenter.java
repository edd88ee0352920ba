/*
 * Gives SpeakBasePresenter the liked-posts endpoint and the view callback. onCall wraps
 * getMyPraiseList around the given multipart body, and updateList makes MyPraiseActivity redraw.
 */
package com.open.face2facestudent.business.group;

import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 我的赞
 *
 */

public class MyPraisePresenter extends SpeakBasePresenter<MyPraiseActivity> {
    @Override
    public void updateList(MyPraiseActivity activity, BroadSpeakListBean bean) {
        activity.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody body) {
        return TApplication.getServerAPI().getMyPraiseList(body);
    }


}
