/*
 * Lets a student post one photo with a required caption to an activity's picture wall. onCreate
 * reads the preview path and activity id from the intent and shows the preview. The send click
 * validates the input, takes the first image selected in ImagePicker, compresses it and uploads it
 * to cloud storage. It then passes the whole selection to the presenter. The presenter calls
 * sendSuccess after the server call succeeds. The loading dialog opened for the upload is closed
 * in onFail or by the presenter's callbacks.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;

@RequiresPresenter(SendPicWallPresenter.class)
public class SendPicWallActivity extends BaseActivity<SendPicWallPresenter> {
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;

    @BindView(R.id.iv_pre)
    SimpleDraweeView ivPre;

    /**
     * Preview image source taken from the "params1" extra; onCreate calls contains on it, so the
     * extra must be present.
     */
    private String picPtah;
    private String activityId;
    /**
     * Starts empty and is never reassigned here, so getInternetStr returns "" and showToast()
     * shows empty parentheses unless something else sets it.
     */
    String currentDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_pic_wall);
        ButterKnife.bind(this);
        int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        // Square decode bound as wide as the screen, e.g. 1080x1080 on a 1080-pixel-wide device,
        // so the preview is not decoded at full camera size.
        ResizeOptions images = new ResizeOptions(screenWidth, screenWidth);
        picPtah = getIntent().getStringExtra("params1");
        activityId = getIntent().getStringExtra("params2");

        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        // The title reads "photo wall" and the right button "send"; the filter caps the caption at
        // 50 characters and shows the "at most 50 characters" message when input would exceed it.
        etDesc.setFilters(new InputFilter[]{new MaxLengthFilter(
                50, mContext, "最多50字")});
        if (picPtah.contains("http")) {
            FrecoFactory.getInstance().disableCache().disPlay(ivPre, picPtah, images);
        } else {
            FrecoFactory.getInstance().disableCache().disPlay(ivPre, "file://" + picPtah, images);
        }
    }


    public void showToast() {
        ToastUtils.showShort("网络速度欠佳,请稍后重试 (" + currentDesc + ")");
    }

    public void sendSuccess() {
        showToast("发布成功");
        // Opens the list screen with params1 = 1 and finishes this screen, so Back does not return
        // to a post that was already sent.
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        intent.putExtra("params1", 1);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.toggle_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toggle_iv:
                this.finish();
                break;
            case R.id.right_tv:
                // Captured as final because the upload callbacks below read it after this method
                // has returned.
                final String desString = etDesc.getText().toString().trim();
                if (EmptyUtil.isEmpty(desString)) {
                    showToast("请填写图片描述");
                    return;
                }
                // This check covers only the preview path; the image that is actually uploaded
                // comes from ImagePicker's selection below.
                if (EmptyUtil.isEmpty(picPtah)) {
                    showToast("请选择图片");
                    return;
                }

                ImagePicker.getInstance().getSelectedImages().isEmpty();
                final ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
                if (images != null && !images.isEmpty()) {
                    final ImageItem image = images.get(0);

                    final String path = image.path;
                    final String fileName = FileUtils.getFileNameFromPath(path);
                    // The image is compressed from the picker's path using the 820 and 960
                    // arguments; the result replaces the original as the file to upload and is
                    // recorded on the item as compressUrl.
                    final String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), path, 820, 960);

                    image.compressUrl = comperPicPath;
                    getPresenter().checkImgHeightAndWidth(image);
                    // Upload the compressed image first, then create the picture wall with its URL
                    getPresenter().asyncGetOSSTokenclient("PHOTO_WALL", activityId, new OnOSSInfoListener() {
                        @Override
                        public void onOSSloadSuccess(TransferManager ossService, final OSSInfoBean ossInfoBean) {
                            DialogManager.getInstance().showNetLoadingView(mContext, "上传中...");
                            // Object key is the server's directory plus the local file name, e.g.
                            // objectDir "wall/" and "a.jpg" give "wall/a.jpg"; the loading dialog
                            // stays open until the presenter's completion or error callback closes
                            // it.
                            ossService.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName, comperPicPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    String accessUrl = result.accessUrl;
                                    image.url = accessUrl;
                                    image.type = "PHOTO_WALL";
                                    ImageCompressUtils.setTransScale("PHOTO_WALL", image);

                                    // Sends the full selected list, whose first item now carries
                                    // the uploaded URL and the PHOTO_WALL type.
                                    getPresenter().createPicWall(desString, activityId, images);
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    // Closes the dialog here because the presenter request never
                                    // starts on this path.
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    showToast("上传失败,请重试");
                                    if (clientException != null) {
                                        clientException.printStackTrace();
                                    } else if (serviceException != null) {
                                        serviceException.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    return;
                }

                // Reached when the preview path is set but ImagePicker holds no selection.
                showToast(R.string.select_pick_none);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used by the presenter's error handler as extra text for the network error message; it
     * returns an empty string rather than null.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        }
        return "";
    }

}
