/*
 * Pages a photo list in a ViewPager using zoomable drawee views. destroyItem parks views that
 * leave the pager in viewCache, and instantiateItem takes them back before creating new ones, so
 * few views exist however long the list is. Each page loads the thumbnail URL as a low-resolution
 * placeholder and the full URL as the final image. When a page is destroyed, its full image's
 * bitmap is evicted from the memory cache.
 */
package com.open.face2facecommon.picwall;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnViewTapListener;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.util.LinkedList;
import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {
    /**
     * Views released by destroyItem are appended at the tail and reused from the head in
     * instantiateItem.
     */
    final LinkedList<PhotoDraweeView> viewCache = new LinkedList<>();
    private List<PhotoWallBean> mItems;
    private Context context;
    private OnPhotoTapListener mOnPhotoTapListener;

    public PictureBrowseAdapter(Context context, List<PhotoWallBean> items,OnPhotoTapListener mOnPhotoTapListener) {
        mItems = items;
        this.context = context;
        this.mOnPhotoTapListener=mOnPhotoTapListener;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final PhotoWallBean mDataBean = mItems.get(position);

        final PhotoDraweeView currnetPicView;
        // Tap listeners are attached only when a view is created. Recycled views keep theirs, and
        // these read the mOnPhotoTapListener field at tap time, so taps on the photo and on the
        // area around it both reach the same callback.
        if (viewCache.size() > 0) {
            currnetPicView = viewCache.remove();
        } else {
            currnetPicView = new PhotoDraweeView(context);
            currnetPicView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if(mOnPhotoTapListener!=null){
                        mOnPhotoTapListener.onPhotoTap(view,x,y);
                    }
                }
            });
            currnetPicView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if(mOnPhotoTapListener!=null){
                        mOnPhotoTapListener.onPhotoTap(view,x,y);
                    }
                }
            });
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setLowResImageRequest(ImageRequest.fromUri(mDataBean.getTransUrl()));
        builder.setImageRequest(ImageRequest.fromUri(mDataBean.getUrl()));
        // Passing the view's current controller lets Fresco reuse it for a recycled view instead
        // of starting from nothing.
        builder.setOldController(currnetPicView.getController());
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // A null imageInfo skips the size update. Otherwise the view receives the loaded
                // image's real width and height.
                if (imageInfo == null) {
                    return;
                }
                currnetPicView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }
        });

        currnetPicView.setController(builder.build());
        container.addView(currnetPicView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return currnetPicView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The bounds check skips only the eviction when the position no longer fits the list, for
        // example after items shrank. The view is still removed and returned to viewCache.
        if (mItems != null && mItems.size() > 0 && position < mItems.size()) {
            evictFromMemoryCache(mItems.get(position));
        }
        container.removeView((View) object);
        viewCache.add((PhotoDraweeView) object);
    }
    private void evictFromMemoryCache(PhotoWallBean mDataBean) {
        // Only the full-size URL is evicted, and only when it is non-empty and present in the
        // bitmap memory cache. The low-resolution thumbnail is left cached.
        if (!TextUtils.isEmpty(mDataBean.getUrl())) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Uri uri = Uri.parse(mDataBean.getUrl());
            // Remove it from memory cache
            if (imagePipeline.isInBitmapMemoryCache(uri)) {
                imagePipeline.evictFromMemoryCache(uri);
            }
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
