/*
 * Builds and sends a student's leave application as either a new request or an edit, and prepares
 * the time-period and image data for the form. createLeave fills the shared mRequest field and
 * then starts one of two restartable requests registered in onCreate. Both request factories read
 * mRequest when they run, so it must be set before start. On success both clear the image picker
 * and the compressed files before passing the returned LeaveBean to the activity, and on error
 * both dismiss the loading view. getSpaceList and getSpaceType convert between the shown period
 * labels and the codes sent to the server, and getAlreadyImgs loads images already on the server
 * into the picker.
 */
package com.open.face2facestudent.business.leave;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PictureCompressUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.leave.LeaveRequest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class CreateLeavePresenter extends SendImgPresenter<CreateLeaveActivity> {
    /**
     * Request body shared by createLeave, which rebuilds it on every call, and the two request
     * factories, which read it when the request starts.
     */
    private LeaveRequest mRequest;
    /**
     * Ids of the two restartable requests registered in onCreate and started by createLeave.
     */
    public final int REQUEST_CREATE = 2;
    public final int REQUEST_EDIT = 3;
    private String TAG = "CreateLeavePresenter";
    /**
     * Server ids of the images loaded by getAlreadyImgs; null until that method first runs.
     */
    private List<String > netImageIds;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Builds the create call from the stored user id, token and class id; Long.parseLong
        // throws NumberFormatException if the uid or class id is null or not numeric.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
                        String userId = option.getUid();
                        String token = option.getToken();
                        String classid = option.getClassId();
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .createLeave(Long.parseLong(userId), token, Long.parseLong(classid), mRequest);
                    }
                },
                new NetCallBack<CreateLeaveActivity, LeaveBean>() {
                    @Override
                    public void callBack(final CreateLeaveActivity activity, LeaveBean bean) {
                        // Clears the picker selection and the compressed image files, then hands
                        // the saved LeaveBean to the activity and has it delete its cache.
                        LogUtil.i(TAG, "callBack = ");
                        ImagePicker.getInstance().clear();
                        PictureCompressUtils.clearCompressFilse();
                        activity.onSucceed(bean);
                        activity.deleteCache();
                    }

                }, new BaseToastNetError<CreateLeaveActivity>() {
                    @Override
                    public void call(CreateLeaveActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });

        // Same success and error handling as the create request; only the server call differs, and
        // it sends the id that createLeave set on mRequest.
        restartableFirst(REQUEST_EDIT, new Func0<Observable<OpenResponse<LeaveBean>>>() {
                    @Override
                    public Observable<OpenResponse<LeaveBean>> call() {
                        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
                        String userId = option.getUid();
                        String token = option.getToken();
                        String classid = option.getClassId();
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .editLeave(Long.parseLong(userId), token, Long.parseLong(classid), mRequest);
                    }
                },
                new NetCallBack<CreateLeaveActivity, LeaveBean>() {
                    @Override
                    public void callBack(final CreateLeaveActivity activity, LeaveBean bean) {
                        LogUtil.i(TAG, "callBack = ");
                        ImagePicker.getInstance().clear();
                        PictureCompressUtils.clearCompressFilse();
                        activity.onSucceed(bean);
                        activity.deleteCache();
                    }

                }, new BaseToastNetError<CreateLeaveActivity>() {
                    @Override
                    public void call(CreateLeaveActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    /**
     * whereFrom 0 or id 0 means a new application; otherwise the id is put on the request and the
     * edit call is used. For example, whereFrom 1 with id 42 edits leave 42, while whereFrom 0
     * with id 42 still creates a new one. deleteImgs is sent as the request's delete-picture id
     * list.
     */
    public void createLeave(int whereFrom, long id, String beginTime, String endTime, String spaceType, String bodyStr, ArrayList<ImageItem> mImageItems, List<String> deleteImgs) {
        mRequest = new LeaveRequest();
        mRequest.setBeginDate(beginTime);
        mRequest.setEndDate(endTime);
        mRequest.setTimeType(spaceType);
        mRequest.setContent(bodyStr);
        mRequest.setPictureList(mImageItems);
        mRequest.setDeletePictureIdList(deleteImgs);


        if(whereFrom == 0 || id == 0){
            start(REQUEST_CREATE);
        }else{
            mRequest.setId(id);
            start(REQUEST_EDIT);
        }

    }

    /**
     * Returns the day, am and pm labels in that order from string resources; getSpaceType maps a
     * chosen label back to its code.
     */
    public List<String> getSpaceList() {
        List<String> spaceList = new ArrayList<>();
        Resources res = TApplication.getInstance().getResources();

        spaceList.add(res.getString(R.string.day));
        spaceList.add(res.getString(R.string.am));
        spaceList.add(res.getString(R.string.pm));
        return spaceList;
    }

    /**
     * Compares the label with the current am and pm strings and falls back to DAY, so the day
     * label, null or any unknown text all give DAY, while the pm label gives PM.
     */
    public String getSpaceType(String whichSpace){
        String spaceType = "DAY";   //AM 上午，PM 下午
        Resources res = TApplication.getInstance().getResources();
        if(res.getString(R.string.am).equals(whichSpace)){
            spaceType = "AM";
        }else if(res.getString(R.string.pm).equals(whichSpace)){
            spaceType = "PM";
        }
        return spaceType;
    }


    @Override
    public void checkImgHeightAndWidth(final ImageItem item) {
        if(!TextUtils.isEmpty(item.compressUrl) && (item.height == 0 || item.width == 0)){
            BitmapFactory.Options options = new BitmapFactory.Options();

            /**
             * 最关键在此，把options.inJustDecodeBounds = true;
             * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
             */
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.compressUrl, options); // 此时返回的bitmap为null
            /**
             *options.outHeight为原始图片的高
             */
            item.height = options.outHeight;
            item.width = options.outWidth;

        }
    }

    public List<String> getNetImageIds(){
        // Returns a new empty list, which is not stored, if getAlreadyImgs has not run yet.
        return netImageIds == null ? new ArrayList<String>() : netImageIds;
    }

    /**
     * Each server image becomes an ImageItem with mimeType "net" and its id as the name, is added
     * to the picker at its own index, and has its id recorded. netImageIds is replaced on every
     * call, so ids from an earlier call are dropped. A null or empty list gives an empty result
     * and no ids.
     */
    public List<ImageItem> getAlreadyImgs(List<ImageInfo> imgs, ImagePicker mImagePicker) {
        netImageIds = new ArrayList<>();

        ArrayList<ImageItem> imageItems = new ArrayList<>();
        if(imgs != null && imgs.size() > 0){
            for (int i=0; i<imgs.size(); i++) {
                ImageInfo alreadyImg = imgs.get(i);

                ImageItem imageItem = new ImageItem();
                imageItem.path = alreadyImg.getUrl();
                imageItem.mimeType = "net";
                imageItem.name = "" + alreadyImg.getIdentification();
                imageItems.add(imageItem);
                mImagePicker.addSelectedImageItem(i, imageItem, true);

                netImageIds.add("" + alreadyImg.getIdentification());
            }

        }
        return imageItems;
    }
}
