/*
 * Builds multipart form requests that create or update a work item and sends them through two
 * restartable server calls registered in onCreate. createWork and resetWork fill a builder from
 * getBuilder with the form fields, then either pass it to setUploadBitmap with the request id 2 or
 * 3 when images are included, or build it into the inherited body field and start the matching
 * request. Both server factories read body when they run, so body must be assigned before start.
 * On success, both calls clear the picker and compressed files, set result 789 and finish the
 * activity. The remaining helpers prepare data for the form: existing server images as picker
 * items with their ids, course names, and class members looked up in the local database.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PictureCompressUtils;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.courses.CoursesBean;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SendWorkPresenter extends SendImgPresenter<SendWorkActivity> {
    private String TAG = getClass().getSimpleName();
    /**
     * Request ids used with restartableFirst and start; the same values 2 and 3 are also passed as
     * literals to setUploadBitmap, so change them together.
     */
    public final int REQUEST_CREATE = 2;
    public final int REQUEST_RESET = 3;
    /**
     * Ids of images already on the server, refilled by each getAlreadyImgs call; while it is still
     * null, getNetImageIds returns an empty list instead.
     */
    private List<String> netImageIds;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory runs on start(REQUEST_CREATE) and sends whatever body holds at that moment.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().questionSectionCreate( body );
            }
        }, new NetCompleteBack<SendWorkActivity>() {
            @Override
            public void onComplete(SendWorkActivity getView, OpenResponse t) {
                // Dismisses the loading view, then clears the shared picker selection and
                // compressed temp files so the next form starts empty, and returns result 789 to
                // the caller before finishing.
                DialogManager.getInstance().dismissNetLoadingView();
                ImagePicker.getInstance().clear();
                PictureCompressUtils.clearCompressFilse();
                getView.setResult( 789 );
                getView.finish();
            }
        }, new BaseToastNetError<SendWorkActivity>() {
            @Override
            public void call(SendWorkActivity getView, Throwable throwable) {
                super.call( getView, throwable );
            }
        });


        // Same flow as the create request, but it hits the reset endpoint, and its body carries
        // the "id" of the existing work.
        restartableFirst( REQUEST_RESET, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().questionSectionReset( body );
            }
        }, new NetCompleteBack<SendWorkActivity>() {
            @Override
            public void onComplete(SendWorkActivity getView, OpenResponse t) {
                DialogManager.getInstance().dismissNetLoadingView();
                ImagePicker.getInstance().clear();
                PictureCompressUtils.clearCompressFilse();
                getView.setResult( 789 );
                getView.finish();
            }
        }, new BaseToastNetError<SendWorkActivity>() {
            @Override
            public void call(SendWorkActivity getView, Throwable throwable) {
                super.call( getView, throwable );
            }
        } );


    }

    public void createWork(String title, String content, String type, String courseId, boolean upLoadImg,
                           String beginTime, String endTime, String specifyStudent, String specifyTeacher,
                           String userId,String scoreable,
                           List<ClazzMember> clazzMemberList) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("beginTime", beginTime);
        builder.addFormDataPart("endTime", endTime);
        builder.addFormDataPart("specifyStudent", specifyStudent);
        builder.addFormDataPart("specifyTeacher", specifyTeacher);
        builder.addFormDataPart( "scoreable", scoreable );
        // specifyTeacher is dereferenced directly and must not be null, whereas specifyStudent is
        // compared null-safely below; userId is only sent when a teacher is specified.
        if (specifyTeacher.equals("1")){
            builder.addFormDataPart("userId", userId);
        }
        // Each member becomes its own repeated userIdList part; for example, three selected
        // members add three userIdList parts.
        if ("1".equals(specifyStudent) && clazzMemberList!=null){
            for (int i = 0; i < clazzMemberList.size(); i++) {
            builder.addFormDataPart( "userIdList", String.valueOf(clazzMemberList.get(i).memberid));

            }
        }

        // With images, the builder goes to setUploadBitmap with 2, matching REQUEST_CREATE;
        // otherwise the body is built here and the request starts at once.
        if (upLoadImg) {
            setUploadBitmap(builder, 2);
        } else {
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }

    public void resetWork(String activityId, String title, String content, String type, String courseId,
                          boolean upLoadImg, String beginTime, String endTime, String specifyStudent, String specifyTeacher, String userId, String scoreable,
                          List<ClazzMember> clazzMemberList,List<String> imageDeleteId) {
        MultipartBody.Builder builder = getBuilder();
        // "id" names the work being updated; the other fields match createWork.
        builder.addFormDataPart( "id", activityId );
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("beginTime", beginTime);
        builder.addFormDataPart("endTime", endTime);
        builder.addFormDataPart( "specifyStudent", specifyStudent );
        builder.addFormDataPart( "specifyTeacher", specifyTeacher );
        builder.addFormDataPart( "scoreable", scoreable );
        // Each removed picture id is sent as a separate repeated deletePictureIdList part.
        if (imageDeleteId != null && imageDeleteId.size()>0){
            for (int i = 0; i < imageDeleteId.size(); i++) {
                builder.addFormDataPart( "deletePictureIdList", imageDeleteId.get( i ) );
                Log.i("info","SendWorkActivity  deletePictureIdList="+imageDeleteId.get( i ));
            }
        }

        if (specifyTeacher.equals("1")){
            builder.addFormDataPart("userId", userId);
        }
        if ("1".equals(specifyStudent) && clazzMemberList!=null){
            for (int i = 0; i < clazzMemberList.size(); i++) {
                builder.addFormDataPart( "userIdList", String.valueOf(clazzMemberList.get(i).memberid));
            }
        }


        // 3 matches REQUEST_RESET, just as 2 matches REQUEST_CREATE in createWork.
        if (upLoadImg) {
            setUploadBitmap(builder,3);
        } else {
            body = builder.build();
            start(REQUEST_RESET);
        }
    }

    /**
     * Turns server images into picker items: path holds the URL, mimeType "net" marks them as
     * remote, and name holds the id. Each item is also marked selected in the picker at the same
     * index, and netImageIds is reset so it mirrors exactly this list. Null or empty data gives an
     * empty list.
     */
    public List<ImageItem> getAlreadyImgs(List<ImageInfo> data, ImagePicker imagePicker) {
        netImageIds = new ArrayList<>();
        ArrayList<ImageItem> images = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ImageInfo imginfo = data.get( i );
                ImageItem imageItem = new ImageItem();
                imageItem.path = imginfo.getUrl();
                imageItem.mimeType = "net";
                imageItem.name = imginfo.getIdentification() + "";
                images.add( imageItem );
                imagePicker.addSelectedImageItem( i, imageItem, true );
                netImageIds.add( imginfo.getIdentification() + "" );
            }
        }
        return images;
    }

    public List<String> getNetImageIds() {
        return netImageIds == null ? new ArrayList<String>() : netImageIds;
    }

    /**
     * coursesBean must not be null, because isEmpty is called on it directly; names keep the
     * course order.
     */
    public List<String> getCoursesName(List<CoursesBean> coursesBean) {
        List<String> coursesName = new ArrayList<>();
        if (!coursesBean.isEmpty()) {
            for (int i = 0; i < coursesBean.size(); i++) {
                coursesName.add(coursesBean.get(i).getName());
            }
        }
        return coursesName;
    }

    /**
     * Appends to the list returned by getSelectMember rather than to a new list, adding one
     * database lookup per user in the application's current clazzId; each lookup result is added
     * as returned.
     */
    public List<ClazzMember> getAlreadyMember(List<UserBean> userlist) {
        List<ClazzMember>  clazzMembers= SelectStudentUtil.getInstance().getSelectMember();
        if (userlist != null) {
            for (int i = 0; i < userlist.size(); i++) {
                long userId = userlist.get(i).getIdentification();
                ClazzMember clazzMember = DBManager.selectClazzMember( userId, TApplication.getInstance().clazzId);
                clazzMembers.add(clazzMember);
            }
        }
        return clazzMembers;
    }

    public ClazzMember getAlreadyEvaluate(long userId) {
        ClazzMember clazzMember = DBManager.selectClazzMember(userId, TApplication.getInstance().clazzId);
        return clazzMember;
    }

    /**
     * Fixed option labels, built as a new list on every call; getEvaluateSelect below works the
     * same way with three labels.
     */
    public List<String> getMemberSelect(){
        List<String> list = new ArrayList<>(  );
        list.add( "全体成员" );
        list.add( "指定人参与" );
        return list;
    }

    public List<String> getEvaluateSelect(){
        List<String> list = new ArrayList<>(  );
        list.add( "全部成员" );
        list.add( "仅本人" );
        list.add( "指定专家" );
        return list;
    }

}
