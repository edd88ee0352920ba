/*
 * Lets the user take a photo or pick one from the gallery, shows it in the avatar view, scales it
 * down, uploads it to COS object storage, and then reports the resulting URL to the server through
 * SetHeadPresenter. Clicks first request runtime permissions, then launch the camera or
 * ImageGridActivity with the matching request code. onActivityResult turns either result into a
 * local path. The upload runs through the presenter's OSS info lookup, the COS transfer listener
 * and upLoadAvatar, and the presenter then calls uploadAvatarSucess to save the returned user and
 * update the screen. takeImageFile is shared between takePicture and onActivityResult.
 */
package com.open.face2facestudent.business.integral;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.EventUpdateUserinfo;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 上传用户头像
 */
@RequiresPresenter(SetHeadPresenter.class)
public class SetHeadActivity extends BaseActivity<SetHeadPresenter> implements BaseMethodImp {

    /**
     * Request codes: onActivityResult checks only for the camera code, so 200 and any other code
     * fall into the gallery branch.
     */
    public static final int REQUEST_CODE_TOKEPHOTO = 100;               //拍照
    public static final int REQUEST_CODE_TOKEPICTURE = 200;             //选择图片
    @BindView(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @BindView(R.id.set_head_tv)
    TextView set_head_tv;
    @BindView(R.id.set_head_success)
    TextView set_head_success;
    @BindView(R.id.set_score_success)
    TextView set_score_success;
    /**
     * Target file for the camera output; set in takePicture and read back in onActivityResult for
     * both the path and the upload file name.
     */
    private File takeImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sethead);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void defaultHanderBack() {
        super.defaultHanderBack();
        // Logs the back event after the base class has handled the back press.
        TongjiUtil.tongJiOnEvent(SetHeadActivity.this,"id_head_return");
    }

