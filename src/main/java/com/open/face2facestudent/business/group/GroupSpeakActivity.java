/*
 * Builds a screen where the user writes a group post of up to 500 characters, attaches pictures or
 * one video, uploads the media and submits the post through GroupSpeakPresenter. The selection is
 * kept in two forms: selectList holds LocalMedia items for the picture selector, and the inherited
 * imagePicker holds ImageItem copies that feed the adapter. The conversion methods at the end
 * translate between the two forms after each pick, preview or delete. Tapping the title-bar submit
 * text runs menuClick, which validates the text, fetches an upload token from the presenter,
 * uploads each file through the transfer manager and calls createSpeak once the uploads report
 * their URLs. A post without media is submitted at once.
 */
package com.open.face2facestudent.business.group;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.base.VideoBean;
import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImagePreviewDelActivity;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.pvlib.PictureSelector;
import com.renlarel.pvlib.PictureVideoPlayActivity;
import com.renlarel.pvlib.config.PictureMimeType;
import com.renlarel.pvlib.entity.LocalMedia;
import com.renlarel.pvlib.tools.CompressVideoUtil;
import com.renlarel.pvlib.tools.Constant;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.entity.UploadVideoBean;
import com.open.face2facecommon.factory.group.SpeakRequest;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(GroupSpeakPresenter.class)
public class GroupSpeakActivity extends ImgPickWithTxtActivity<GroupSpeakPresenter> {
    /**
     * Selection in the picture selector's LocalMedia form; it is passed back to the gallery as
     * selectionMedia so the gallery reopens with the current picks, and it is rebuilt alongside
     * imagePicker's list on every change.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected int getCotentViewId() {
        return R.layout.activity_groupspeak;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("发帖");
        initView();
        // Seeds selectList from images already held by imagePicker when the screen opens, so the
        // first gallery visit shows them as selected.
        if (!imagePicker.getSelectedImages().isEmpty()) {
            selectList.addAll(conversionToLocalList(imagePicker.getSelectedImages()));
        }
    }

    @Override
    protected void initTitle(String title) {
        initTitleText(title);
        // The right-hand title text forwards to menuClick with a null MenuItem; menuClick is
        // assigned in initView, which onCreate runs after this call, and the null check covers
        // that gap.
        setTitleRightText("提交", new Action1<View>() {
            @Override
            public void call(View view) {
                if (menuClick != null) {
                    menuClick.call(null);
                }
            }
        });
    }


    private void initView() {
        edit_speak_content.setHint("这一刻..");
        // The filter caps typing at 500 characters; the length check in menuClick repeats the same
        // limit at submit time.
        edit_speak_content.setFilters(new InputFilter[]{new MaxLengthFilter(500, mContext, "最多500字")});


        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                try {
                    TongjiUtil.tongJiOnEvent(GroupSpeakActivity.this, "id_post", "circle");

                    // The StrUtils checks report bad input by throwing InputNullException with the
                    // given message, and the catch at the end turns it into a toast, so no upload
                    // starts on empty or over-long text.
                    final String txt = StrUtils.checkEditString(edit_speak_content, "请输入发帖内容");

                    final int length = txt.length();

                    StrUtils.checkString(length <= 500, "发帖不能超过500字");


                    // Work goes on only when StrUtils.isFastClick(2000) returns true; otherwise
                    // the tap does nothing.
                    if (StrUtils.isFastClick(2000)) {
                        DialogManager.getInstance().showNetLoadingView(mContext, "正在发送，请等待...");

                        if (imagePicker != null && !imagePicker.getSelectedImages().isEmpty()) {

                            // The video branch needs exactly one selected item flagged isVieoType;
                            // any other selection, including a single picture, takes the picture
                            // branch.
                            if (imagePicker.getSelectedImages().size() == 1 && imagePicker.getSelectedImages().get(0).isVieoType) {
                                // The presenter fetches a token for the TOPIC_VIDEO kind and
                                // passes back a transfer manager and bucket info; everything after
                                // this runs inside that callback.
                                getPresenter().asyncGetVideoOSSToken("TOPIC_VIDEO", new OnOSSInfoListener() {
                                    @Override
                                    public void onOSSloadSuccess(TransferManager transferManager, final OSSInfoBean ossInfoBean) {
                                        final ImageItem videoBean = imagePicker.getSelectedImages().get(0);

                                        final UploadVideoBean uploadVideo = new UploadVideoBean();

                                        uploadVideo.setContent(txt);//文本


                                        // The VideoBean starts empty and is filled by the two
                                        // upload callbacks in uploadVideo; once both its picture
                                        // URL and its video URL are non-empty, the post is
                                        // submitted.
                                        VideoBean video = new VideoBean();//视频bean

                                        uploadVideo.setVideo(video);

                                        DialogManager.getInstance().showNetLoadingView(mContext, "视频上传中，请等待...");

                                        File file = new File(videoBean.path);

                                        // 5 * 1024 * 1024 is 5,242,880 bytes: a 6 MB file is
                                        // compressed first and its path is replaced by the
                                        // compressed output, while a 4 MB file is uploaded as it
                                        // is.
                                        if (file.length() > 5 * 1024 * 1024) {

                                            DialogManager.getInstance().updateProgressHint("视频压缩中请稍后...");
                                            CompressVideoUtil compressVideoUtil = new CompressVideoUtil();
                                            compressVideoUtil.startCompressVideo(videoBean.path, new CompressVideoUtil.CompressVideoListener() {
                                                @Override
                                                public void onCompressSuccess(String video_path) {
                                                    DialogManager.getInstance().updateProgressHint("视频上传中");
                                                    // Overwriting path makes uploadVideo send the
                                                    // compressed file instead of the original.
                                                    videoBean.path = video_path;
                                                    uploadVideo(transferManager, ossInfoBean, videoBean, uploadVideo);
                                                }

                                                @Override
                                                public void onCompressFail() {
                                                    // On compression failure the loading dialog is
                                                    // dismissed and nothing is uploaded, so the user has
                                                    // to tap submit again.
                                                    ToastUtils.showShort("上传失败,请重试");
                                                    DialogManager.getInstance().dismissNetLoadingView();
                                                }

                                                @Override
                                                public void onProgress(int progress) {
                                                    DialogManager.getInstance().updateProgressHint("视频压缩中" + progress + "%");
                                                }
                                            });

                                        } else {
                                            uploadVideo(transferManager, ossInfoBean, videoBean, uploadVideo);
                                        }

                                    }
                                });

                            } else {


                                // imageList is the list object imagePicker holds, so compressUrl
                                // and url written below land on the selected items themselves.
                                final ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
                                if (imageList != null && !imageList.isEmpty()) {
                                    for (int i = 0; i < imageList.size(); i++) {
                                        final ImageItem image = imageList.get(i);
                                        // Each picture gets a scaled copy in compressUrl before
                                        // the token request; the upload falls back to the original
                                        // path when compressUrl is empty.
                                        String scaledImage = ImageCompressUtils.getScaledImage(mContext, image.path);
                                        image.compressUrl = scaledImage;

                                        getPresenter().checkImgHeightAndWidth(image);
                                    }
                                }


                                getPresenter().asyncGetOSSTokenclient("TOPIC", new OnOSSInfoListener() {
                                    @Override
                                    public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfo) {
                                        DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                                        for (final ImageItem image : imageList) {
                                            String imgUrl = image.compressUrl;
                                            if (TextUtils.isEmpty(imgUrl)) {
                                                imgUrl = image.path;
                                            }
                                            // The object key is the token's object directory
                                            // followed by the file's own name.
                                            String fileName = FileUtils.getFileNameFromPath(imgUrl);
                                            // One upload starts per picture, all at once, and they
                                            // can finish in any order; each success records only
                                            // its own URL and type.
                                            transferManager.upload(ossInfo.getBucket(), ossInfo.getObjectDir() + fileName, imgUrl, "").setCosXmlResultListener(new CosXmlResultListener() {
                                                @Override
                                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                                    String accessUrl = result.accessUrl;
                                                    image.url = accessUrl;
                                                    image.type = "TOPIC";
                                                    ImageCompressUtils.setTransScale("TOPIC", image);

                                                    // Submission waits until getRemoteUrlSize reports as
                                                    // many as the list holds: with three pictures, the
                                                    // first two successes return here and the third
                                                    // builds and sends the request.
                                                    int size = getPresenter().getRemoteUrlSize(imageList);
                                                    if (size == imageList.size()) {//全部上传成功
                                                        SpeakRequest speak = new SpeakRequest();
                                                        speak.setClazzId(TApplication.getInstance().getClassId());
                                                        speak.setContent(txt);
                                                        speak.setPictures(imageList);


                                                        getPresenter().createSpeak(GroupSpeakActivity.this, speak);
                                                    }

                                                }

                                                @Override
                                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                                    // A failed upload shows a toast and dismisses the
                                                    // dialog; the other uploads are left running.
                                                    ToastUtils.showShort("上传失败,请重试");
                                                    DialogManager.getInstance().dismissNetLoadingView();
                                                }
                                            });


                                        }

                                    }
                                });

                            }


                        } else {

                            // With nothing selected, the text-only post is sent at once with the
                            // current class id.
                            SpeakRequest speak = new SpeakRequest();
                            speak.setClazzId(TApplication.getInstance().getClassId());
                            speak.setContent(txt);
                            getPresenter().createSpeak(GroupSpeakActivity.this, speak);
                        }


                    }

                } catch (InputNullException e) {
                    e.printStackTrace();
                    // The toast shows the message passed to the check that failed.
                    showToast(e.getMessage());
                }
            }
        };


    }


    /**
     * Uploads the cover frame and the video file in parallel to the token's object directory and
     * fills the caller's UploadVideoBean from both results. Each success callback writes its half
     * of the VideoBean and then checks that both the picture URL and the video URL are set, so the
     * request goes out from whichever upload finishes second. A failure of either upload shows a
     * toast and dismisses the loading dialog.
     */
    private void uploadVideo(TransferManager transferManager, final OSSInfoBean ossInfoBean, final ImageItem videoBean
            , final UploadVideoBean uploadVideoBean) {
        final VideoBean uploadVideo = uploadVideoBean.getVideo();
        // The scaled copy of the first frame is stored in compressUrl, while the upload below uses
        // firstFramePath.
        String scaledImage = ImageCompressUtils.getScaledImage(mContext, videoBean.firstFramePath);


        videoBean.compressUrl = scaledImage;

        String fileName1 = FileUtils.getFileNameFromPath(videoBean.firstFramePath);


        getPresenter().checkImgHeightAndWidth(videoBean);
        transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName1, videoBean.firstFramePath, "").setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                videoBean.url = accessUrl;

