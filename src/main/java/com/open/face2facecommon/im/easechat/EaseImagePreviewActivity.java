/*
 * Full-screen, swipeable viewer for chat images, built entirely in code: a black ViewPager whose
 * adapter makes one SimpleDraweeView per ImageInfo. The gallery and the starting image come from
 * intent extras. The pager opens on the image whose idStr matches the starting one, and tapping
 * any image closes the activity.
 */
package com.open.face2facecommon.im.easechat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片的大图浏览：可左右滑动查看会话中的所有图片，点击关闭
 */
public class EaseImagePreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // "IMAGE_INFO" is the tapped image and "imageList" the whole gallery; with no extras both
        // stay null.
        ImageInfo current = extras == null ? null : (ImageInfo) extras.getSerializable("IMAGE_INFO");
        List<ImageInfo> list = extras == null ? null : (List<ImageInfo>) extras.getSerializable("imageList");
        // A missing or empty gallery becomes a one-item list of the tapped image, or an empty list
        // if that is null too, so the adapter never sees null.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            if (current != null) {
                list.add(current);
            }
        }
        final List<ImageInfo> images = list;
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageInfo info = images.get(position);
                SimpleDraweeView view = new SimpleDraweeView(EaseImagePreviewActivity.this);
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // A non-empty local path wins over the remote URL, so images already on the device
                // load from disk.
                view.setImageURI(!TextUtils.isEmpty(info.localUrl) ? info.localUrl : info.getUrl());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Each page fills the pager; destroyItem removes the same view object, which is
                // why isViewFromObject compares by identity.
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
        });
        setContentView(pager);
        // Picks the first entry whose idStr equals the tapped image's (TextUtils.equals treats two
        // nulls as equal). With no match the pager stays on page 0. Passing false jumps without a
        // scroll animation.
        if (current != null) {
            for (int i = 0; i < images.size(); i++) {
                if (TextUtils.equals(images.get(i).idStr, current.idStr)) {
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }
}
