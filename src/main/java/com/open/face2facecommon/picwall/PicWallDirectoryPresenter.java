/*
 * Presenter that loads the photo wall directory. onCreate registers a single request under
 * REQUEST_DIRECTORY, and getPhotowallTop starts it. On success the loading dialog is dismissed and
 * the folder list goes to the activity's onSucceed; errors go to BaseToastNetError.
 */
package com.open.face2facecommon.picwall;

import android.os.Bundle;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 照片墙目录：班级每个活动的照片文件夹
 */
public class PicWallDirectoryPresenter extends MPresenter<PicWallDirectoryActivity> {
    /**
     * restartableFirst keys the factory and callbacks by this id, so start(REQUEST_DIRECTORY) runs
     * the request registered below.
     */
    private static final int REQUEST_DIRECTORY = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DIRECTORY, new Func0<Observable<OpenResponse<List<PhotoDirectoryRoot>>>>() {
            @Override
            public Observable<OpenResponse<List<PhotoDirectoryRoot>>> call() {
                // The body is signed from an empty map, carrying only what signForm adds, and is
                // rebuilt on each run.
                return HttpMethods.getInstance().getCommonServerAPI().getphotowallGeneral(signForm(new HashMap<String, String>()));
            }
        }, new NetCallBack<PicWallDirectoryActivity, List<PhotoDirectoryRoot>>() {
            @Override
            public void callBack(PicWallDirectoryActivity activity, List<PhotoDirectoryRoot> list) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.onSucceed(list);
            }
        }, new BaseToastNetError());
    }

    /** 加载照片墙目录（各活动的文件夹列表） */
    public void getPhotowallTop() {
        // Needs onCreate to have registered the request first.
        start(REQUEST_DIRECTORY);
    }
}
