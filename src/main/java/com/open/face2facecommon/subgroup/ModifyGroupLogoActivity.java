/*
 * Shows a group's logo and, when the caller allows it, replaces it with a picked image. The change
 * button asks for storage permission and opens the image grid with request 99. onActivityResult
 * scales the first picked image to 620x760, gets COS credentials from the presenter and uploads
 * the file with a TransferManager. The presenter then saves the access URL to the group, and
 * uploadAvatarSucess shows the new image and keeps the server reply. Going back always returns
 * result code 100 with that reply, which is null if nothing was saved.
 */
package com.open.face2facecommon.subgroup;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.SdkCompat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.R;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ModifyGroupLogoPresenter.class)
public class ModifyGroupLogoActivity extends BaseActivity<ModifyGroupLogoPresenter> {
    private TextView mTvTitle;
    private TextView mTvRight;
    SimpleDraweeView mLogoIamge;
    IntegralBaseData mGroupItem;
    /**
     * Stays null until a save succeeds; onBackPressed hands it back to the caller.
     */
    private ModifyGroupMsg modifyGroupMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_group_logo_activity2);
        initView();
        // Must run after initView, because it toggles the change button and sets the image on
        // views that initView binds.
        getIntentData();
        addEvent();
    }

    private void addEvent() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> o) {
                        BaseApplication.getInstance().changePickerModeAndClear(false, 1);
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        // The code 99 is checked again in onActivityResult to accept the picker's
                        // result.
                        startActivityForResult(intent1, 99);
                    }
                }, SdkCompat.getSdCardPermission());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        boolean canModify = intent.getBooleanExtra("params1", false);
        mGroupItem = (IntegralBaseData) intent.getSerializableExtra("params2");
        mTvRight.setVisibility(canModify ? View.VISIBLE : View.GONE);
        // The current logo is only shown if one exists; otherwise the image view keeps whatever
        // its layout sets.
        if (mGroupItem != null && !TextUtils.isEmpty(mGroupItem.getLogo())) {
            mLogoIamge.setImageURI(mGroupItem.getLogo());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 1004 are processed; any other result code is ignored without a
        // message.
        if (resultCode == 1004) {
            // A missing intent or a different request code is reported as no picture selected.
            if (data == null || requestCode != 99) {
                showToast(R.string.select_pick_none);
            } else {
                ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageList == null || imageList.isEmpty()) {
                    showToast(R.string.select_pick_none);
                } else {
                    // Only the first selected image is used.
                    final String picUrl = imageList.get(0).path;
                    // The scaled copy, not the original, is uploaded, and its file name becomes
                    // the end of the object key.
                    final String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), picUrl, 620, 760);
                    imageList.get(0).compressUrl = comperPicPath;
                    final String fileName = FileUtils.getFileNameFromPath(comperPicPath);
                    getPresenter().checkImgHeightAndWidth(imageList.get(0));
                    OnOSSInfoListener onOSSInfoListener = new OnOSSInfoListener() {
                        @Override
                        public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean bean) {
                                // The loading view is shown only once credentials have arrived,
                                // just before the upload starts.
                                DialogManager.getInstance().showNetLoadingView(mContext, "上传中...");
                                // The object key is the credential's object directory followed by
                                // the scaled file's name, for example dir/ plus img.jpg.
                                transferManager.upload(bean.getBucket(), bean.getObjectDir() + fileName, comperPicPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                    @Override
                                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                        String url = cosXmlResult.accessUrl;
                                        // The uploaded object's access URL becomes the group's new
                                        // logo through the presenter's save request.
                                        getPresenter().upLoadAvatar(mGroupItem.getGroupId(), url);
                                    }

                                    @Override
                                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                        // On failure the loading view is closed and the user is
                                        // asked to retry; the stored logo stays unchanged.
                                        DialogManager.getInstance().dismissNetLoadingView();
                                        showToast("上传失败,请重试");
                                    }
                                });
                        }
                    };
                    // The upload only starts inside the listener, after credentials of type
                    // "GROUP" have been obtained.
                    getPresenter().asyncGetOSSTokenclient("GROUP", onOSSInfoListener);
                }
            }
        }
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mLogoIamge = (SimpleDraweeView) findViewById(R.id.logo_iamge);
        mTvTitle.setText("小组标志");
        mTvRight.setText("更换");
    }



    /**
     * Called by the presenter after the save succeeds; the image only changes if the reply carries
     * a non-empty logo.
     */
    public void uploadAvatarSucess(ModifyGroupMsg modifyGroupMsg) {
        if (!TextUtils.isEmpty(modifyGroupMsg.logo)) {
            mLogoIamge.setImageURI(Uri.parse(modifyGroupMsg.logo));
        }
        this.modifyGroupMsg = modifyGroupMsg;
        showToast("上传成功");
    }

    @Override
    public void onBackPressed() {
        // Result code 100 is returned even when nothing changed, and since GroupDetailActivity
        // only checks that data is non-null, going back always makes it refetch.
        Intent intent = new Intent();
        intent.putExtra("params1", modifyGroupMsg);
        setResult(100, intent);
        super.onBackPressed();
    }
}
