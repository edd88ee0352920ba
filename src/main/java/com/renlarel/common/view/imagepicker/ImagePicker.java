/*
 * A single shared holder of picker settings and picker state, which the picker screens read and
 * change through getInstance. Settings start with multi-choice, a limit of 9, cropping, a camera
 * tile and a 280 px crop frame with 800 px output; setCropDefaultSetting replaces the crop sizes.
 * The selection keeps order and holds no duplicates. Two static helpers name a new photo file and
 * announce a saved photo to the media scanner.
 */
package com.renlarel.common.view.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker's settings (single or multi choice, limit, camera tile, crop frame and output size)
 * and its state: the pictures of the device shown in the grid and the ones selected.
 */
public class ImagePicker {
    /**
     * Intent extra keys and request and result codes shared by the picker screens and their
     * callers.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_PREVIEW = 1003;

    /**
     * Created on first use and kept for the life of the process, so settings and selection carry
     * over between uses until cleared or reset.
     */
    private static ImagePicker mInstance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean isSaveRectangle = false;
    private int outPutX = 800;
    private int outPutY = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private ArrayList<ImageItem> mCurrentFolderItems = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) mInstance = new ImagePicker();
        return mInstance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSaveRectangle() {
        return isSaveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        isSaveRectangle = saveRectangle;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Puts the crop frame and output back to the app's defaults (800 frame, 1000 output). */
    public void setCropDefaultSetting() {
        focusWidth = focusHeight = 800;
        outPutX = outPutY = 1000;
    }

    public ArrayList<ImageItem> getCurrentImageFolderItems() {
        // Hands out the held list itself, so changes made by a caller show up here.
        return mCurrentFolderItems;
    }

    public void setCurrentImageFolderItems(ArrayList<ImageItem> items) {
        // Null is stored as an empty list, so callers never get null back.
        mCurrentFolderItems = items == null ? new ArrayList<ImageItem>() : items;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    /** Selects (isAdd) or unselects the item; position is where a new selection goes in the list. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            // An item that is already selected is ignored, and the position is clamped to the
            // list: with 3 selected, position 7 appends at 3 and position -1 inserts at 0.
            if (!mSelectedImages.contains(item)) mSelectedImages.add(Math.min(Math.max(position, 0), mSelectedImages.size()), item);
        } else {
            mSelectedImages.remove(item);
        }
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /** Forgets the selection and the loaded pictures. */
    public void clear() {
        mSelectedImages.clear();
        // A new list is set instead of clearing the old one, so a list already handed out by
        // getCurrentImageFolderItems keeps its contents.
        mCurrentFolderItems = new ArrayList<>();
    }

    /** A new, uniquely named file in dir for a photo or crop, e.g. IMG_20240101_101010_123.jpg. */
    public static File createFile(File dir, String suffix) {
        // With no folder there is no file, and callers get null back.
        if (dir == null) return null;
        // Missing folders, including parents, are created before the file is named.
        if (!dir.exists()) dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(dir, "IMG_" + time + suffix);
    }

    /** Tells the media scanner about a new picture so it shows in the gallery. */
    public static void galleryAddPic(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast names the picture by a file URI built from its path.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
