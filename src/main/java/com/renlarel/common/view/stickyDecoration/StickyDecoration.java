/*
 * Draws group headers over a RecyclerView, using names supplied by a GroupListener. getItemOffsets
 * reserves groupHeight above the first row of each group and divideHeight above every other row.
 * onDrawOver then paints into those gaps and pins the header of the topmost visible named row,
 * which is pushed up when that row is the last of its group. Appearance is set through Builder,
 * whose setters write straight into the single instance that build returns.
 */
package com.renlarel.common.view.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that puts a header above the first row of each group and keeps the header of the
 * top visible group pinned at the top of the list; the next group's header pushes it out. Rows
 * inside a group are parted by a line of divideHeight.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    /** Extra header texts: the sub-group text follows the group name, the total goes on the far side. */
    public interface CustomStickyListener {
        String getSubGroupName(int position);

        String getLowTotalSum(int position);
    }

    private final GroupListener groupListener;
    private CustomStickyListener customListener;
    /**
     * Header height in pixels. divideHeight starts at zero, so rows inside a group get no gap and
     * no line unless it is set.
     */
    private int groupHeight = 120;
    private int divideHeight;
    private int textSideMargin = 10;
    private boolean alignLeft = true;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
        groupPaint.setColor(Color.LTGRAY);
        dividePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
    }

    /**
     * Negative positions map to no group without calling the listener.
     */
    private String groupName(int position) {
        return position < 0 ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        // A named row starts a group when it is row 0 or the row before it has a different name, a
        // null name included; e.g. names A, A, null, A make rows 0 and 3 header rows.
        return name != null && (position == 0 || !name.equals(groupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            // Rows that are not first in a group, unnamed rows among them, get divideHeight.
            outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = groupName(position);
            // Only the first attached child with a name gets the pinned header. Its bottom stays
            // at least groupHeight below the top padding, so the header stays at the top even when
            // the row has scrolled partly off.
            if (!pinned && name != null) {
                pinned = true;
                int bottom = Math.max(parent.getPaddingTop() + groupHeight, child.getTop());
                // When this row is the last of its group, the header's bottom is capped at the
                // row's bottom, so the header slides up as the row leaves; e.g. groupHeight 120,
                // padding 0 and a row bottom of 80 put the header at -40..80.
                if (position + 1 < state.getItemCount() && !name.equals(groupName(position + 1))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawGroup(c, position, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawGroup(c, position, name, left, right, child.getTop());
            } else if (divideHeight > 0) {
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
        }
    }

    private void drawGroup(Canvas c, int position, String name, int left, int right, int bottom) {
        int top = bottom - groupHeight;
        c.drawRect(left, top, right, bottom, groupPaint);
        String total = null;
        if (customListener != null) {
            String sub = customListener.getSubGroupName(position);
            if (sub != null) {
                name = name + " " + sub;
            }
            total = customListener.getLowTotalSum(position);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline down from the middle of the box.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        float nameWidth = textPaint.measureText(name);
        // With alignLeft the name sits at the left margin and the total at the right; otherwise
        // the two sides swap.
        c.drawText(name, alignLeft ? left + textSideMargin : right - textSideMargin - nameWidth, baseline, textPaint);
        if (total != null) {
            c.drawText(total, alignLeft ? right - textSideMargin - textPaint.measureText(total) : left + textSideMargin, baseline, textPaint);
        }
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.groupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.dividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        public Builder setGroupTextBold(boolean bold) {
            decoration.textPaint.setFakeBoldText(bold);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        public Builder setCustomStickyListener(CustomStickyListener listener) {
            decoration.customListener = listener;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
