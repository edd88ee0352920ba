package com.renlarel.common.view.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.utils.SdkCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's pictures, newest first, with a camera tile first when enabled. In multi
 * mode pictures are ticked up to the limit and "完成" returns them; a tap opens the preview. In
 * single mode a tap picks the picture (through the crop screen when cropping is on).
 */
public class ImageGridActivity extends ImageBaseActivity {
    protected boolean isOrigin = false;
    private File takeImageFile;
    private GridAdapter mAdapter;
    private TextView mBtnPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("图片");
        mBtnOk.setOnClickListener(v -> returnSelection());
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        mContent.addView(grid);
        mBtnPreview = text("预览");
        mBtnPreview.setBackgroundColor(0xCC303135);
        mBtnPreview.setPadding(dp(12), dp(10), dp(12), dp(10));
        mBtnPreview.setOnClickListener(v -> {
            if (imagePicker.getSelectImageCount() == 0) return;
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePreviewActivity.EXTRA_FROM_SELECTED, true);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
        });
        mContent.addView(mBtnPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateButtons();
        new Thread(this::loadImages).start();
    }

    private void loadImages() {
        ArrayList<ImageItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = c.getString(0);
                item.path = c.getString(1);
                item.size = c.getLong(2);
                item.width = c.getInt(3);
                item.height = c.getInt(4);
                item.mimeType = c.getString(5);
                item.addTime = c.getLong(6);
                if (item.path != null && new File(item.path).exists()) items.add(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> {
            if (isFinishing()) return;
            imagePicker.setCurrentImageFolderItems(items);
            mAdapter.notifyDataSetChanged();
        });
    }

    private void updateButtons() {
        boolean multi = imagePicker.isMultiMode();
        int count = imagePicker.getSelectImageCount();
        setVisible(mBtnOk, multi);
        setVisible(mBtnPreview, multi);
        mBtnOk.setText(count > 0 ? "完成(" + count + "/" + imagePicker.getSelectLimit() + ")" : "完成");
        mBtnOk.setEnabled(count > 0);
        mBtnPreview.setText(count > 0 ? "预览(" + count + ")" : "预览");
    }

    private void returnSelection() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    /** A tap on a picture; position counts the camera tile when it is shown. */
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        if (imagePicker.isShowCamera()) position = position - 1;
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
        } else {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imagePicker.getCurrentImageFolderItems().get(position), true);
            if (imagePicker.isCrop()) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            } else {
                returnSelection();
            }
        }
    }

    private void takePicture() {
        if (!imagePicker.isMultiMode() || imagePicker.getSelectImageCount() < imagePicker.getSelectLimit()) {
            takeImageFile = ImagePicker.createFile(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                Uri uri = SdkCompat.getUriForFile(this, takeImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_TAKE);
            } catch (RuntimeException e) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            if (resultCode != RESULT_OK || takeImageFile == null || !takeImageFile.exists()) return;
            ImagePicker.galleryAddPic(this, takeImageFile);
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            item.addTime = System.currentTimeMillis() / 1000;
            if (!imagePicker.isMultiMode()) imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), item, true);
            if (!imagePicker.isMultiMode() && imagePicker.isCrop()) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            } else {
                returnSelection();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        } else if (data != null) {
            isOrigin = data.getBooleanExtra("isOrigin", isOrigin);
            mAdapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int offset() {
            return imagePicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return imagePicker.getCurrentImageFolderItems().size() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(dp(1), dp(1), dp(1), dp(1));
            if (viewType == 0) {
                TextView camera = text("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFF505050);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.setOnClickListener(v -> takePicture());
            } else {
                SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                image.getHierarchy().setPlaceholderImage(new android.graphics.drawable.ColorDrawable(Color.DKGRAY));
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(parent.getContext());
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) return;
            FrameLayout cell = (FrameLayout) holder.itemView;
            final ImageItem item = imagePicker.getCurrentImageFolderItems().get(position - offset());
            SimpleDraweeView image = (SimpleDraweeView) cell.getChildAt(0);
            int size = holder.itemView.getLayoutParams().width;
            image.setImageRequest(ImageRequestBuilder.newBuilderWithSource(fileUri(item.path))
                    .setResizeOptions(new ResizeOptions(size, size)).build());
            final CheckBox check = (CheckBox) cell.getChildAt(1);
            setVisible(check, imagePicker.isMultiMode());
            check.setOnCheckedChangeListener(null);
            check.setChecked(imagePicker.isSelect(item));
            check.setOnClickListener(v -> {
                if (check.isChecked() && imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                    check.setChecked(false);
                    Toast.makeText(ImageGridActivity.this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), item, check.isChecked());
                updateButtons();
            });
            cell.setOnClickListener(v -> onImageItemClick(v, item, holder.getAdapterPosition()));
        }
    }
}
