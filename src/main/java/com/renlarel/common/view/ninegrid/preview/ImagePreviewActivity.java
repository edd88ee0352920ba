/*
 * Full-screen picture viewer. onCreate reads the picture list and start index from the Intent and
 * builds a black FrameLayout. The frame holds a ViewPager (its own, or one found in a subclass
 * layout) and a page counter, and PreviewAdapter fills the pager with one zoomable PhotoDraweeView
 * per picture. A page listener keeps currentItem and the counter in step with swiping. The first
 * frame fades the pager in. Back and taps on a page go through finishActivityAnim, which fades it
 * out and then finishes with no window transition.
 */
package com.renlarel.common.view.ninegrid.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.PhotoDraweeView;
import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the pictures passed as IMAGE_INFO, opened at CURRENT_ITEM; pictures can
 * be zoomed, and a tap closes the screen. Subclasses may give their own layout (it gets a pager if
 * it has none).
 */
public class ImagePreviewActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {
    /**
     * NineGridViewClickAdapter fills both keys when it opens this screen.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    /**
     * Never null after onCreate: a missing extra gives an empty list, and the pager then has no
     * pages.
     */
    protected List<ImageInfo> imageInfo;
    /**
     * Starts from the CURRENT_ITEM extra (0 if absent) and then follows the selected page.
     */
    protected int currentItem;
    protected ViewPager viewPager;
    protected TextView tvPager;
    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) imageInfo = new ArrayList<>();
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        if (getContentViewId() != 0) {
            // Inflated without attaching so it can be searched for a pager first. It is added to
            // the frame after any pager made here, so it draws above that pager.
            rootView = getLayoutInflater().inflate(getContentViewId(), frame, false);
            viewPager = findPager(rootView);
        }
        // With no layout, or a layout without a ViewPager, a full-size pager is made and added to
        // the frame first.
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            frame.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (rootView != null) frame.addView(rootView);
        // Added last so the counter sits above the pager and any subclass layout.
        tvPager = new TextView(this);
        tvPager.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        frame.addView(tvPager, lp);
        setContentView(frame);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                updateIndex();
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Fills the counter for the start page whether or not the page listener has fired.
        updateIndex();
        frame.getViewTreeObserver().addOnPreDrawListener(this);
    }

    private static ViewPager findPager(View view) {
        // Depth-first search, root included, that returns the first ViewPager found or null.
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private void updateIndex() {
        // Hidden for a single picture or none.
        tvPager.setVisibility(imageInfo.size() > 1 ? View.VISIBLE : View.GONE);
        // Shown one-based: currentItem 0 of 3 reads 1/3.
        tvPager.setText((currentItem + 1) + "/" + imageInfo.size());
    }

    /** Layout of the screen, or 0 for the plain black pager. */
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /** The first frame fades the pictures in. */
    @Override
    public boolean onPreDraw() {
        View content = findViewById(android.R.id.content);
        // Removes itself right away so the fade runs only once; returning true lets this frame
        // draw.
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        // Alpha drops to 0 just before the first draw, so the pager never shows at full opacity
        // before its 200 ms fade-in.
        viewPager.setAlpha(0f);
        viewPager.animate().alpha(1f).setDuration(200).start();
        return true;
    }

    /** Fades the pictures out and closes. */
    public void finishActivityAnim() {
        viewPager.animate().alpha(0f).setDuration(200).withEndAction(() -> {
            finish();
            // Zero animations replace the system close transition, so the fade is the only visible
            // exit.
            overridePendingTransition(0, 0);
        }).start();
    }

    @Override
    public void onBackPressed() {
        // No super call, so back closes through the fade rather than at once.
        finishActivityAnim();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view, which destroyItem removes, so only pages the pager keeps
            // alive hold a view.
            final PhotoDraweeView view = new PhotoDraweeView(container.getContext());
            ImageInfo info = imageInfo.get(position);
            // The full picture comes from the remote address, or else from the local path as a
            // file URI. Any thumbnail is shown as the low-resolution image until the full one
            // arrives.
            String url = !TextUtils.isEmpty(info.url) ? info.url : TextUtils.isEmpty(info.localUrl) ? null : "file://" + info.localUrl;
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(TextUtils.isEmpty(info.transUrl) ? null : ImageRequest.fromUri(info.transUrl))
                    .setImageRequest(url == null ? null : ImageRequest.fromUri(url))
                    .setOldController(view.getController())
                    .setControllerListener(new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo image, android.graphics.drawable.Animatable anim) {
                            // Passes the loaded picture's pixel size to the view once the final
                            // image is set.
                            if (image != null) view.update(image.getWidth(), image.getHeight());
                        }
                    }).build());
            // A tap on the picture or elsewhere on the page closes the screen with the fade.
            view.setOnPhotoTapListener((v, x, y) -> finishActivityAnim());
            view.setOnViewTapListener((v, x, y) -> finishActivityAnim());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the test.
            return view == object;
        }
    }
}
