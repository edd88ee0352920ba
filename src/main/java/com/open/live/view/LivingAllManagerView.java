/*
 * Wraps one list adapter for the teacher page and hands out a RecyclerView bound to it. The
 * adapter is created once in the constructor, so every view createView returns shares the same
 * data and refreshes. Data arrives either as a full list, which is copied before the adapter gets
 * it, or as a single joined user that the adapter merges itself.
 */
package com.open.live.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.adapter.AllManagerListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间成员列表中“老师”一页，只列在线的老师与助教
 */
public class LivingAllManagerView {

    private final Context mContext;
    private final AllManagerListAdapter mAdapter;

    public LivingAllManagerView(Context context, LivingCenterController centerController) {
        this.mContext = context;
        this.mAdapter = new AllManagerListAdapter(context, centerController, true);
    }

    /**
     * Each call makes a fresh RecyclerView bound to the one shared adapter.
     */
    public View createView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    public void setAllManagerData(List<LivingUserInfo> managers) {
        // A null list is ignored and the adapter keeps the rows it has.
        if (managers != null) {
            mAdapter.refreshNewDataList(new ArrayList<>(managers), null);
        }
    }

    public void updateSourceData() {
        mAdapter.updateSourceData(null);
    }

    /**
     * 加入一个老师后刷新：本班的加入列表，其他班的只按原有名单重新整理
     */
    public void updateSourceData(LivingUserInfo addUser, boolean inClass, List<LivingUserInfo> managers) {
        // Example: a teacher joining this class goes to the adapter as addUser; for another class
        // a non-null managers list replaces the rows, and with neither the adapter only rearranges
        // what it holds.
        if (inClass) {
            mAdapter.updateSourceData(addUser);
        } else if (managers != null) {
            mAdapter.refreshNewDataList(new ArrayList<>(managers), null);
        } else {
            mAdapter.updateSourceData(null);
        }
    }
}
