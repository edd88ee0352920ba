/*
 * Presenter for the larger-picture screen that runs four server requests: a photo wall page, a
 * like, a delete and the class member list. Each request is registered once in onCreate under an
 * integer id and launched later by start with that id. The public methods build a signed form from
 * their arguments, store it in a field, and then call start. The registered factory reads that
 * field only when the request runs, so the field must be set before start. The list, delete and
 * member requests share one body field, while like uses its own.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LargerPicPresenter extends BasePresenter<LargerPcitureActivity> {

    /**
     * These ids link each restartableFirst registration to the start call that fires it, so each
     * must stay unique in this presenter.
     */
    public final int REQUEST_DATA = 1;//照片墙列表
    public final int REQUEST_LIKE = 2;//点赞
    public final int REQUEST_DELETE = 3;//删除照片
    public final int REQUEST_CLASSMEMBER_LIST = 4; //群成员信息
    /**
     * Shared by the list, delete and member requests, so starting one of them overwrites the form
     * of any earlier one that has not yet been sent.
     */
    private FormBody body;
    /**
     * Kept apart from body so a like does not replace the form of a pending list, delete or member
     * request.
     */
    private FormBody likeBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_DATA,
                new Func0<Observable<OpenResponse<PhotoWallList>>>() {
                    @Override
                    public Observable<OpenResponse<PhotoWallList>> call() {
                        // The factory reads body when the request starts, not when it is
                        // registered, so it sends whatever form the last caller stored.
                        return TApplication.getServerAPI().getPhotoWallList(body);
                    }
                },
                new NetCallBack<LargerPcitureActivity, PhotoWallList>(){
                    @Override
                    public void callBack(LargerPcitureActivity LargerPcitureActivity, final PhotoWallList data) {

                        // Only the page's content list reaches the activity; any other fields of
                        // PhotoWallList are dropped here.
                        LargerPcitureActivity.loadPicLisSuccess(data.getContent());
                    }
                },
                new BaseToastNetError<LargerPcitureActivity>(){
                    @Override
                    public void call(LargerPcitureActivity LargerPcitureActivity, Throwable throwable) {
                        super.call(LargerPcitureActivity, throwable);
                        // On a list failure the activity is first told to recover its list state,
                        // then the loading dialog is dismissed.
                        LargerPcitureActivity.loadPicListFail();
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        restartableFirst(REQUEST_LIKE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().like(likeBody);
                    }
                },
                new NetCompleteBack<LargerPcitureActivity>(){
                    @Override
                    public void onComplete(LargerPcitureActivity LargerPcitureActivity, OpenResponse openResponse) {
                        // The response body is ignored, and the activity is only told that the
                        // like succeeded.
                        LargerPcitureActivity.likeSuccess();
                    }
                },
                new BaseToastNetError<LargerPcitureActivity>(){
                    @Override
                    public void call(LargerPcitureActivity LargerPcitureActivity, Throwable throwable) {
                        super.call(LargerPcitureActivity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().delete(body);
                    }
                },
                new NetCompleteBack<LargerPcitureActivity>(){
                    @Override
                    public void onComplete(LargerPcitureActivity LargerPcitureActivity, OpenResponse openResponse) {
                        // As with like, success carries no data back, and the activity updates
                        // itself in deleteSuccess.
                        LargerPcitureActivity.deleteSuccess();
                    }
                },
                new BaseToastNetError<LargerPcitureActivity>(){
                    @Override
                    public void call(LargerPcitureActivity LargerPcitureActivity, Throwable throwable) {
                        super.call(LargerPcitureActivity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        restartableFirst(REQUEST_CLASSMEMBER_LIST,
                new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
                    @Override
                    public Observable<OpenResponse<ClazzMemberBean>> call() {
                        return TApplication.getServerAPI().getClazzMembers(body);
                    }
                },
                new NetCallBack<LargerPcitureActivity, ClazzMemberBean>(){
                    @Override
                    public void callBack(LargerPcitureActivity LargerPcitureActivity, ClazzMemberBean data) {
                        //保存数据的代码块
                        DBManager.updateClazzMembers(PreferencesUtils.getInstance().getClazzId(), data, DateUtil.getTime4Millions());
                    }
                },
                new BaseToastNetError<LargerPcitureActivity>(){
                    // The empty body skips the base error handling, so a failed member fetch shows
                    // nothing and leaves any loading dialog open.
                    @Override
                    public void call(LargerPcitureActivity LargerPcitureActivity, Throwable throwable) {

                    }
                });
    }
    //照片墙列表
    public void getPhotoWallList(String activityId, String sort, int page) {
        HashMap map = new HashMap<String, String>();
        map.put("activityId", activityId);
        map.put("sort", sort); //排序的方式
        // The page size is fixed at 20 and the page number is sent as text, so page 3 is sent as
        // "3".
        map.put("size", "20");//请求条目数
        map.put("page", String.valueOf(page));//页数
        body = signForm(map);
        start(REQUEST_DATA);
    }
    //点赞
    public void like(String photoId) {
        HashMap map = new HashMap<String, String>();
        map.put("photoId", photoId);
        // Signed into likeBody rather than body, so a like can be in flight while another request
        // is prepared.
        likeBody = signForm(map);
        start(REQUEST_LIKE);
    }
    //删除
    public void delete(String photoId) {
        HashMap map = new HashMap<String, String>();
        map.put("photoId", photoId);
        body = signForm(map);
        start(REQUEST_DELETE);
    }
    //获取人员信息
    public void getClassMembers(String version) {
        HashMap map = new HashMap<String, String>();
        // The server is given the caller's version value, and the reply is cached by the member
        // callback above.
        map.put("version", version);
        body = signForm(map);
        start(REQUEST_CLASSMEMBER_LIST);
    }
}
