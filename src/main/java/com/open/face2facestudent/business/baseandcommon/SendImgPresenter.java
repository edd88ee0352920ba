package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.open.face2facecommon.ImgCommonPresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter of the student screens that post text with pictures (topics, questions, homework,
 * notices, leave, the photo wall): the common picture upload helpers plus the multipart body
 * that carries the pictures picked in the ImagePicker.
 */
public class SendImgPresenter<V> extends ImgCommonPresenter<V> {

    /** The body the next started request sends. */
    protected MultipartBody body;

    /**
     * Adds each picture selected in the ImagePicker to builder as a "ps" part, builds body from
     * it and starts the request requestId.
     */
    public void setUploadBitmap(MultipartBody.Builder builder, int requestId) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
            File file = new File(imagePicker.getSelectedImages().get(i).path);
            builder.addFormDataPart("ps", file.getAbsolutePath(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        body = builder.build();
        start(requestId);
    }

    /** Empties the picker's selection once the pictures are sent. */
    public void clearImg() {
        ImagePicker.getInstance().clear();
    }
}
