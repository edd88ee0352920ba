/*
 * Presenter for the picture wall list, which sends one paged photo request and keeps its paging
 * state in the public loadMoreDefault. getPhotoWallList adds the activity id and sort order to the
 * pager's parameter map, signs that map and starts the request. On success the pager first runs
 * its own fix-up, then takes the page's content, and the activity refreshes its list. Server
 * statuses 205 and 900 close the screen, and network errors dismiss the loading dialog.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PicWallListPresenter extends BasePresenter<PictureWallListActivity> {

    public final int REQUEST_DATA = 1;
    private FormBody body;

    /**
     * Never assigned in this class, so it must be set from outside before getPhotoWallList is
     * called or a result arrives.
     */
    public OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_DATA,
                new Func0<Observable<OpenResponse<PhotoWallList>>>() {
                    @Override
                    public Observable<OpenResponse<PhotoWallList>> call() {
                        return TApplication.getServerAPI().getPhotoWallList(body);
                    }
                },
                new NetCallBack<PictureWallListActivity, PhotoWallList>(){
                    @Override
                    public void callBack(PictureWallListActivity pictureWallListActivity, final PhotoWallList data) {
                        //对拿到的数据进行合理性处理
                        loadMoreDefault.fixNumAndClear();
                        // fixNumAndClear runs before the new page is handed over, and updateList
                        // comes last so the activity draws the pager's updated data.
                        loadMoreDefault.loadMoreFinish(data.getContent());
                        pictureWallListActivity.updateList();
                    }

                    @Override
                    public void callBackServerError(PictureWallListActivity pictureWallListActivity, OpenResponse openResponse) {
                        super.callBackServerError(pictureWallListActivity, openResponse);
                        // Only statuses 205 and 900 close the activity, and only after the default
                        // server-error handling has run.
                        if(openResponse.getStatus() == 205||openResponse.getStatus() == 900){
                            pictureWallListActivity.finish();
                        }
                    }
                },
                new BaseToastNetError<PictureWallListActivity>(){
                    @Override
                    public void call(PictureWallListActivity pictureWallListActivity, Throwable throwable) {
                        super.call(pictureWallListActivity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    //照片墙列表
    public void getPhotoWallList(String activityId, String sort) {
        // If either argument is null, no request is sent and nothing tells the caller.
        if (activityId != null&&sort != null) {
            // These puts overwrite any earlier values, so changing the sort replaces the old one
            // while the pager's own paging keys stay in the same map.
            loadMoreDefault.pagerAble.put("activityId",activityId);
            loadMoreDefault.pagerAble.put("sort",sort);
            body = signForm(loadMoreDefault.pagerAble);
            start(REQUEST_DATA);
        }
    }
}
