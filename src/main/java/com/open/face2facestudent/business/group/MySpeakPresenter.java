/*
 * Supplies the two hooks of SpeakBasePresenter: the server call that fetches the user's own posts
 * from a prepared multipart body, and the after-load step, which tells the fragment to end refresh
 * and redraw.
 */
package com.open.face2facestudent.business.group;

import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class MySpeakPresenter extends SpeakBasePresenter<MySpeakFragment> {

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody body) {
        return TApplication.getServerAPI().getMySpeakList(body);
    }

    @Override
    public void updateList(MySpeakFragment view, BroadSpeakListBean bean) {
        view.updateList();
    }
}
