/*
 * Holds the diff callback and the two executors that LivingAsyncDiffer uses. Builder always leaves
 * the main-thread executor null and gives every config the same two-thread pool, created on the
 * first build.
 */
package com.open.live.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * LivingAsyncDiffer 的配置：比较回调与计算差异用的线程
 */
public class LivingAsyncConfig<T> {

    private final Executor mMainThreadExecutor;
    private final Executor mBackgroundThreadExecutor;
    private final DiffUtil.ItemCallback<T> mDiffCallback;

    LivingAsyncConfig(Executor mainThreadExecutor, Executor backgroundThreadExecutor, DiffUtil.ItemCallback<T> diffCallback) {
        mMainThreadExecutor = mainThreadExecutor;
        mBackgroundThreadExecutor = backgroundThreadExecutor;
        mDiffCallback = diffCallback;
    }

    /** 为空时由 LivingAsyncDiffer 用主线程 */
    public Executor getMainThreadExecutor() {
        return mMainThreadExecutor;
    }

    public Executor getBackgroundThreadExecutor() {
        return mBackgroundThreadExecutor;
    }

    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return mDiffCallback;
    }

    public static final class Builder<T> {
        /**
         * Static, so all builders and all their configs share one pool; it is created lazily under
         * the Builder.class lock.
         */
        private static Executor sDiffExecutor;
        private final DiffUtil.ItemCallback<T> mDiffCallback;

        public Builder(DiffUtil.ItemCallback<T> diffCallback) {
            mDiffCallback = diffCallback;
        }

        public LivingAsyncConfig<T> build() {
            synchronized (Builder.class) {
                if (sDiffExecutor == null) {
                    // A fixed pool of two threads: at most two diffs run at once, and any more
                    // wait in its queue.
                    sDiffExecutor = Executors.newFixedThreadPool(2);
                }
            }
            return new LivingAsyncConfig<>(null, sDiffExecutor, mDiffCallback);
        }
    }
}
