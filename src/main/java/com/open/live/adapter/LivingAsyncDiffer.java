/*
 * Holds the student list shown by the adapter and turns list rebuilds into RecyclerView change
 * notifications. asyncUpdateList stamps each request with a new generation and rebuilds rows
 * through the adapter's resetDataSource on the background executor. It diffs them against the
 * committed list with DiffUtil and posts the commit to the main thread, where it applies only if
 * no newer request was scheduled in the meantime. A commit swaps the list, runs the caller's
 * callback, then dispatches the changes. setDataSource replaces the list at once with no diff.
 */
package com.open.live.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.base.model.LivingUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class LivingAsyncDiffer<T> {
    /**
     * Posts to the main looper; used when the config supplies no main thread executor.
     */
    private static final Executor sMainThreadExecutor = new LivingAsyncDiffer.MainThreadExecutor();
    private final ListUpdateCallback mUpdateCallback;
    final LivingAsyncConfig<T> mConfig;
    Executor mMainThreadExecutor;
    /**
     * Last committed list: the old side of each diff, and the reference compared by identity
     * against a rebuilt list.
     */
    private List<T> mList;
    private List<T> mReadOnlyList;
    /**
     * Raised once per asyncUpdateList call; a posted result commits only while this still equals
     * the value captured for that request.
     */
    int mMaxScheduledGeneration;

    /**
     * AdapterListUpdateCallback turns dispatched diff updates into the adapter's item insert,
     * remove, move and change notifications.
     */
    public LivingAsyncDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this(new AdapterListUpdateCallback(adapter), new LivingAsyncConfig.Builder(diffCallback).build());
    }

    public LivingAsyncDiffer(ListUpdateCallback listUpdateCallback, LivingAsyncConfig<T> config) {
        this.mReadOnlyList = Collections.emptyList();
        this.mUpdateCallback = listUpdateCallback;
        this.mConfig = config;
        if (config.getMainThreadExecutor() != null) {
            this.mMainThreadExecutor = config.getMainThreadExecutor();
        } else {
            this.mMainThreadExecutor = sMainThreadExecutor;
        }
    }

    public List<T> getCurrentList() {
        return this.mReadOnlyList;
    }

    /**
     * newList must not be null, since Collections.unmodifiableList rejects null. The raw List cast
     * is needed because T is not tied to the adapter's item type.
     */
    public void setDataSource(AllStudentListAdapter baseQuickAdapter, List<T> newList) {
        this.mList = newList;
        this.mReadOnlyList = Collections.unmodifiableList(newList);
        baseQuickAdapter.setNewData((List) mReadOnlyList);
    }

    public void refreshDataList(AllStudentListAdapter baseQuickAdapter, Runnable commitCallback) {
        asyncUpdateList(baseQuickAdapter, baseQuickAdapter.getData(), null, commitCallback);
    }

    public void asyncUpdateList(AllStudentListAdapter baseQuickAdapter, List<LivingUserInfo> livingUserList, LivingUserInfo addLivingUserInfo, Runnable commitCallback) {
        // Example: two calls stamp 5 and 6; if the diff for 5 finishes after 6 was scheduled, the
        // field reads 6 and the result for 5 is dropped.
        final int runGeneration = ++this.mMaxScheduledGeneration;
        this.mConfig.getBackgroundThreadExecutor().execute(new Runnable() {
            public void run() {
                // Reads livingUserList, captured when the request was made, on the background
                // thread.
                List newList1 = baseQuickAdapter.resetDataSource(livingUserList, addLivingUserInfo);
                final List<T> newList = newList1;
                // resetDataSource returns either null or a new list, so this identity check only
                // skips the case where both are null.
                if (newList != mList) {
                    if (newList == null) {
                        // mList is non-null here, since newList is null and differs from it; its
                        // size is read before the removal is posted.
                        final int countRemoved = mList.size();
                        mMainThreadExecutor.execute(new Runnable() {
                            public void run() {
                                if (mMaxScheduledGeneration == runGeneration) {
                                    // Cleared on the main thread, just ahead of the removal.
                                    mList = null;
                                    mReadOnlyList = Collections.emptyList();
                                    // Same order as latchList: the callback runs first, then every
                                    // old row is reported removed.
                                    onCurrentListChanged(commitCallback);
                                    mUpdateCallback.onRemoved(0, countRemoved);
                                }
                            }
                        });
                    } else {
                        final List<T> oldList = mList != null ? mList : Collections.<T>emptyList();
                        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                            public int getOldListSize() {
                                return oldList.size();
                            }

                            public int getNewListSize() {
                                return newList.size();
                            }

                            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                                Object oldItem = oldList.get(oldItemPosition);
                                Object newItem = newList.get(newItemPosition);
                                if (oldItem != null && newItem != null) {
                                    return mConfig.getDiffCallback().areItemsTheSame((T) oldItem, (T) newItem);
                                } else {
                                    return oldItem == null && newItem == null;
                                }
                            }

                            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                                Object oldItem = oldList.get(oldItemPosition);
                                Object newItem = newList.get(newItemPosition);
                                if (oldItem != null && newItem != null) {
                                    return mConfig.getDiffCallback().areContentsTheSame((T) oldItem, (T) newItem);
                                } else if (oldItem == null && newItem == null) {
                                    return true;
                                } else {
                                    // A pair with only one null item cannot reach here, because
                                    // areItemsTheSame returned false for it and DiffUtil compares
                                    // contents only for matched items.
                                    throw new AssertionError();
                                }
                            }

                            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                                Object oldItem = oldList.get(oldItemPosition);
                                Object newItem = newList.get(newItemPosition);
                                if (oldItem != null && newItem != null) {
                                    return mConfig.getDiffCallback().getChangePayload((T) oldItem, (T) newItem);
                                } else {
                                    throw new AssertionError();
                                }
                            }
                        });
                        mMainThreadExecutor.execute(new Runnable() {
                            public void run() {
                                if (mMaxScheduledGeneration == runGeneration) {
                                    latchList(newList, result, commitCallback);
                                }

                            }
                        });
                    }
                }
            }
        });
    }

    void latchList(List<T> newList, DiffUtil.DiffResult diffResult, Runnable commitCallback) {
        this.mList = newList;
        // Order matters: the callback points the adapter's mData at the new list before the
        // notifications, so rows rebound by them read the new data.
        this.mReadOnlyList = Collections.unmodifiableList(newList);
        this.onCurrentListChanged(commitCallback);
        diffResult.dispatchUpdatesTo(this.mUpdateCallback);
    }

    private void onCurrentListChanged(Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    private static class MainThreadExecutor implements Executor {
        final Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        public void execute(Runnable command) {
            // Handler.post always queues, so commits run on a later main-loop turn even when
            // posted from the main thread.
            this.mHandler.post(command);
        }
    }
}
