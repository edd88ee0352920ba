/*
 * Keeps its own copy of the chosen pictures and a flag for whether an add cell follows them, both
 * reset by setImages and by a delete. Each cell is a frame one third of the list width tall, built
 * in code, holding an image and a delete mark. Binding draws either the add cell, which reports
 * IMAGE_ITEM_ADD on click, or a picture with its delete mark. A delete removes the picture here,
 * passes it to ImagePicker, recomputes the add cell and then tells the listener the removed
 * position.
 */
package com.renlarel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures chosen for a post, each with a delete mark, followed by an "add" cell while
 * fewer than the maximum are chosen. The add cell reports position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int IMAGE_ITEM_ADD = -1;
    private final Context mContext;
    /**
     * Upper limit on pictures; reaching it hides the add cell.
     */
    private int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True when fewer than maxImgCount pictures are held, so one extra add cell follows them.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setMaxImgCount(int maxImgCount) {
        this.maxImgCount = maxImgCount;
        // Re-applies the current pictures so the add cell follows the new limit.
        setImages(getImages());
    }

    /** Shows a copy of the given pictures, plus the add cell when there is room. */
    public void setImages(List<ImageItem> data) {
        mData = data == null ? new ArrayList<ImageItem>() : new ArrayList<>(data);
        // Example: with a limit of 9, 3 pictures give 4 cells with the add cell at position 3; 9
        // pictures give 9 cells and no add cell.
        isAdded = mData.size() < maxImgCount;
        notifyDataSetChanged();
    }

    /** The chosen pictures, without the add cell. */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (isAdded ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float d = mContext.getResources().getDisplayMetrics().density;
        // Uses the parent's width once it is laid out, else the screen width. Example: 1080 px
        // gives cells 360 px tall.
        int size = (parent.getWidth() > 0 ? parent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels) / 3;
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        int pad = (int) (4 * d);
        cell.setPadding(pad, pad, pad, pad);
        SimpleDraweeView image = new SimpleDraweeView(mContext);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The image must be child 0 and the mark child 1; onBindViewHolder finds them by these
        // indexes.
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(mContext);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        SimpleDraweeView image = (SimpleDraweeView) cell.getChildAt(0);
        TextView mark = (TextView) cell.getChildAt(1);
        // The add cell is the slot just past the last picture.
        if (isAdded && position == mData.size()) {
            // Holders are reused between add and picture cells, so each branch resets the image,
            // background, mark visibility and cell click listener.
            image.setImageURI((Uri) null);
            image.setBackgroundColor(0xFFEEEEEE);
            mark.setVisibility(View.GONE);
            cell.setContentDescription("添加图片");
            cell.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, IMAGE_ITEM_ADD);
            });
            return;
        }
        ImageItem item = mData.get(position);
        // A video shows its first frame when one exists, otherwise its own path.
        String path = item.isVieoType && item.firstFramePath != null ? item.firstFramePath : item.path;
        image.setBackgroundColor(Color.TRANSPARENT);
        // Decodes at the cell height, at least 1 so the resize size is never 0.
        int size = Math.max(1, holder.itemView.getLayoutParams().height);
        image.setImageRequest(path == null ? null : ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(size, size)).build());
        mark.setVisibility(View.VISIBLE);
        mark.setText("×");
        mark.setBackgroundColor(0x99000000);
        mark.setPadding(12, 0, 12, 0);
        mark.setOnClickListener(v -> {
            // Reads the position at click time, since deletes shift cells after they were bound.
            int p = holder.getAdapterPosition();
            // Ignores a holder no longer in the list (position -1) and anything at or past the add
            // cell.
            if (p < 0 || p >= mData.size()) return;
            ImageItem removed = mData.remove(p);
            com.renlarel.common.view.imagepicker.ImagePicker.getInstance().addSelectedImageItem(0, removed, false);
            // Deleting from a full grid brings the add cell back.
            isAdded = mData.size() < maxImgCount;
            notifyDataSetChanged();
            if (listener != null) listener.onDeleteClick(v, p);
        });
        cell.setOnClickListener(v -> {
            // Reports the position at click time, as for delete.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }
}