                // The trans fields copied below are read only after setTransScale has run on the
                // frame item.
                ImageCompressUtils.setTransScale("TOPIC", videoBean);

                //封面bean

                uploadVideo.setPicUrl(videoBean.url);
                uploadVideo.setPicWidth(videoBean.width);
                uploadVideo.setPicHeight(videoBean.height);
                uploadVideo.setPicTransUrl(videoBean.transUrl);
                uploadVideo.setPicTransHeight(videoBean.transHeight);
                uploadVideo.setPicTransWidth(videoBean.transWidth);

                CommonUtils.systemOut("封面上传成功--------" + uploadVideo);


                // Only the later of the two uploads sees both URLs set and submits the post.
                if (!TextUtils.isEmpty(uploadVideo.getPicUrl()) && !TextUtils.isEmpty(uploadVideo.getVideoUrl())) {
                    getPresenter().createSpeak(GroupSpeakActivity.this, uploadVideoBean);

                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                ToastUtils.showShort("上传失败,请重试");
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        String fileName = FileUtils.getFileNameFromPath(videoBean.path);

        transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName, videoBean.path, "").setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {

                String accessUrl = cosXmlResult.accessUrl;
                videoBean.videoUrl = accessUrl;
                videoBean.type = "TOPIC_VIDEO";

                uploadVideo.setVideoUrl(videoBean.videoUrl);
                uploadVideo.setVideoType(videoBean.type);

                // The cast happens before the division, so this is integer division by 1000: a
                // duration of 11500 becomes 11 and the remainder is dropped.
                uploadVideo.setVideoTime((int) videoBean.duration / 1000);

                CommonUtils.systemOut("视频上传成功--------" + uploadVideo);
                if (!TextUtils.isEmpty(uploadVideo.getPicUrl()) && !TextUtils.isEmpty(uploadVideo.getVideoUrl())) {
                    getPresenter().createSpeak(GroupSpeakActivity.this, uploadVideoBean);
                }

            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                ToastUtils.showShort("上传失败,请重试");
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });


    }

    @Override
    public void onDeleteClick(View view, int item) {
        // Removes the matching LocalMedia only when the position exists in selectList, then
        // rebuilds contents[2] from the adapter's images and saves the draft cache.
        if (item < selectList.size()) {
            selectList.remove(item);
        }
        contents[2] = appendImageUrl(adapter.getImages());
        saveInputInCache();

    }

    @Override
    public void onItemClick(View view, int item) {
        // Position -1 is the add tile: it opens a bottom sheet offering camera capture (item 1) or
        // the gallery (any other item).
        if (item == -1) {
            final CustomBottomDialog customBottomDialog = new CustomBottomDialog(GroupSpeakActivity.this);
            customBottomDialog.addBottomItemView(1, "拍摄");
            customBottomDialog.addBottomItemView(2, "相册");
            customBottomDialog.setBottomTitle("选择图片或视频");
            customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                @Override
                public void onItemClick(View view, int clickItem) {
                    if (clickItem == 1) {
                        // 需要进行权限判断
                        String[] permission = new String[]{Manifest.permission.CAMERA};
                        requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA), new GrantedListener<List<String>>() {
                            @Override
                            public void permissionSuccess(List<String> strings) {
                                // The camera records video only, 1 to 11 seconds long, and returns
                                // under request code 909; getCustomCameraType supplies the camera
                                // type.
                                PictureSelector.create(GroupSpeakActivity.this)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .recordVideoSecond(11)
                                        .minRecordVideoSecond(1)
                                        .videoQuality(1)
                                        .forCameraResult(getCustomCameraType(), 909);
                            }
                        }, permission);
                        // Here the sheet closes right after the permission request is made, while
                        // the gallery branch closes it only once permission is granted.
                        customBottomDialog.dismiss();
                    } else {

                        requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                            @Override
                            public void permissionSuccess(List<String> strings) {
                                initPictureSelector();
                                customBottomDialog.dismiss();
                            }
                        }, SdkCompat.getSdCardPermission());

                    }
                }
            });

            customBottomDialog.show();
            return;
        }

        // For an existing tile, a video opens the player with its path, and a picture opens the
        // deletable preview over the whole list, which returns under request code 101.
        if (item < adapter.getImages().size()) {
            ImageItem image = adapter.getImages().get(item);
            if (image.isVieoType) {
                Intent picture_video_play = new Intent(this, PictureVideoPlayActivity.class);
                picture_video_play.putExtra("video_path", image.path);
                startActivity(picture_video_play);
            } else {
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", item);
                startActivityForResult(intentPreview, 101);
            }


        }
    }

    /**
     * Returns 0 when nothing is selected or when every selected item is a video, and returns 1 as
     * soon as one picture is found; one picture plus one video gives 1.
     */
    public int getCustomCameraType() {
        if (imagePicker.getSelectedImages() == null || imagePicker.getSelectedImages().isEmpty()) {
            return 0;
        } else {
            for (ImageItem item : imagePicker.getSelectedImages()) {
                if (!item.isVieoType) {
                    return 1;
                }
            }

            return 0;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is the gallery and 909 is the camera, both read on RESULT_OK; the
        // preview comes back with result code 1005 instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectImageHandler(188, data);
                    break;
                case 909:
                    // 视频
                    selectImageHandler(909, data);
                    break;
            }

        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                // The preview hands back the list after deletions, and that list replaces both
                // selectList and imagePicker's selection and is saved into contents[2] and the
                // cache.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectList = conversionToLocalList(images);
                contents[2] = appendImageUrl(images);//带图片的文本内容
                saveInputInCache();//更新缓存

                imagePicker.clearSelectedImages();
                imagePicker.getSelectedImages().addAll(images);
                adapter.setImages(imagePicker.getSelectedImages());
            }
        }
    }


    /**
     * Merges a selector result into the selection. A gallery result (188) replaces selectList,
     * because the gallery was opened with selectList preselected; a camera result appends only its
     * first item. The adapter limit drops to 1 when the result is a single video and is
     * maxImgCount otherwise. imagePicker's list is then rebuilt from the whole selectList and
     * written to the draft cache. A null or empty result changes nothing.
     */
    private void selectImageHandler(int clickType, Intent data) {
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list != null && !list.isEmpty()) {
            if (188 == clickType) {
                selectList = list;
            } else {
                selectList.add(list.get(0));

            }


            // The limit is judged on the new result list, not on the merged selectList.
            if (list.size() == 1) {

                if (!list.get(0).isImageType()) {//是视频的时候
                    adapter.setMaxImgCount(1);//设置最大视频个数
                } else {
                    adapter.setMaxImgCount(maxImgCount);//图片和视频都可以选择的时候

                }
            } else {
                adapter.setMaxImgCount(maxImgCount);//图片和视频都可以选择的时候

            }


            imagePicker.clearSelectedImages();
            imagePicker.getSelectedImages().addAll(conversionToImageList(selectList));
            adapter.setImages(imagePicker.getSelectedImages());

            contents[2] = appendImageUrl(imagePicker.getSelectedImages());//带图片的文本内容
            saveInputInCache();//更新缓存


        }
    }


    @Override
    protected void onDestroy() {
        // Only defers to the base class; no extra cleanup happens here.
        super.onDestroy();
    }

    public void initPictureSelector() {
        // The gallery allows pictures and videos, 1 to 9 items with compression, starts from
        // selectList, and returns under request code 188 in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .setOutputCameraPath(Constant.IMAGE_CACHE)
                .compress(true)
                .compressMode(1)
                .sizeMultiplier(0.7f)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .compressGrade(4)
                .compressMaxKB(1024)
                .minimumCompressSize(500)
                .videoSecond(300)
                .recordVideoSecond(11)
                .forResult(188);

    }

    /**
     * A null list gives an empty list; each LocalMedia is mapped field by field through
     * conversionToImageItem.
     */
    public List<ImageItem> conversionToImageList(List<LocalMedia> localList) {
        List<ImageItem> images = new ArrayList<>();
        if (localList != null) {
            for (LocalMedia media : localList) {
                images.add(conversionToImageItem(media));
            }
        }
        return images;
    }

    public ImageItem conversionToImageItem(LocalMedia localMedia) {
        ImageItem imageItem = new ImageItem();
        if (localMedia != null) {
            imageItem.path = localMedia.getPath();
            imageItem.width = localMedia.getWidth();
            imageItem.height = localMedia.getHeight();

            imageItem.duration = localMedia.getDuration();
            imageItem.firstFramePath = localMedia.getFirstFrame();
            // isVieoType is the inverse of isImageType; conversionToLocalMedia reverses it, so a
            // round trip keeps the path, size, duration, first frame and type.
            imageItem.isVieoType = !localMedia.isImageType();


        }
        return imageItem;
    }


    /**
     * A null list gives an empty list; order is kept, so an index in imagePicker's list matches
     * the same index in selectList.
     */
    public List<LocalMedia> conversionToLocalList(List<ImageItem> imageList) {
        List<LocalMedia> medias = new ArrayList<>();
        if (imageList != null) {
            for (ImageItem imageItem : imageList) {
                medias.add(conversionToLocalMedia(imageItem));
            }
        }
        return medias;
    }


    /**
     * A null item yields a blank LocalMedia rather than null, so list positions stay aligned.
     */
    public LocalMedia conversionToLocalMedia(ImageItem imageItem) {
        LocalMedia localMedia = new LocalMedia();
        if (imageItem != null) {
            localMedia.setPath(imageItem.path);
            localMedia.setWidth(imageItem.width);
            localMedia.setHeight(imageItem.height);

            localMedia.setDuration(imageItem.duration);
            localMedia.setFirstFrame(imageItem.firstFramePath);
            localMedia.setImageType(!imageItem.isVieoType);//是否是图片类型


        }
        return localMedia;
    }


}
