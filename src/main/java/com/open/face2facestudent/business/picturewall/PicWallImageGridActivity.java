/*
 * Image picker grid for the picture wall that handles a tap on an image in one of three ways. In
 * multi-select mode it opens the preview. In single mode it opens the crop screen when cropping is
 * on, and otherwise sends the chosen image path and the wall's activity id straight to
 * SendPicWallActivity.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageCropActivity;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.imagepicker.ui.ImagePreviewActivity;

public class PicWallImageGridActivity extends ImageGridActivity {

    private String activityId;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //是否显示拍照图片的偏移

        if (ImagePicker.getInstance().isShowCamera()) {
            // When the camera tile is shown it fills the first cell, so grid position 1 maps to
            // image index 0.
            position=position-1;
        }

        if (ImagePicker.getInstance().isMultiMode()) {//进入预览界面多图选择
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        } else {
            //单选：清除旧选择并选中当前图片
            ImagePicker.getInstance().clearSelectedImages();
            // Single mode keeps exactly one selection, at index 0, which is the entry later read
            // with get(0) for the send screen.
            ImagePicker.getInstance().addSelectedImageItem(0, ImagePicker.getInstance().getCurrentImageFolderItems().get(position), true);
            if (ImagePicker.getInstance().isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            } else {
                // The activity id is read from this screen's own "params2" extra and passed on
                // under the same key.
                activityId = getIntent().getStringExtra("params2");
                Intent intent = new Intent(this, SendPicWallActivity.class);
                intent.putExtra("params1", ImagePicker.getInstance().getSelectedImages().get(0).path);
                intent.putExtra("params2", activityId);
                startActivity(intent);
            }
        }
    }
}
