/*
 * Runs the network requests for PicWallCommPcitureActivity: liking a photo, deleting a photo, and
 * refreshing the class member list. Each request is registered in onCreate under an id and fired
 * by a public method that builds a signed form body and calls start. The like request reads
 * likeBody, while the delete and member-list requests both read the shared field body, so
 * whichever method ran last decides what those two send. Like and delete results call likeSuccess
 * and deleteSuccess on the activity, and the member list is written into the local DBManager cache
 * for the current class.
 */
package com.open.face2facecommon.picwall;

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
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PicWallCommPicturePresenter extends CommonPresenter<PicWallCommPcitureActivity> {

    /**
     * Kept apart from body, so a like request never reads the body of a delete or a member-list
     * request.
     */
    private FormBody likeBody;
    private FormBody body;
    public final int REQUEST_LIKE = 2;
    public final int REQUEST_DELETE = 3;
    public final int REQUEST_CLASSMEMBER_LIST = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Uses NetCompleteBack, so the activity is told that the like finished but gets no
        // response data; likeSuccess updates the local counts itself.
        restartableFirst(REQUEST_LIKE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .like(likeBody);
                    }
                },
                new NetCompleteBack<PicWallCommPcitureActivity>() {
                    @Override
                    public void onComplete(PicWallCommPcitureActivity activity, OpenResponse openResponse) {
                        activity.likeSuccess();
                    }
                }, new BaseToastNetError<PicWallCommPcitureActivity>() {
                    @Override
                    public void call(PicWallCommPcitureActivity activity, Throwable error) {
                        super.call(activity, error);
                        // After the base error handling, this also dismisses the network loading
                        // view, so a failed like does not leave it on screen.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .delete(body);
                    }
                },
                new NetCompleteBack<PicWallCommPcitureActivity>() {
                    @Override
                    public void onComplete(PicWallCommPcitureActivity activity, OpenResponse openResponse) {
                        activity.deleteSuccess();
                    }
                }, new BaseToastNetError<PicWallCommPcitureActivity>() {
                    @Override
                    public void call(PicWallCommPcitureActivity activity, Throwable error) {
                        super.call(activity, error);
                        // Same cleanup as for a failed like: the base error handling runs and then
                        // the network loading view is dismissed.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        restartableFirst(REQUEST_CLASSMEMBER_LIST,
                new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
                    @Override
                    public Observable<OpenResponse<ClazzMemberBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .getClazzMembers(body);
                    }
                },
                new NetCallBack<PicWallCommPcitureActivity, ClazzMemberBean>() {
                    @Override
                    public void callBack(PicWallCommPcitureActivity activity, ClazzMemberBean clazzMemberBean) {
                        // Stores the returned members under the current class id with the current
                        // time, which later uploader lookups read through
                        // DBManager.selectClazzMember.
                        DBManager.updateClazzMembers(PreferencesUtils.getInstance().getClazzId(), clazzMemberBean,
                                DateUtil.getTime4Millions());
                    }
                }, new BaseToastNetError<PicWallCommPcitureActivity>() {
                    @Override
                    public void call(PicWallCommPcitureActivity activity, final Throwable error) {
                    }
                });
    }

    /**
     * 点赞
     */
    public void like(String classPhotoId) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The photo id is posted as "photoId" and goes into likeBody, which the like request
        // factory reads.
        map.put("photoId", classPhotoId);
        likeBody = signForm(map);
        start(REQUEST_LIKE);
    }

    /**
     * 班级照片删除
     */
    public void delete(String classPhotoId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("photoId", classPhotoId);
        // Writes the shared body that getClassMembers also writes, so this body must be assigned
        // immediately before start.
        body = signForm(map);
        start(REQUEST_DELETE);
    }

    /**
     * 获取班级人员信息
     */
    public void getClassMembers(String version) {
        HashMap<String, String> map = new HashMap<>();
        // The version comes from the caller, where the activity passes the cached member version
        // for the current class.
        map.put("version", version);
        body = signForm(map);
        start(REQUEST_CLASSMEMBER_LIST);

    }
}
