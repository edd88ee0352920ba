/*
 * Presenter for the media player screen. onCreate registers a restartable request under the ADD
 * key, and addViewCount stores a request carrying the resource id in a field before starting that
 * same key.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.factory.bean.BaseRequest;
import com.open.face2facestudent.factory.bean.IdentificationOnly;

import rx.Observable;
import rx.functions.Func0;

public class MediaPlayerPresenter extends BasePresenter<OBLMediaPlayer> {
    BaseRequest<IdentificationOnly> request;
    /**
     * Key shared by the registration in onCreate and the start call in addViewCount; both must use
     * this same value for the call to reach the registered request.
     */
    private static int ADD = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered under ADD here so that a later start(ADD) has something to run; addViewCount
        // depends on this having happened first.
        restartableFirst(ADD, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return null;
            }
        }, new NetCompleteBack<OBLMediaPlayer>() {
            @Override
            public void onComplete(OBLMediaPlayer oblMediaPlayer, OpenResponse openResponse) {

            }
        }, new BaseToastNetError());

    }

    /**
     * Replaces any earlier request with a fresh one wrapping this id, then starts the ADD request,
     * so the last call's id is the one held in the field.
     */
    public void addViewCount(long id) {
        request = new BaseRequest<>();
        IdentificationOnly identificationOnly = new IdentificationOnly(id);
        request.setParams(identificationOnly);
        start(ADD);
    }


}
