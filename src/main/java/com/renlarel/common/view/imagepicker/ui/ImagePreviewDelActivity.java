/*
 * A preview screen that lets the user delete pictures from a list passed in the intent. The OK
 * button becomes "删除" and asks for confirmation; a confirmed delete rebuilds the pager from a copy
 * that lacks the current picture. Back returns the remaining list with RESULT_CODE_BACK; deleting
 * the last picture returns the empty list the same way.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Previews the pictures passed as "extra_image_items" and lets them be deleted; back returns the
 * remaining ones (result 1005).
 */
public class ImagePreviewDelActivity extends ImagePreviewBaseActivity {

    /**
     * The extra is cast to a list of ImageItem without a check; a missing extra becomes an empty
     * list in showImages.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnOk.setText("删除");
        mBtnOk.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要删除这张照片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    if (mImageItems.isEmpty()) return;
                    // Works on a copy, so the list received from the intent is not changed in
                    // place.
                    ArrayList<ImageItem> rest = new ArrayList<>(mImageItems);
                    rest.remove(mCurrentPosition);
                    // Deleting the only picture left closes the screen and returns an empty list.
                    if (rest.isEmpty()) {
                        mImageItems = rest;
                        onBackPressed();
                    } else {
                        // Stays at the same index, which showImages clamps: deleting index 2 of 3
                        // shows index 1 of the 2 left.
                        showImages(rest, mCurrentPosition);
                    }
                }).show());
        showImages((ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS),
                getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sends whatever list is current, so deletions are returned even without pressing OK.
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }
}