    @Override
    public void initView() {
        initTitle("设置头像");
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void setViewData(Object t) {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onSucceed(Object t) {

    }

    @Override
    public void onFailed() {

    }

    @OnClick({R.id.cancel, R.id.carmer_tv, R.id.picture_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel leaves the screen first and then records the analytics event.
            case R.id.cancel:
                onBackPressed();
                TongjiUtil.tongJiOnEvent(SetHeadActivity.this,"id_head_cancel");
                break;
            case R.id.carmer_tv:
                TongjiUtil.tongJiOnEvent(SetHeadActivity.this,"id_head_camera");
                // The camera path asks for the camera and both storage permissions together;
                // takePicture runs only from the granted callback.
                requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        takePicture(SetHeadActivity.this,REQUEST_CODE_TOKEPHOTO);
                    }
                },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.picture_tv:
                // The gallery path asks only for the permissions returned by
                // SdkCompat.getSdCardPermission. Its analytics event is sent after the grant,
                // unlike the camera event, which is sent before the request.
                requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        TongjiUtil.tongJiOnEvent(SetHeadActivity.this,"id_head_photo");
                        // The picker is set up without an in-grid camera and with cropping on
                        // before ImageGridActivity starts; its result comes back under
                        // REQUEST_CODE_TOKEPICTURE.
                        ImagePicker.getInstance().setShowCamera(false);
                        TApplication.getInstance().changePickerModeAndClear(false, 1);
                        ImagePicker.getInstance().setCrop(true);
                        Intent intent = new Intent(SetHeadActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_TOKEPICTURE);
                    }
                },SdkCompat.getSdCardPermission());


                break;

        }
    }

    public void takePicture(Activity activity,int requestCode) {
        // Clears earlier picker selections so they are not kept alongside the new photo.
        ImagePicker.getInstance().clearSelectedImages();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If no app handles the capture intent, nothing is launched and takeImageFile keeps its
        // previous value.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // The photo file is created in the app's individual cache directory. When creation
            // returns null, the intent is still sent without EXTRA_OUTPUT, and onActivityResult
            // then reports a failed capture.
            takeImageFile = ImagePicker.createFile(StorageUtils.getIndividualCacheDirectory(mContext), ".jpg");
            if (takeImageFile != null)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, SdkCompat.getUriForFile(mContext,takeImageFile));
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    /**
     * Builds a content Uri through the package's ".provider" FileProvider authority on API 23 and
     * above, and a file Uri below that.
     */
    private Uri parUri(File takeImageFile) {
        String packageName = getPackageName();
        Uri imgUri;
        String authority = packageName + ".provider";
        if (Build.VERSION.SDK_INT >= 23) {
            // 通过FileProvider创建一个content类型的Uri
            imgUri = FileProvider.getUriForFile(mContext, authority, takeImageFile);
        } else {
            imgUri = Uri.fromFile(takeImageFile);
        }
        return imgUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String  imageFilePath = null;
        // Camera branch: the path is taken only when the output file exists on disk. The photo is
        // then added to the gallery and placed at index 0 of the picker's selection.
        if (requestCode == REQUEST_CODE_TOKEPHOTO) {  //成功拍照后回调
            if (takeImageFile == null) {
                showToast("拍摄失败，请检查相机权限是否开启");
                return;
            }
            if (new File(takeImageFile.getAbsolutePath()).exists()) {
                ImagePicker.galleryAddPic(this, takeImageFile);
                ImageItem imageItem = new ImageItem();
                imageItem.path = takeImageFile.getAbsolutePath();
                ImagePicker.getInstance().addSelectedImageItem(0, takeImageFile != null ? imageItem : null, takeImageFile != null);
                imageFilePath = takeImageFile.getAbsolutePath();
            }
        } else {
            // Gallery branch: the first ImageItem of the picker result supplies the path; a
            // missing intent or an empty result leaves imageFilePath null.
            if (!EmptyUtil.isEmpty(data)) {
                ArrayList<ImageItem> result = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (result != null && !result.isEmpty()) {
                    imageFilePath = result.get(0).path;
                }
            }
        }
        if(EmptyUtil.isEmpty(imageFilePath)||!imageFilePath.contains("http")){
            ImageUtils.displayImage(SetHeadActivity.this, iv_avatar, "file://" + imageFilePath);
        }else{
            ImageUtils.displayImage(SetHeadActivity.this, iv_avatar, imageFilePath);
        }

        if (!TextUtils.isEmpty(imageFilePath)) {
            // The image is scaled with the arguments 620 and 760, and that scaled copy, not the
            // original, is what goes to COS.
            final String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), imageFilePath, 620, 760);
            // The presenter fetches storage info for "USER_AVATAR"; the loading dialog is shown
            // and the upload started only inside its success callback.
            getPresenter().asyncGetOSSTokenclient("USER_AVATAR", new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean oss) {
                    DialogManager.getInstance().showNetLoadingView(mContext, "头像上传中...");
                    // 从相册选择时没有拍照文件，使用压缩后文件的名称
                    String fileName = takeImageFile != null ? takeImageFile.getName() : new File(comperPicPath).getName();
                    // The object key is the object directory from the OSS info followed by the
                    // file name, e.g. directory "avatar/" and file "a.jpg" give "avatar/a.jpg";
                    // the data is read from the compressed path.
                    COSXMLTask cosxmlUploadTask = transferManager.upload(oss.getBucket(), oss.getObjectDir() + fileName, comperPicPath, "");
                    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {

                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // The access URL reported by COS is passed to upLoadAvatar. The
                            // loading dialog stays up until the presenter's success callback
                            // closes it.
                            String remoteUrl = result.accessUrl;
                            getPresenter().upLoadAvatar(remoteUrl);
                            LogUtil.i("SetHeadActivity", "remoteUrl = " + remoteUrl);
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            // Only one of the two exceptions is printed, with the client one
                            // taking precedence; either way the dialog is closed and a retry toast
                            // is shown.
                            if (exception != null) {
                                exception.printStackTrace();
                            } else if (serviceException != null) {
                                serviceException.printStackTrace();
                            }
                            DialogManager.getInstance().dismissNetLoadingView();
                            showToast("上传失败,请重试");
                        }
                    });
                }
            });
        }
        // The base class receives the result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by SetHeadPresenter when the server accepts the new avatar. The returned UserBean is
     * saved to preferences, shown through its mini avatar, and posted as EventUpdateUserinfo on
     * the default EventBus.
     */
    public void uploadAvatarSucess(UserBean userBean) {
        PreferencesHelper.getInstance().saveBean(userBean);
        set_head_tv.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
        set_score_success.startAnimation(animation);
        set_head_success.setVisibility(View.VISIBLE);
        set_score_success.setVisibility(View.VISIBLE);
        FrecoFactory.getInstance().disPlay(iv_avatar, userBean.getMiniAvatar());
        EventBus.getDefault().post(new EventUpdateUserinfo(userBean));
        // A positive changeAvatorRewards is shown as, e.g., "+5积分", with the "积分" part sized at
        // 15dp; zero or less clears the text while the view still becomes visible.
        if(userBean.changeAvatorRewards>0){
            set_score_success.setText(new SpannableHelper("+" + userBean.changeAvatorRewards +"积分")
                    .partTextSize("积分", ScreenUtils.dip2px(this, 15)));
        }else{
            set_score_success.setText("");
        }
    }

}
