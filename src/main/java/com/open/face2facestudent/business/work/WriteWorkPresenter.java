/*
 * Builds the network requests for a student's homework screen and sends the results back to the
 * activity through callbacks. onCreate registers one restartable request per id, and each is a
 * factory plus success and error handlers. The public methods first fill the shared body or
 * mRequest, then call start(id), and the factory reads those fields only at that moment. Saves and
 * drafts take one of two paths: a multipart form body when mRequest is null, or a HomeworkRequest
 * object when it is set. The detail, status and activity queries always send a multipart body
 * built from their own arguments.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facecommon.homework.HomeworkRequest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Presenter for WriteWorkActivity. It shares the body field and the builder and image-upload
 * helpers of SendImgPresenter, so each method must set that state before it starts a request.
 */
public class WriteWorkPresenter extends SendImgPresenter<WriteWorkActivity> {
    /**
     * Request ids 3 to 8 key the restartables registered in onCreate. Each id must stay unique
     * here, because start(id) runs whichever factory was registered under it.
     */
    private final int REQUEST_HOMEWORK_DETAIL = 4;

    private final int REQUEST_SAVE_DRAFT = 5;

    private final int REQUEST_SAVE_HOMEWORK = 6;

    private final int REQUEST_HOMEWORK_STATUS = 7;
    /**
    * 保存批阅完成作业
    */
    public final int REQUEST_SAVE_REVIEW_HOMEWORK = 8;
    /**
     * Ids of images already on the server, as strings. getAlreadyImgs replaces this list on every
     * call.
     */
    private List<String> netImageIds;
    /**
     * Selects the save path. Null makes the draft and save factories send the multipart body, and
     * non-null makes them send this object. The review factory always sends it.
     */
    private HomeworkRequest mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Query for a student's finished homework. It sends the body that getHomeworkDetail built,
        // then hides the loading view and gives the bean to the activity.
        restartableFirst(REQUEST_HOMEWORK_DETAIL,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        return TApplication.getServerAPI().getHomeworkDetail(body);
                    }
                }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, HomeworkBean data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        targe.handlerHomewordDetail(data);
                    }
                }, new BaseToastNetError()

        );
        restartableFirst(REQUEST_SAVE_DRAFT,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        // The user id, token and class id are read from preferences when the
                        // request runs, not when the draft method was called.
                        String userId = String.valueOf(PreferencesUtils.getInstance().getUserId());
                        String token = PreferencesUtils.getInstance().getToken();
                        String clazzId = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        // The multipart draft save clears mRequest and sends its body instead.
                        if (mRequest == null) {
                            return TApplication.getServerAPI().saveHomework2Draft(body);
                        }
                        // The object-based draft goes through the common server API from
                        // HttpMethods, not through the app's own server API.
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .saveHomeworkDraft(Long.parseLong(userId), token, Long.parseLong(clazzId), mRequest);
                    }
                }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, HomeworkBean data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // forward is the field's value when the response arrives, so a later draft
                        // call made before this reply comes back changes where the activity goes.
                        targe.handlerSaveDraft(data, forward);
                    }
                }, new BaseToastNetError()

        );
        restartableFirst(REQUEST_SAVE_HOMEWORK,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        String userId = String.valueOf(PreferencesUtils.getInstance().getUserId());
                        String token = PreferencesUtils.getInstance().getToken();
                        String clazzId = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        // The multipart save clears mRequest and sends its body instead.
                        if (mRequest == null) {
                            // Multipart path, used when saveOrUpdateHomework with a String id
                            // cleared mRequest.
                            return TApplication.getServerAPI().writeHomework(body);
                        }
                        return TApplication.getServerAPI()
                                .saveHomeworkAudit(Long.parseLong(userId), token, Long.parseLong(clazzId), mRequest);
                    }
                }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, HomeworkBean data) {
                        // On success the activity handles the result, and then clearImg runs, so
                        // the images picked for this submission do not carry over to the next one.
                        targe.workCommitSuccess(data);
                        clearImg();
                    }
                }, new BaseToastNetError<WriteWorkActivity>() {
                    @Override
                    public void call(WriteWorkActivity targe, Throwable e) {
                        // On failure it logs an analytics event, hides the loading view and passes
                        // the error to ExceptionToastUtil with the "提交失败" message. It also passes
                        // mHavePic, which only the multipart save methods update.
                        TongjiUtil.tongJiOnEvent(getView(), getView().getString(R.string.id_do_homework_failed));
                        DialogManager.getInstance().dismissNetLoadingView();
                        ExceptionToastUtil.checkHttpException(e, targe.getInternetStr(), "提交失败", "homeworkSave", false, targe, mHavePic);
                    }
                }

        );

        restartableFirst(REQUEST_SAVE_REVIEW_HOMEWORK,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        String userId = String.valueOf(PreferencesUtils.getInstance().getUserId());
                        String token = PreferencesUtils.getInstance().getToken();
                        String clazzId = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        // Unlike the other save factories, this one has no multipart fallback, so
                        // saveOrUpdateReviewHomework must set mRequest before calling start.
                        return TApplication.getServerAPI()
                                .saveHomework(Long.parseLong(userId), token, Long.parseLong(clazzId), mRequest);
                    }
                }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, HomeworkBean data) {
                        targe.workCommitSuccess(data);
                        clearImg();
                    }
                }, new BaseToastNetError<WriteWorkActivity>() {
                    @Override
                    public void call(WriteWorkActivity targe, Throwable e) {
                        TongjiUtil.tongJiOnEvent(getView(), getView().getString(R.string.id_do_homework_failed));
                        DialogManager.getInstance().dismissNetLoadingView();
                        ExceptionToastUtil.checkHttpException(e, targe.getInternetStr(), "提交失败", "homeworkSave", false, targe, mHavePic);
                    }
                }

        );

        //查询当前学生作业保存状态
        restartableFirst(REQUEST_HOMEWORK_STATUS,
                new Func0<Observable<OpenResponse<HomeWorkStatus>>>() {
                    @Override
                    public Observable<OpenResponse<HomeWorkStatus>> call() {
                        // Sends the body built by getHomeworkStatus, which holds only activityId.
                        return TApplication.getServerAPI().getHomeworkStatus(body);
                    }
                }, new NetCallBack<WriteWorkActivity, HomeWorkStatus>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, HomeWorkStatus data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        targe.handlerHomeworkStatus(data);
                    }
                }, new BaseToastNetError()

        );
        // REQUEST_ACTIVITY_DETAIL is declared at the bottom of the class, but as an instance field
        // initialiser it already holds 3 by the time onCreate runs.
        restartableFirst(REQUEST_ACTIVITY_DETAIL,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getActiveBeanById(body);
                    }

                }, new NetCallBack<WriteWorkActivity, ActivityBean>() {
                    @Override
                    public void callBack(WriteWorkActivity targe, ActivityBean data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void callBackResponse(WriteWorkActivity targe, OpenResponse<ActivityBean> response) {
                        super.callBackResponse(targe, response);
                        DialogManager.getInstance().dismissNetLoadingView();
                        // The pop-up menu data comes from the full response rather than from
                        // callBack, which only hides the loading view.
                        targe.initPopMenuData(response.getData());
                    }

                    @Override
                    public void callBackServerError(WriteWorkActivity targe, OpenResponse response) {
                        super.callBackServerError(targe, response);
                        DialogManager.getInstance().dismissNetLoadingView();
                        // For server status 205 or 900 the activity is closed. Any other server
                        // error only hides the loading view.
                        if (response.getStatus() == 205 || response.getStatus() == 900) {
                            targe.finish();
                        }
                    }
                }, new BaseToastNetError<WriteWorkActivity>() {
                    @Override
                    public void call(WriteWorkActivity view, Throwable e) {
                        // A network failure on the activity detail only hides the loading view,
                        // and nothing is shown to the user.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                }

        );
    }

    /**
     * Whether the last multipart save or draft included pictures. The save error handlers read it.
     */
    private boolean mHavePic;

    /**
     * 保存或者修改作业
     *
     * @param id             作业 ID： 可不传，不传默认新增
     * @param title          作业标题
     * @param content        作业内容
     * @param activityId     当前活动 ID
     * @param courseId       当前课程 ID
     */
    public void saveOrUpdateHomework(String id, String title, String content, String
            activityId, String courseId, boolean havePic, List<String> deletePictures, List<String> deleteFiles) {
        // Clearing mRequest makes the REQUEST_SAVE_HOMEWORK factory take the multipart
        // writeHomework path.
        mRequest = null;
        MultipartBody.Builder builder = getBuilder();
        // An empty or null id sends no "id" part, which makes the call a new homework instead of
        // an update.
        if (!TextUtils.isEmpty(id)) {
            builder.addFormDataPart("id", id);
        }
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("courseId", courseId);

        //需要删除的地址的图片 ids
        if (deletePictures != null && deletePictures.size() > 0) {
            for (int i = 0; i < deletePictures.size(); i++) {
                builder.addFormDataPart("deletePictureIdList", deletePictures.get(i));
            }
        }
        //需要删除的地址的文件
        if (deleteFiles != null && !deleteFiles.isEmpty()) {
            for (int i = 0; i < deleteFiles.size(); i++) {
                builder.addFormDataPart("deleteAttachmentIdList", deleteFiles.get(i));
            }
        }

        // With pictures, the builder and the request id go to setUploadBitmap instead of being
        // built here. Without pictures, the body is finished and the save starts at once.
        if (havePic) {
            mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_SAVE_HOMEWORK);
        } else {
            mHavePic = false;
            body = builder.build();
            start(REQUEST_SAVE_HOMEWORK);
        }
        // The analytics event tells an edit (id present) apart from a first submission.
        if (!TextUtils.isEmpty(id)) {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_reset_homework));
        } else {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_do_homework));
        }

    }

    public void saveOrUpdateHomework(long id, String title, String content, String
            activityId, String courseId, List<String> deletePictures, List<String>
                                             deleteFiles, ArrayList<ImageItem> pictureList) {
        // A new HomeworkRequest object makes the REQUEST_SAVE_HOMEWORK factory take the
        // saveHomeworkAudit path.
        mRequest = new HomeworkRequest();
        // An id of 0 is left unset, which marks a new homework. Any other value updates that
        // homework.
        if (id != 0) {
            mRequest.setId(id);
        }
        mRequest.setTitle(title);
        mRequest.setContent(content);
        mRequest.setCourseId(courseId);
        mRequest.setActivityId(activityId);
        mRequest.setCourseId(courseId);
        //需要删除的地址的图片 ids
        mRequest.setDeletePictureIdList(deletePictures);
        //需要删除的地址的文件
        mRequest.setDeleteAttachmentIdList(deleteFiles);
        //设置本次需要保存的新的图片
        mRequest.setPictureList(pictureList);
        // start runs after mRequest is fully filled in, because the factory reads the field when
        // the request runs.
        start(REQUEST_SAVE_HOMEWORK);
        if (id != 0) {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_reset_homework));
        } else {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_do_homework));
        }

    }

    public void saveOrUpdateReviewHomework(long id, String title, String content, String
            activityId, String courseId, List<String> deletePictures, List<String>
                                                   deleteFiles, ArrayList<ImageItem> pictureList) {
        // Same request object as the other object-based save, but it is started under
        // REQUEST_SAVE_REVIEW_HOMEWORK, which calls saveHomework.
        mRequest = new HomeworkRequest();
        if (id != 0) {
            mRequest.setId(id);
        }
        mRequest.setTitle(title);
        mRequest.setContent(content);
        mRequest.setCourseId(courseId);
        mRequest.setActivityId(activityId);
        mRequest.setCourseId(courseId);
        //需要删除的地址的图片 ids
        mRequest.setDeletePictureIdList(deletePictures);
        //需要删除的地址的文件
        mRequest.setDeleteAttachmentIdList(deleteFiles);
        //设置本次需要保存的新的图片
        mRequest.setPictureList(pictureList);
        // The success and error handlers for the review save match those of the normal save.
        start(REQUEST_SAVE_REVIEW_HOMEWORK);
        if (id != 0) {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_reset_homework));
        } else {
            TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_do_homework));
        }

    }

    //保存草稿之后是否跳转
    private boolean forward;

    /**
     * 保存草稿
     *
     * @param title          作业标题
     * @param content        作业内容
     * @param activityId     当前活动 ID
     * @param courseId       当前课程 ID
     */
    public void saveDraftHomework(String title, String content, String
            activityId, String courseId, boolean havePic, List<String> deletePictures, List<String>
                                          deleteFiles, boolean forward) {
        // Stored in the field so the draft success callback can pass it to handlerSaveDraft.
        this.forward = forward;
        // Clearing mRequest makes the draft factory send this multipart body through
        // saveHomework2Draft. No "id" part is ever added for drafts.
        mRequest = null;

        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("courseId", courseId);
        //需要删除的地址的图片 ids
        if (deletePictures != null && deletePictures.size() > 0) {
            for (int i = 0; i < deletePictures.size(); i++) {
                builder.addFormDataPart("deletePictureIdList", deletePictures.get(i));
            }
        }
        //需要删除的地址的文件
        if (deleteFiles != null && !deleteFiles.isEmpty()) {
            for (int i = 0; i < deleteFiles.size(); i++) {
                builder.addFormDataPart("deleteAttachmentIdList", deleteFiles.get(i));
            }
        }
        // This follows the same picture branching as saveOrUpdateHomework, but under
        // REQUEST_SAVE_DRAFT.
        if (havePic) {
            mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_SAVE_DRAFT);
        } else {
            mHavePic = false;
            body = builder.build();
            start(REQUEST_SAVE_DRAFT);
        }

    }

    /**
     * 保存草稿
     *
     * @param title          作业标题
     * @param content        作业内容
     * @param activityId     当前活动 ID
     * @param courseId       当前课程 ID
     */
    public void saveDraftHomework(String title, String content, String
            activityId, String courseId, List<String> deletePictures, List<String>
                                          deleteFiles, boolean forward, ArrayList<ImageItem> pictureList) {
        this.forward = forward;
        // A non-null mRequest sends the draft as an object through the common API's
        // saveHomeworkDraft. No id is set.
        mRequest = new HomeworkRequest();
        mRequest.setTitle(title);
        mRequest.setContent(content);
        mRequest.setCourseId(courseId);
        mRequest.setActivityId(activityId);
        mRequest.setCourseId(courseId);
        //需要删除的地址的图片 ids
        mRequest.setDeletePictureIdList(deletePictures);
        //需要删除的地址的文件
        mRequest.setDeleteAttachmentIdList(deleteFiles);
        //设置本次需要保存的新的图片
        mRequest.setPictureList(pictureList);
        start(REQUEST_SAVE_DRAFT);

    }

    /**
     * 获取学生已完成作业
     */
    public void getHomeworkDetail(String activityId, String studentId) {
        // The body holds activityId and userId. The previous body is replaced, so any request
        // started later reads this one.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("userId", studentId);
        body = builder.build();
        start(REQUEST_HOMEWORK_DETAIL);
    }

    /**
     * 获取作业的保存状态
     */
    public void getHomeworkStatus(String activityId) {
        // The status query sends only the activity id.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        body = builder.build();
        start(REQUEST_HOMEWORK_STATUS);
    }

    /**
     * 获取已保存的作业图片集
     */
    public List<ImageItem> getAlreadyImgs(List<ImageInfo> list, ImagePicker imagePicker) {
        // Reset on every call, so the ids always match the list most recently passed in.
        netImageIds = new ArrayList<>();
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ImageInfo imageInfo = list.get(i);
                ImageItem imageItem = new ImageItem();
                // Each server image becomes an ImageItem whose path is its URL and whose mimeType
                // is "net". Its name is the identification turned to a string, so an
                // identification of 12 gives "12".
                imageItem.path = imageInfo.getUrl();
                imageItem.mimeType = "net";
                imageItem.name = imageInfo.getIdentification() + "";
                imageItems.add(imageItem);
                // The image is also marked selected in the picker at the same index i, so the
                // picker's selection matches the returned list in order.
                imagePicker.addSelectedImageItem(i, imageItem, true);
                netImageIds.add(imageInfo.getIdentification() + "");

            }
        }
        return imageItems;
    }

    public List<String> getNetImageIds() {
        // Before getAlreadyImgs has run, this returns a new empty list each time, and anything
        // added to it is not kept.
        return netImageIds == null ? new ArrayList<String>() : netImageIds;
    }

    /**
     * 获取活动详情
     */
    public void getWorkDetail(String activityId, String courseId) {
        // The body carries activityId and courseId. The REQUEST_ACTIVITY_DETAIL handlers then fill
        // the activity's pop-up menu, or close the activity on status 205 or 900.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_ACTIVITY_DETAIL);

    }

    /**
     * Public, unlike most of the other ids, and declared after onCreate, which still reads it
     * correctly.
     */
    public final int REQUEST_ACTIVITY_DETAIL = 3;

}
