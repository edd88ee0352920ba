/*
 * Shows one video surface per user in a RecyclerView grid, backed by a list of VideoStatusData
 * built from a uid-to-SurfaceView map. init merges that map into the list and sizes the cells from
 * the screen, onCreateViewHolder applies that size to each new cell, and onBindViewHolder moves
 * the user's SurfaceView into the cell and wires a double-tap that reports the user to the
 * listener. At most seven users are shown.
 */
package com.open.live.live;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.live.R;
import com.open.live.base.model.VideoStatusData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GridVideoViewContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<VideoStatusData> mUsers;

    protected final Context mContext;
    protected int mItemWidth;
    protected int mItemHeight;

    protected final VideoViewEventListener mListener;
    protected final LayoutInflater mInflater;
    private int mLocalUid;

    public GridVideoViewContainerAdapter(Context context, int localUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mInflater = ((Activity) mContext).getLayoutInflater();
        mListener = listener;

        mUsers = new ArrayList<>();

        // Passing false still sizes the cells, because mItemWidth and mItemHeight are both zero on
        // this first call.
        init(uids, localUid, false);
    }

    /**
     * Only stores the value; the user list and the cell sizes are left as they are.
     */
    public void setLocalUid(int localUid) {
        this.mLocalUid = localUid;
    }

    public int getLocalUid() {
        return mLocalUid;
    }

    public void init(HashMap<Integer, SurfaceView> uids, int localUid, boolean forceClear) {
        mLocalUid = localUid;
        // Adds each uid in uids that is not in the list yet, keyed by its text as VideoStatusData
        // holds it.
        for (HashMap.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
            boolean found = false;
            for (VideoStatusData data : mUsers) {
                if (data.mUid.equals(String.valueOf(entry.getKey()))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                mUsers.add(new VideoStatusData(String.valueOf(entry.getKey()), entry.getValue(), 0, 0));
            }
        }
        // Drops users whose uid has no entry in uids.
        Iterator<VideoStatusData> iterator = mUsers.iterator();
        while (iterator.hasNext()) {
            VideoStatusData data = iterator.next();
            // The stored uid text is parsed back to an Integer to look up the map, so the removal
            // pass depends on mUid holding a decimal number.
            SurfaceView target = uids.get(Integer.valueOf(data.mUid));
            if (target == null) {
                iterator.remove();
            }
        }

        // Cells split the screen by user count: 0 or 1 user gives 1x1, 2 users 1 column by 2 rows,
        // 3 or more 2 by 2, so 3 users on a 1080x1920 screen get 540x960 cells. Without forceClear
        // an existing size is kept even when the count changes.
        if (forceClear || mItemWidth == 0 || mItemHeight == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int size = uids.size();
            int cols = size != 2 ? (size < 3 ? 1 : 2) : 1;
            int rows = size < 2 ? 1 : 2;
            mItemWidth = outMetrics.widthPixels / cols;
            mItemHeight = outMetrics.heightPixels / rows;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View view = mInflater.inflate(R.layout.video_view_container, viewGroup, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The size is set only when a cell is created, so cells already made keep their old size
        // if init later changes it.
        params.width = mItemWidth;
        params.height = mItemHeight;
        return new VideoUserStatusHolder(view);
    }

    protected final void stripSurfaceView(SurfaceView surface) {
        ViewParent parent = surface.getParent();
        // addView throws if the surface still has a parent, so it is detached first; the cast
        // assumes that parent is a FrameLayout.
        if (parent != null)
            ((FrameLayout) parent).removeView(surface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoUserStatusHolder holder = (VideoUserStatusHolder) viewHolder;
        final VideoStatusData user = mUsers.get(i);
        FrameLayout holderView = (FrameLayout) holder.itemView;
        // A fresh listener is set on each bind so the double-tap reports the user now bound, not
        // one from an earlier bind.
        holderView.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View v, MotionEvent ev) {
                if (mListener != null)
                    mListener.onItemDoubleClick(v, user);
            }

            @Override
            public void onSingleTapUp() {

            }
        });
        // A cell keeps its child only if it is this user's surface; otherwise the cell is cleared and
        // this user's surface is attached.
        SurfaceView surface = user.mView;
        if (holderView.getChildCount() == 0 || holderView.getChildAt(0) != surface) {
            holderView.removeAllViews();
            stripSurfaceView(surface);
            holderView.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 最多显示7个画面。
     */
    @Override
    public int getItemCount() {
        int size = mUsers.size();
        // Users past the seventh stay in mUsers but are never bound; with 9 users the count is 7.
        return size >= 7 ? 7 : size;

    }

    public VideoStatusData getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int i) {
        VideoStatusData data = mUsers.get(i);
        SurfaceView target = data.mView;
        // A user without a surface fails here with a message giving its uid, status and volume.
        if (target == null) {
            throw new NullPointerException("SurfaceView destroyed for user " + data.mUid + " " + data.mStatus + " " + data.mVolume);
        }
        // Mixing the uid with the surface's identity hash gives a user a new id whenever it gets a
        // new SurfaceView.
        return ("" + data.mUid + System.identityHashCode(target)).hashCode();
    }

    /**
     * Looks up three child views by id, while the adapter's binding uses only itemView, treating
     * it as a FrameLayout.
     */
    public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
        public ImageView deleteUserBtn;
        public ImageView microphoneBtn;
        public FrameLayout videoLayout;

        public VideoUserStatusHolder(View itemView) {
            super(itemView);
            deleteUserBtn = itemView.findViewById(R.id.deleteUserBtn);
            microphoneBtn = itemView.findViewById(R.id.microphoneBtn);
            videoLayout = itemView.findViewById(R.id.video_view_container);
        }
    }

}
