package com.renlarel.common.view.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the single selected picture with the picker's frame; "完成" saves the cut at the output
 * size as a new file, which replaces the selection and is returned (result 1004).
 */
public class ImageCropActivity extends ImageBaseActivity {
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("图片裁剪");
        if (imagePicker.getSelectImageCount() == 0) {
            finish();
            return;
        }
        mCropImageView = new CropImageView(this);
        mCropImageView.setFocusStyle(imagePicker.getStyle());
        mCropImageView.setFocusWidth(imagePicker.getFocusWidth());
        mCropImageView.setFocusHeight(imagePicker.getFocusHeight());
        mContent.addView(mCropImageView);
        String path = imagePicker.getSelectedImages().get(0).path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max * 2) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        mCropImageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        mBtnOk.setOnClickListener(v -> save());
    }

    private void save() {
        Bitmap bitmap = mCropImageView.getCropBitmap(imagePicker.getOutPutX(), imagePicker.getOutPutY(), imagePicker.isSaveRectangle());
        File dir = new File(getCacheDir(), "cropTemp");
        boolean png = imagePicker.getStyle() == CropImageView.Style.CIRCLE && !imagePicker.isSaveRectangle();
        File file = ImagePicker.createFile(dir, png ? ".png" : ".jpg");
        if (bitmap == null || file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        item.mimeType = png ? "image/png" : "image/jpeg";
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }
}
