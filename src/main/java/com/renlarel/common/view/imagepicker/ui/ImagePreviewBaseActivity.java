/*
 * A base screen that shows a list of picked pictures in a ViewPager and titles it
 * "position/total". Subclasses call showImages with their list and override onPageShown, which
 * runs after each page change and after each new list, to update their own views. mImageItems and
 * mCurrentPosition are the shared state subclasses read; after showImages the list is never null
 * and the position is a valid index unless the list is empty. Each page is a zoomable view of the
 * picture file, and tapping it hides or shows the top bar.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.common.view.frescophotowall.wall.photodraweeview.PhotoDraweeView;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/** Pager over a list of picked pictures, with "i/N" in the title; a tap hides or shows the bar. */
public abstract class ImagePreviewBaseActivity extends ImageBaseActivity {
    /**
     * Replaced, not changed in place, by showImages.
     */
    protected ArrayList<ImageItem> mImageItems = new ArrayList<>();
    /**
     * Index of the page on screen; 0 when the list is empty.
     */
    protected int mCurrentPosition;
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = new ViewPager(this);
        mContent.addView(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position in step with swipes before the hook reads it.
                mCurrentPosition = position;
                onPageShown();
            }
        });
    }

    /** Shows the list, opened at position. */
    protected void showImages(ArrayList<ImageItem> items, int position) {
        mImageItems = items == null ? new ArrayList<ImageItem>() : items;
        // Clamps into the list. Position 7 with 5 items gives 4, a negative one gives 0, and an
        // empty list gives min(p, -1) then max(0, ...), so 0.
        mCurrentPosition = Math.max(0, Math.min(position, mImageItems.size() - 1));
        // A new adapter makes the pager rebuild its pages from the new list.
        mViewPager.setAdapter(new PreviewAdapter());
        // Jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        // Called directly, because the pager does not always report a page selection, for example
        // when the position is unchanged.
        onPageShown();
    }

    protected void onPageShown() {
        // Position 2 of 5 shows "3/5"; an empty list shows a blank title.
        mTitle.setText(mImageItems.isEmpty() ? "" : (mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoDraweeView view = new PhotoDraweeView(container.getContext());
            ImageItem item = mImageItems.get(position);
            // A video item shows its first-frame image when one is set, otherwise its own path.
            view.setImageURI(fileUri(item.isVieoType && item.firstFramePath != null ? item.firstFramePath : item.path));
            view.setOnPhotoTapListener((v, x, y) -> setVisible(mTopBar, mTopBar.getVisibility() != View.VISIBLE));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is stale, so all are destroyed and
            // recreated whenever it refreshes.
            return POSITION_NONE;
        }
    }
}
