package com.renlarel.pvlib;

import android.app.Activity;
import android.content.Intent;

import com.renlarel.pvlib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Entry of the picture / video selector: PictureSelector.create(activity).openGallery(...)...forResult(code). */
public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Choose from the device's pictures and/or videos. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** Take a picture or record a video: forResult opens the camera screen rather than the gallery. */
    public PictureSelectionModel openCamera(int mimeType) {
        PictureSelectionModel model = new PictureSelectionModel(mActivity, mimeType);
        model.camera = true;
        return model;
    }

    /** The media a selector screen returned, empty if none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(PictureBaseActivity.EXTRA_RESULT_MEDIA);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }

    Activity getActivity() {
        return mActivity;
    }
}
