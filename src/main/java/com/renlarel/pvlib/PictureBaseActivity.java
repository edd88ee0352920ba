package com.renlarel.pvlib;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseActivity;
import com.renlarel.pvlib.dialog.PictureDialog;
import com.renlarel.pvlib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the selector's screens: reads the options given to {@link PictureSelectionModel} and
 * returns the chosen media to the caller.
 */
public class PictureBaseActivity extends BaseActivity {
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    /** What is shown or recorded, see {@link com.renlarel.pvlib.config.PictureMimeType}. */
    protected int mimeType;
    protected int maxSelectNum;
    protected int minSelectNum;
    protected int imageSpanCount;
    protected int selectionMode;
    protected int videoSecond;
    protected int recordVideoSecond;
    protected int minRecordVideoSecond;
    protected boolean previewImage;
    protected boolean previewVideo;
    protected List<LocalMedia> selectionMedias = new ArrayList<>();
    private PictureDialog dialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mimeType = intent.getIntExtra(PictureSelectionModel.MIME_TYPE, 0);
        maxSelectNum = intent.getIntExtra(PictureSelectionModel.MAX_SELECT_NUM, 9);
        minSelectNum = intent.getIntExtra(PictureSelectionModel.MIN_SELECT_NUM, 0);
        imageSpanCount = intent.getIntExtra(PictureSelectionModel.IMAGE_SPAN_COUNT, 4);
        selectionMode = intent.getIntExtra(PictureSelectionModel.SELECTION_MODE, 2);
        videoSecond = intent.getIntExtra(PictureSelectionModel.VIDEO_SECOND, 0);
        recordVideoSecond = intent.getIntExtra(PictureSelectionModel.RECORD_VIDEO_SECOND, 60);
        minRecordVideoSecond = intent.getIntExtra(PictureSelectionModel.MIN_RECORD_VIDEO_SECOND, 1);
        previewImage = intent.getBooleanExtra(PictureSelectionModel.PREVIEW_IMAGE, false);
        previewVideo = intent.getBooleanExtra(PictureSelectionModel.PREVIEW_VIDEO, true);
        Serializable selected = intent.getSerializableExtra(PictureSelectionModel.SELECTION_MEDIA);
        if (selected instanceof List) selectionMedias = new ArrayList<>((List<LocalMedia>) selected);
    }

    protected void showCompressDialog(String msg) {
        dismissCompressDialog();
        dialog = new PictureDialog(this);
        dialog.setLoadText(msg);
        dialog.show();
    }

    protected void dismissCompressDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    protected void closeActivity() {
        finish();
    }

    /** Returns the media to the caller (RESULT_OK) and closes. */
    protected void onResult(List<LocalMedia> images) {
        dismissCompressDialog();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_MEDIA, new ArrayList<>(images));
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
}
