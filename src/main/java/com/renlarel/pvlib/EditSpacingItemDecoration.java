/*
 * Adds horizontal space before the first item and, when there are more than ten thumbnails, after
 * the last one, leaving all other items flush.
 */
package com.renlarel.pvlib;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A view that is being removed can report NO_POSITION (-1), which falls into the else
        // branch.
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // With thumbnailsCount 12, position 11 gets right spacing; with a count of 8, the last
        // item gets none.
        if (childAdapterPosition == 0) {
            // 第一个位置
            outRect.left = space;
            outRect.right = 0;
        } else if (thumbnailsCount > 10 && childAdapterPosition == thumbnailsCount - 1) {
            // 最后一个位置
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
