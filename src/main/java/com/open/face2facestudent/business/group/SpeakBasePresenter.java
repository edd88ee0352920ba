/*
 * Base for presenters that page a list of broadcast posts into an OpenLoadMoreDefault pager,
 * leaving the request itself and the view update to subclasses through onCall and updateList.
 * getSpeakList builds the body from the pager and starts REQUEST_LIST. The request is registered
 * with CacheType.Before and a handler that loads parsed cached content into the pager; network
 * success and cached data both call updateList, and every path dismisses the loading dialog. The
 * like and comment callbacks do nothing here.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.CacheAble;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public abstract class SpeakBasePresenter<View> extends CommentAndLikePresenter<View> {

    public final int REQUEST_LIST = 99;
    private MultipartBody getListBody;
    /**
     * Set through setLoadMoreDefault; getSpeakList does nothing while it is null.
     */
    public OpenLoadMoreDefault<BroadSpeak> loadMoreDefault;

    @Override
    public void likeCallView(View view, OpenResponse openResponse) {

    }

    @Override
    public void addCommentCallView(View view, OpenResponse openResponse) {

    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<BroadSpeakListBean>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeakListBean>> call() {
                return onCall(getListBody);
            }
        }, new NetCallBack<View, BroadSpeakListBean>() {
            @Override
            public void callBack(View view, BroadSpeakListBean response) {
                // The pager is reset and given the new page before the subclass updates the view.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                DialogManager.getInstance().dismissNetLoadingView();
                updateList(view, response);
            }
        }, new BaseToastNetError<View>() {
            @Override
            public void call(View speakActivity, Throwable e) {
                super.call(speakActivity, e);
                DialogManager.getInstance().dismissNetLoadingView();
                // On error the view is not updated; only the pager is told the load failed.
                loadMoreDefault.loadMoreError();
            }
        }, CacheAble.CacheType.Before, new Action2<View, OpenResponse>() {
            @Override
            public void call(View view, OpenResponse openResponse) {
                DialogManager.getInstance().dismissNetLoadingView();
                // A NullPointerException while parsing or applying cached data is only printed;
                // the dialog has already been dismissed.
                try {
                    BroadSpeakListBean speakListBean = (BroadSpeakListBean) openResponse.parseBean(BroadSpeakListBean.class);
                    loadMoreDefault.loadCache(speakListBean.getContent());
                    updateList(view, speakListBean);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setLoadMoreDefault(OpenLoadMoreDefault loadMoreDefault) {
        this.loadMoreDefault = loadMoreDefault;
    }

    public void getSpeakList() {
        if (loadMoreDefault == null)
            return;
        // The pager params object is passed whole here, and the built body is stored for the
        // request factory before start.
        MultipartBody.Builder params = getBuilder(loadMoreDefault.pagerAble);
        getListBody = params.build();
        start(REQUEST_LIST);
    }

    public abstract void updateList(View cardActivity, BroadSpeakListBean body);

    public abstract Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody getZoneRequestBody);
}
