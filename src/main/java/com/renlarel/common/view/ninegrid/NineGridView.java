/*
 * Shows the pictures of a NineGridViewClickAdapter as a grid of cells. setAdapter decides how many
 * cells to show, sets the column and row counts, loads each picture into a reused SimpleDraweeView
 * and adds it as a child. onMeasure then sizes the cells, and onLayout places them using the
 * columns, rows, cellWidth and cellHeight fields that these steps share. With no pictures the view
 * is hidden. A tap on a cell goes to the current adapter's onImageItemClick with that cell's
 * index.
 */
package com.renlarel.common.view.ninegrid;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to maxSize pictures in a grid: one picture large (keeping its ratio), four in two
 * columns, otherwise three columns. Tapping a picture hands it to the adapter.
 */
public class NineGridView extends ViewGroup {
    /**
     * Pictures beyond this cap stay in the adapter's list but get no cell.
     */
    private int maxSize = 9;
    private int gridSpacing;
    /**
     * setAdapter sets columns and rows, onMeasure sets the cell size, and onLayout reads all four.
     */
    private int columns, rows, cellWidth, cellHeight;
    private NineGridViewClickAdapter mAdapter;
    /**
     * Drawee views are kept across setAdapter calls and reused by index; the list only grows.
     */
    private final List<SimpleDraweeView> cells = new ArrayList<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // Rebinds so the new cap applies to the current pictures.
        if (mAdapter != null) setAdapter(mAdapter);
    }

    public void setGridSpacing(int spacing) {
        // Used as pixels, unlike the 3dp default that the constructor scales by density.
        gridSpacing = spacing;
        requestLayout();
    }

    public NineGridViewClickAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), maxSize);
        removeAllViews();
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // One picture gets one column, exactly four get two, any other count gets three. rows is a
        // ceiling division: 5 pictures give 3 columns and (5 + 2) / 3 = 2 rows.
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            SimpleDraweeView cell = i < cells.size() ? cells.get(i) : null;
            if (cell == null) {
                cell = new SimpleDraweeView(getContext());
                cell.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                cells.add(cell);
            }
            final int index = i;
            // mAdapter is read at tap time, so the tap goes to whichever adapter is set then.
            cell.setOnClickListener(v -> mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo()));
            ImageInfo info = infos.get(i);
            // Prefers the thumbnail address, then the full one, then the local path as a file URI;
            // if all are empty the cell gets a null URI.
            String uri = !TextUtils.isEmpty(info.transUrl) ? info.transUrl : !TextUtils.isEmpty(info.url) ? info.url
                    : TextUtils.isEmpty(info.localUrl) ? null : "file://" + info.localUrl;
            cell.setImageURI(uri);
            addView(cell);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int total = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0 && total > 0) {
            if (getChildCount() == 1) {
                // setAdapter adds children only for an adapter that has pictures, so mAdapter is
                // set here.
                ImageInfo info = mAdapter.getImageInfo().get(0);
                int w = info.transWidth > 0 ? info.transWidth : info.width, h = info.transHeight > 0 ? info.transHeight : info.height;
                // A single picture is two thirds of the width (full width with matchWidthParent)
                // and keeps its ratio, but is never taller than twice its width. Example: total
                // 900, picture 1000×3000: width 600, height 1800 capped to 1200. Unknown sizes
                // give a square.
                cellWidth = info.matchWidthParent ? total : total * 2 / 3;
                cellHeight = w > 0 && h > 0 ? Math.min(cellWidth * h / w, cellWidth * 2) : cellWidth;
            } else {
                // Several pictures use one-third-width squares, even in the two-column layout;
                // e.g. total 900 with spacing 6 gives 296.
                cellWidth = cellHeight = (total - gridSpacing * 2) / 3;
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
            // Rows plus the gaps between them plus vertical padding; with no cells or no width the
            // height stays 0.
            height = cellHeight * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell i goes to column i % columns and row i / columns; e.g. i = 4 with three columns
            // lands in column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cellWidth + gridSpacing);
            int top = getPaddingTop() + (i / columns) * (cellHeight + gridSpacing);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
