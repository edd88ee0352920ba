package com.renlarel.pvlib;

import android.app.Activity;
import android.content.Intent;

import com.renlarel.pvlib.config.PictureMimeType;
import com.renlarel.pvlib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one selector call. The options the screens use go with the intent; the others
 * (theme, compression, sounds, animation) are taken and left to the app's own handling.
 */
public class PictureSelectionModel {
    static final String MIME_TYPE = "pv_mime_type";
    static final String MAX_SELECT_NUM = "pv_max_select_num";
    static final String MIN_SELECT_NUM = "pv_min_select_num";
    static final String IMAGE_SPAN_COUNT = "pv_image_span_count";
    static final String SELECTION_MODE = "pv_selection_mode";
    static final String VIDEO_SECOND = "pv_video_second";
    static final String RECORD_VIDEO_SECOND = "pv_record_video_second";
    static final String MIN_RECORD_VIDEO_SECOND = "pv_min_record_video_second";
    static final String SELECTION_MEDIA = "pv_selection_media";
    static final String PREVIEW_IMAGE = "pv_preview_image";
    static final String PREVIEW_VIDEO = "pv_preview_video";

    private final Activity mActivity;
    private final Intent mOptions = new Intent();
    /** Made by PictureSelector.openCamera. */
    boolean camera;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mOptions.putExtra(MIME_TYPE, mimeType);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        mOptions.putExtra(MAX_SELECT_NUM, n);
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        mOptions.putExtra(MIN_SELECT_NUM, n);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        mOptions.putExtra(IMAGE_SPAN_COUNT, n);
        return this;
    }

    /** 1 single choice, 2 multiple. */
    public PictureSelectionModel selectionMode(int mode) {
        mOptions.putExtra(SELECTION_MODE, mode);
        return this;
    }

    /** A tap on a picture shows it full screen (the check box still chooses it). */
    public PictureSelectionModel previewImage(boolean enable) {
        mOptions.putExtra(PREVIEW_IMAGE, enable);
        return this;
    }

    /** A tap on a video plays it (otherwise the tap chooses it). */
    public PictureSelectionModel previewVideo(boolean enable) {
        mOptions.putExtra(PREVIEW_VIDEO, enable);
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    /** The media shown as already chosen. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        mOptions.putExtra(SELECTION_MEDIA, selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected));
        return this;
    }

    /** Longest video shown in the gallery, in seconds. */
    public PictureSelectionModel videoSecond(int seconds) {
        mOptions.putExtra(VIDEO_SECOND, seconds);
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        mOptions.putExtra(RECORD_VIDEO_SECOND, seconds);
        return this;
    }

    public PictureSelectionModel minRecordVideoSecond(int seconds) {
        mOptions.putExtra(MIN_RECORD_VIDEO_SECOND, seconds);
        return this;
    }

    /**
     * Opens the gallery, or for openCamera the camera screen (pictures only for a picture type);
     * the choice comes back to onActivityResult(requestCode, RESULT_OK).
     */
    public void forResult(int requestCode) {
        if (camera) {
            forCameraResult(mOptions.getIntExtra(MIME_TYPE, 0) == PictureMimeType.TYPE_IMAGE ? 1 : 0, requestCode);
            return;
        }
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class).putExtras(mOptions);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /** Opens the camera: type 1 pictures only, otherwise pictures and videos. */
    public void forCameraResult(int type, int requestCode) {
        Intent intent = new Intent(mActivity, CameraActivity.class).putExtras(mOptions).putExtra("type", type);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
