/*
 * Holds the picture list shown by a NineGridView and handles a tap on one of its cells. The tap
 * stores each picture's on-screen cell bounds in its ImageInfo, then launches ImagePreviewActivity
 * with the whole list and the tapped index.
 */
package com.renlarel.common.view.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;

import java.io.Serializable;
import java.util.List;

/** The pictures of a {@link NineGridView}; a tap opens them in {@link ImagePreviewActivity}. */
public class NineGridViewClickAdapter {
    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Records where each visible cell is on screen and opens the preview at the tapped one. */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        int[] loc = new int[2];
        // Writes into the same ImageInfo objects before they are serialized. Pictures past the
        // shown cells borrow the last cell's bounds; e.g. 12 pictures in a 9-cell grid give
        // pictures 9 to 11 the bounds of cell 8.
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            View cell = i < nineGridView.getChildCount() ? nineGridView.getChildAt(i) : nineGridView.getChildAt(nineGridView.getChildCount() - 1);
            cell.getLocationOnScreen(loc);
            info.imageViewWidth = cell.getWidth();
            info.imageViewHeight = cell.getHeight();
            info.imageViewX = loc[0];
            info.imageViewY = loc[1];
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws unless the list is Serializable at runtime, as ArrayList is; the preview
        // reads it back under the same key.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Only an Activity can drop the opening transition; from any other context the default one
        // plays.
        if (context instanceof Activity) ((Activity) context).overridePendingTransition(0, 0);
    }
}
