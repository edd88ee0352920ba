/*
 * A picker screen that pages through pictures and lets the user tick them, on top of the pager set
 * up by ImagePreviewBaseActivity. onCreate adds a checkbox over the pager and sets the OK button's
 * behaviour, then opens either a copy of the current selection or the current folder's pictures at
 * the position from the intent. Each tick and each page change passes through onPageShown, which
 * syncs the box and the "完成(n/limit)" label with the picker's selection count. OK returns the
 * selection with RESULT_CODE_ITEMS; back returns RESULT_CODE_BACK and the unchanged "isOrigin"
 * flag.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renlarel.common.view.imagepicker.ImagePicker;

import java.util.ArrayList;

/**
 * Previews the grid's pictures (or only the selected ones) and lets them be ticked; "完成" returns
 * the selection, back returns to the grid.
 */
public class ImagePreviewActivity extends ImagePreviewBaseActivity {
    public static final String EXTRA_FROM_SELECTED = "extra_from_selected";
    private boolean isOrigin;
    private CheckBox mCbCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here and handed back unchanged in onBackPressed; nothing else in this class changes
        // it.
        isOrigin = getIntent().getBooleanExtra("isOrigin", false);
        mCbCheck = new CheckBox(this);
        mCbCheck.setText("选择");
        mCbCheck.setTextColor(0xFFFFFFFF);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(dp(12), dp(12), dp(12), dp(12));
        mContent.addView(mCbCheck, lp);
        // A CheckBox flips its own state before calling the click listener, so isChecked() below
        // is already the new state the user asked for.
        mCbCheck.setOnClickListener(v -> {
            if (mImageItems.isEmpty()) return;
            // The limit is checked only when ticking. With limit 9 and 9 already selected, a tenth
            // tick is undone and a toast is shown; unticking is always allowed.
            if (mCbCheck.isChecked() && imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                mCbCheck.setChecked(false);
                Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the current picture and the box's new checked state to the picker.
            imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), mImageItems.get(mCurrentPosition), mCbCheck.isChecked());
            // Refreshes the box and the count on the OK button after the selection changed.
            onPageShown();
        });
        mBtnOk.setOnClickListener(v -> {
            // With nothing selected, OK selects the picture on screen, so the result holds at
            // least one item whenever there are pictures.
            if (imagePicker.getSelectImageCount() == 0 && !mImageItems.isEmpty()) {
                imagePicker.addSelectedImageItem(0, mImageItems.get(mCurrentPosition), true);
            }
            Intent intent = new Intent();
            intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
            setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
            finish();
        });
        boolean fromSelected = getIntent().getBooleanExtra(EXTRA_FROM_SELECTED, false);
        // A copy is used so the pages shown do not shift when later ticks change the picker's own
        // selected list.
        showImages(fromSelected ? new ArrayList<>(imagePicker.getSelectedImages()) : imagePicker.getCurrentImageFolderItems(),
                getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0));
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // Guards calls made before onCreate has created the checkbox.
        if (mCbCheck == null) return;
        mCbCheck.setChecked(!mImageItems.isEmpty() && imagePicker.isSelect(mImageItems.get(mCurrentPosition)));
        int count = imagePicker.getSelectImageCount();
        // For example, 3 selected with a limit of 9 gives "完成(3/9)"; with none selected the label
        // is plain "完成".
        mBtnOk.setText(count > 0 ? "完成(" + count + "/" + imagePicker.getSelectLimit() + ")" : "完成");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isOrigin", isOrigin);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }
}
