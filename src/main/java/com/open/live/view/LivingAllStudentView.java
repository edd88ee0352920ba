/*
 * Wraps one student list adapter and hands out a RecyclerView bound to it. Callers feed it either
 * a whole list through setAllStudentData or per-event refreshes through the two updateSourceData
 * forms, all going to the same adapter created in the constructor.
 */
package com.open.live.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.adapter.AllStudentListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

/**
 * 直播间成员列表中“学员”一页
 */
public class LivingAllStudentView {

    private final Context mContext;
    private final AllStudentListAdapter mAdapter;

    public LivingAllStudentView(Context context, LivingCenterController centerController) {
        this.mContext = context;
        this.mAdapter = new AllStudentListAdapter(context, centerController);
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

    public void setAllStudentData(List<LivingUserInfo> students) {
        if (students != null) {
            // Unlike the teacher page, the list goes to the adapter as given, without a copy; a
            // null list leaves the current rows in place.
            mAdapter.refreshNewDataList(students, null);
        }
    }

    /** 按最新的在线、连麦、禁言状态重新整理列表 */
    public void updateSourceData() {
        mAdapter.updateSourceData(null);
    }

    /** 加入一个学员后刷新 */
    public void updateSourceData(LivingUserInfo addUser) {
        mAdapter.updateSourceData(addUser);
    }
}
