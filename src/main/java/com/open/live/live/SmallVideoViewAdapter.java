/*
 * Feeds a RecyclerView of small video tiles, each a VideoStatusData pairing a user id with its
 * SurfaceView, while the user in exceptedUid is kept off the list for the big screen.
 * notifyUiChanged takes the full uid-to-SurfaceView map, puts the broadcaster first, drops other
 * users found in the tour-class list, caps the tiles at 7 and chooses between a full rebind and an
 * icon-only refresh. switchBigView rebuilds the tiles from the map that notifyUiChanged stored, so
 * notifyUiChanged must run first. resetData copies mute and hidden-picture flags from the two
 * ChatAttrModel objects onto every tile, refreshIconInfo turns those flags and the role booleans
 * into icon visibility, and taps are passed to a VideoViewEventListener.
 */
package com.open.live.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.live.R;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.VideoStatusData;
import com.open.live.util.LivingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SmallVideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 自己的用户id
     */
    private String currentUserId;

    /**
     * 主播id
     */
    private String broadcasterId;

    /**
     * Left out of the small list by both rebuild paths; switchBigView overwrites it with the
     * promoted uid.
     */
    private String exceptedUid;//哪个用户要放在大屏幕上

    private final Context mContext;

    protected ChatAttrModel microAttr; //关闭麦克风的用户信息

    protected ChatAttrModel pictureAttr;//隐藏视频的用户信息

    /**
     * Same map object the caller passed to notifyUiChanged, so removing tour-class users here also
     * removes them from the caller's map.
     */
    private Map<String, SurfaceView> uids;

    private List<String> mTourClassList;//巡课的用户UID数组

    private boolean isAttendeeRole = false; //是否为Attendee角色

    private boolean isOptionRole = false;//是否能操作视频转大屏和隐藏视频

    private final LayoutInflater mInflater;

    /**
     * Index 0 holds the broadcaster or, when listed for tour class, the current user; size is kept
     * at 7 or fewer.
     */
    private List<VideoStatusData> mUsers;//屏幕上各用户小屏幕信息

    private final VideoViewEventListener mListener;

    /**
     * Pixel size applied to each tile's root layout on bind; stays zero until setItemParams is
     * called.
     */
    private int mItemWidth;
    private int mItemHeight;
    private boolean orientationLand;

    public SmallVideoViewAdapter(Context ctx,
                                 String broadcasterId,
                                 String currentUserId,
                                 String exceptedUid,
                                 boolean isAttendeeRole,
                                 boolean isOptionRole,
                                 VideoViewEventListener listener) {
        mContext = ctx;
        // Requires ctx to be an Activity; any other Context fails this cast with
        // ClassCastException.
        mInflater = ((Activity) ctx).getLayoutInflater();
        mListener = listener;
        mUsers = new ArrayList<>();

        this.broadcasterId = broadcasterId;
        this.exceptedUid = exceptedUid;
        this.isAttendeeRole = isAttendeeRole;
        this.isOptionRole = isOptionRole;
        this.currentUserId = currentUserId;
    }

    /**设置期望哪个用户显示在大屏上*/
    public void setExceptedUid(String exceptedUid) {
        this.exceptedUid = exceptedUid;
    }

    public String getExceptedUid() {
        return exceptedUid;
    }

    /**
     * Note the argument order: height comes before width.
     */
    public void setItemParams(int itemHeight, int itemWidth, boolean isLand) {
        this.mItemWidth = itemWidth;
        this.mItemHeight = itemHeight;
        this.orientationLand = isLand;
    }

    /**判断小屏的用户是否可以跟当前大屏进行切换*/
    public boolean canSwitch(String uid) {
        // True only when uid is currently a small tile, so the present big-screen user or an
        // unknown uid returns false.
        if (mUsers != null && !mUsers.isEmpty()) {
            for (VideoStatusData mUser : mUsers) {
                if (mUser.mUid.equals(uid)) {
                    return true;//能切换成功
                }
            }
        }
        return false;
    }

    /**
     * Promotes uid to the big screen and returns its former tile data, or null when it is not a
     * tile. The tiles are rebuilt from the stored map without the new exceptedUid, so the previous
     * big user comes back as a small tile; here only the broadcaster is moved to the front.
     */
    public VideoStatusData switchBigView(String uid) {
        if (canSwitch(uid)) {//切换大屏
            LivingUtils.printLog("可以切换");
            exceptedUid = uid;
            VideoStatusData bigData = null;
            for (VideoStatusData model : mUsers) {
                if (model.mUid.equals(uid)) {
                    bigData = model;
                    break;
                }
            }
            LivingUtils.printLog("找到原大屏用户:" + bigData);
            // bigData was found before clearing, so the returned object is no longer in mUsers;
            // the rebuilt tiles are new objects whose flags come from resetData below.
            mUsers.clear();
            for (Map.Entry<String, SurfaceView> entry : uids.entrySet()) {
                if (!entry.getKey().equals(exceptedUid)) {//期望在大屏的Uid，
                    // Marks each small surface as a media overlay so it draws above the big-screen
                    // video surface.
                    entry.getValue().setZOrderMediaOverlay(true);
                    if (entry.getKey().equals(broadcasterId)) {
                        // Inserting at 0 puts the broadcaster first whatever the map's iteration
                        // order.
                        mUsers.add(0, new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                    } else {
                        mUsers.add(new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                    }
                }
            }
            // Example: 9 small users gives subList(7, 9).clear(), removing indices 7 and 8; which
            // users are lost depends on map iteration order.
            if (mUsers.size() > 7) {//最多展示7个
                mUsers.subList(7, mUsers.size()).clear();
            }
            resetData(microAttr, pictureAttr);
            notifyDataSetChanged();
            return bigData;
        }
        return null;
    }

    public void notifyUiChanged(final Map<String, SurfaceView> uidsList,
                                List<String> tourClassList,
                                ChatAttrModel microAttr,
                                ChatAttrModel pictureAttr) {
        this.mTourClassList = tourClassList;
        this.microAttr = microAttr;
        this.pictureAttr = pictureAttr;
        uids = uidsList;
        // Tour-class users other than the current user and broadcaster are collected and removed
        // after the loop, because removing from the map during entrySet iteration would throw
        // ConcurrentModificationException.
        List<String> removeList = new ArrayList<>();
        List<VideoStatusData> videoList = new ArrayList<>();
        for (Map.Entry<String, SurfaceView> entry : uidsList.entrySet()) {
            if (!entry.getKey().equals(exceptedUid)) {//期望在大屏的Uid，
                entry.getValue().setZOrderMediaOverlay(true);
                if (entry.getKey().equals(broadcasterId)) {
                    videoList.add(0, new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                } else if (entry.getKey().equals(currentUserId)) {
                    // A current user listed for tour class also goes to index 0; whichever of
                    // broadcaster and current user is inserted last ends up first, e.g.
                    // broadcaster seen first then current user gives current user 0, broadcaster
                    // 1.
                    if (tourClassList().contains(currentUserId)) {
                        videoList.add(0, new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                    } else {
                        videoList.add(new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                    }
                } else {
                    if (tourClassList().contains(entry.getKey())) {
                        removeList.add(entry.getKey());
                    } else {
                        videoList.add(new VideoStatusData(entry.getKey(), entry.getValue(), 0, 0));
                    }
                }
            }
        }
        if (!removeList.isEmpty()) {
            for (String uid : removeList) {
                uids.remove(uid);
            }
        }
        if (videoList.size() > 7) {//最多展示7个
            videoList.subList(7, videoList.size()).clear();
        }
        // Changed means a different size, or at some position a different uid or a different
        // SurfaceView instance by reference. Example: same uids but one user's SurfaceView
        // re-created gives a full rebind so the new surface gets attached.
        boolean hasUserViewChanged = videoList.size() != mUsers.size();
        if (!hasUserViewChanged) {
            for (int i = 0; i < videoList.size(); i++) {
                VideoStatusData oldUser = mUsers.get(i);
                VideoStatusData newUser = videoList.get(i);
                if (!TextUtils.equals(oldUser.mUid, newUser.mUid) || oldUser.mView != newUser.mView) {
                    hasUserViewChanged = true;
                    break;
                }
            }
        }
        if (hasUserViewChanged) {
            mUsers.clear();
            mUsers.addAll(videoList);
            // Flags must be applied after replacing the list so the new tile objects receive them.
            resetData(microAttr, pictureAttr);
            // Keeps at most 7 tiles by removing the surplus entries from the list itself.
            if (mUsers.size() > 7) {//最多展示7个
                mUsers.subList(7, mUsers.size()).clear();
            }
            notifyDataSetChanged();
        } else {
            // Same tiles: flags are reapplied to the existing objects, and payload 1 makes
            // onBindViewHolder refresh icons only, leaving each SurfaceView attached.
            resetData(microAttr, pictureAttr);
            notifyItemRangeChanged(0, getItemCount(), 1);
        }
    }

    /**
     * Returns the uids of tiles removed because they are tour-class users other than the current
     * user, so the caller can act on them; returns null when nothing was removed or there are no
     * tiles.
     */
    public List<String> refreshOnlineListStatus(List<String> tourClassList,
                                                ChatAttrModel microAttr,
                                                ChatAttrModel pictureAttr) {
        this.microAttr = microAttr;
        this.pictureAttr = pictureAttr;
        this.mTourClassList=tourClassList;
        if (mUsers.isEmpty()) {
            return null;
        }
        resetData(microAttr, pictureAttr);
        boolean shouldRefresh = false;
        List<String> removeUidList = null;
        Iterator<VideoStatusData> iterator = mUsers.iterator();
        // An empty tour-class list skips the removal loop entirely.
        while (!tourClassList().isEmpty() && iterator.hasNext()) {
            VideoStatusData statusData = iterator.next();
            if (!TextUtils.equals(currentUserId, statusData.mUid) && tourClassList().contains(statusData.mUid)) {//不是本人巡课
                if (removeUidList == null) {
                    removeUidList = new ArrayList<>();
                }
                iterator.remove();
                uids.remove(statusData.mUid);
                removeUidList.add(statusData.mUid);
                shouldRefresh = true;
            }
        }
        // Moves the current user to index 0 when listed for tour class; the loop stops at once if
        // it is already first. Example: current user at index 3 gives swap(0, 3), sending the old
        // first tile to index 3.
        if (tourClassList().contains(currentUserId)) {
            int currentIndex = -1;
            for (int i = 0; i < mUsers.size(); i++) {
                VideoStatusData statusData = mUsers.get(i);
                if (i == 0 && TextUtils.equals(statusData.mUid, currentUserId)) {
                    break;
                }
                if (TextUtils.equals(statusData.mUid, currentUserId)) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex > 0) {
                Collections.swap(mUsers, 0, currentIndex); //位置互换
                shouldRefresh = true;
            }
        }
        // A full rebind only when tiles were removed or reordered; otherwise only icons refresh
        // through the payload.
        if (shouldRefresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, getItemCount(), 1);
        }
        return removeUidList;
    }

    /**
     * Updates one tile's mute flag and refreshes only that tile's icons; does nothing for an empty
     * uid or a uid with no tile. The next resetData call overwrites the flag from microAttr.
     */
    public void setMicroStatusByUid(String uid, boolean open) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mUsers.size(); i++) {
            VideoStatusData statusData = mUsers.get(i);
            if (statusData.mUid.equals(uid)) {
                statusData.closeMicrophone = !open;
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index, 1);
        }
    }

    /**
     * Same pattern as setMicroStatusByUid for the hidden-picture flag, which the next resetData
     * call also overwrites from pictureAttr.
     */
    public void setPictureStatusByUid(String uid, boolean open) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mUsers.size(); i++) {
            VideoStatusData statusData = mUsers.get(i);
            if (statusData.mUid.equals(uid)) {
                statusData.closePicture = !open;
                index = i;
                break;
            }
        }
        if (index != -1) {//需要刷新
            notifyItemChanged(index, 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.video_view_container, parent, false);
        return new VideoUserStatusHolder(view);
    }

    /**
     * A SurfaceView can have only one parent, so it is detached first; the parent is assumed to be
     * a FrameLayout and any other type fails the cast.
     */
    protected final void stripSurfaceView(SurfaceView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Null-safe read of the tour-class list, giving an empty list before any list was set.
     */
    private List<String> tourClassList() {
        return mTourClassList == null ? Collections.emptyList() : mTourClassList;
    }

    /**
     * A tile's flag is true only when its uid is among the attribute's values; a null attribute
     * clears that flag on every tile.
     */
    private void resetData(ChatAttrModel microAttr, ChatAttrModel pictureAttr) {
        for (VideoStatusData statusData : mUsers) {
            if (microAttr != null) {
                if (microAttr.getAttrValues().contains(statusData.mUid)) {
                    statusData.closeMicrophone = true;//禁止用户说话
                } else {
                    statusData.closeMicrophone = false;
                }
            } else {
                statusData.closeMicrophone = false;
            }
            if (pictureAttr != null) {
                if (pictureAttr.getAttrValues().contains(statusData.mUid)) {
                    statusData.closePicture = true;//隐藏视频
                } else {
                    statusData.closePicture = false;
                }
            } else {
                statusData.closePicture = false;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind; with a payload, which every call here sets to 1, only
        // icons refresh and the surface and listeners stay as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoStatusData user = mUsers.get(position);
            VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;
            refreshIconInfo(user, myHolder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoUserStatusHolder myHolder = (VideoUserStatusHolder) holder;
        VideoStatusData user = mUsers.get(position);
        refreshIconInfo(user, myHolder);
        // Each listener captures this bind's user, so a recycled holder gets new listeners on
        // every full bind.
        myHolder.deleteUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//踢人
                // The callback runs only when StrUtils.isFastClick(2000) returns true; otherwise a
                // toast is shown.
                if (StrUtils.isFastClick(2000)) {
                    if (mListener != null) {
                        mListener.onDeleteUserClick(view, user);
                    }
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }
            }
        });
        myHolder.microphoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attendees cannot toggle microphones, and only the broadcaster may toggle the
                // broadcaster's own microphone.
                if (isAttendeeRole) {
                    return;
                }
                if (user.mUid.equals(broadcasterId) && !broadcasterId.equals(currentUserId)) {
                    ToastUtils.showShort("您不能操作主播的麦克风");
                    return;
                }
                if (StrUtils.isFastClick(2000)) {
                    // Flag and icon are flipped before the callback, so the listener reads the new
                    // state from user.closeMicrophone.
                    if (user.closeMicrophone) {
                        myHolder.microphoneBtn.setImageResource(R.mipmap.icon_ligature_microphone);
                        user.closeMicrophone = false;
                    } else {
                        myHolder.microphoneBtn.setImageResource(R.mipmap.icon_ligature_microphone_no);
                        user.closeMicrophone = true;
                    }
                    if (mListener != null) {
                        mListener.onMicrophoneClick(view, user);
                    }
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }
            }
        });
        myHolder.setBigUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (StrUtils.isFastClick(2000)) {
                        if (mListener != null) {
                            mListener.onBigViewClick(v, user);
                        }
                    } else {
                        ToastUtils.showShort("操作太快了，歇一会儿吧");
                    }

                }
            }
        });
        // Mutates the existing layout params; margins are set only in landscape, otherwise the
        // params keep whatever margins they already have.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myHolder.videoRootLayout.getLayoutParams();
        params.width = mItemWidth;
        params.height = mItemHeight;
        if (orientationLand) {
            params.rightMargin = params.topMargin = ScreenUtils.dip2px(mContext, 10.0F);
        }

        FrameLayout videoLayout = myHolder.videoLayout;
        // Clears the surface of a user previously bound to this recycled holder; the detach below
        // is needed because addView throws IllegalStateException for a view that still has a
        // parent.
        videoLayout.removeAllViews();
        SurfaceView surface = user.mView;
        stripSurfaceView(surface);//从原父布局中移除
        videoLayout.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Only double taps are forwarded; single taps are ignored.
        videoLayout.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onSingleTapUp() {
            }

            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemDoubleClick(v, user);
                }
            }
        });
    }

    /**
     * Delete is hidden for attendees and on the broadcaster's tile; the big-screen button shows
     * only for the option role with a visible picture; a current user listed for tour class sees
     * the tag instead of the microphone; the hold image covers a hidden picture.
     */
    private void refreshIconInfo(VideoStatusData user, VideoUserStatusHolder myHolder) {
        if (!isAttendeeRole) {
            if (user.mUid.equals(broadcasterId)) {
                myHolder.deleteUserBtn.setVisibility(View.INVISIBLE);
            } else {//非主播
                myHolder.deleteUserBtn.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.deleteUserBtn.setVisibility(View.INVISIBLE);
        }

        if (user.closeMicrophone) {
            myHolder.microphoneBtn.setImageResource(R.mipmap.icon_ligature_microphone_no);
        } else {
            myHolder.microphoneBtn.setImageResource(R.mipmap.icon_ligature_microphone);
        }
        if (isOptionRole && !user.closePicture) {
            myHolder.setBigUser.setVisibility(View.VISIBLE);
        } else {
            myHolder.setBigUser.setVisibility(View.GONE);
        }
        if (TextUtils.equals(user.mUid, currentUserId) && tourClassList().contains(user.mUid)) {
            myHolder.microphoneBtn.setVisibility(View.INVISIBLE);
            myHolder.tourClassTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.microphoneBtn.setVisibility(View.VISIBLE);
            myHolder.tourClassTag.setVisibility(View.INVISIBLE);
        }
        //隐藏视频
        if (user.closePicture) {
            myHolder.pictureHoldView.setVisibility(View.VISIBLE);
        } else {
            myHolder.pictureHoldView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the tiles only; the stored map, tour-class list and exceptedUid are kept.
     */
    public void cleanSmallVideo() {
        if (mUsers != null && !mUsers.isEmpty()) {
            mUsers.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // The id combines uid and the surface's identity hash, e.g. uid "a" with hash 12345 hashes
        // the string "a12345", so the same user with a new SurfaceView gets a different id.
        VideoStatusData data = mUsers.get(position);
        SurfaceView surfaceView = data.mView;
        String userId = "" + data.mUid + System.identityHashCode(surfaceView);
        return userId.hashCode();
    }

    public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
        public ImageView deleteUserBtn;
        public ImageView microphoneBtn;
        public FrameLayout videoLayout;
        public FrameLayout videoRootLayout;
        public ImageView pictureHoldView;
        private TextView tourClassTag;
        public ImageView setBigUser;

        public VideoUserStatusHolder(View itemView) {
            super(itemView);
            deleteUserBtn = (ImageView) itemView.findViewById(R.id.deleteUserBtn);
            microphoneBtn = (ImageView) itemView.findViewById(R.id.microphoneBtn);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.video_view_container);
            videoRootLayout = (FrameLayout) itemView.findViewById(R.id.videoRootLayout);
            pictureHoldView = (ImageView) itemView.findViewById(R.id.pictureHoldView);
            tourClassTag = (TextView) itemView.findViewById(R.id.tourClassTag);
            setBigUser = (ImageView) itemView.findViewById(R.id.setBigUser);
        }
    }
}
