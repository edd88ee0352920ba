/*
 * Shows the assistant list as a cancelable dialog pinned to the right edge and filling the window
 * height, backed by an AllManagerListAdapter with item options hidden. Callers pass the controller
 * with setCenterController and the list with updateAllManagerdata. The list may arrive before the
 * view exists; in that case it is kept and handed to the adapter in onActivityCreated. Both
 * refreshUI overloads act only while the dialog is showing, and the one taking a user reacts only
 * to users whose live role is exactly Assistant.
 */
package com.open.live.view.mergeclass;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.utils.ScreenUtils;
import com.open.live.R;
import com.open.live.adapter.AllManagerListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

public class LivingAssistantDialog extends DialogFragment {

    private RecyclerView recycleView;
    private List<LivingUserInfo> managerList;
    private AllManagerListAdapter allManagerAdapter;
    private LivingCenterController mCenterController;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Window settings are applied here, before the dialog is shown, so gravity, animation and
        // size take effect on first display.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.livingDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Must be set before onActivityCreated, where the controller is handed to the adapter.
     */
    public void setCenterController(LivingCenterController mCenterController) {
        this.mCenterController = mCenterController;
    }

    /** 刷新助教列表 */
    public void refreshUI() {
        // getDialog is null before onCreateDialog has run, so refreshes at that point are ignored.
        if (getDialog() == null) {
            return;
        }
        if (getDialog().isShowing()) {
            updateSourceData();
        }
    }

    /** 刷新助教列表 */
    public void refreshUI(LivingUserInfo rc) {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().isShowing()) {
            if ("Assistant".equals(rc.getLiveRole())) {
                updateSourceData(rc);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.fragmentDialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the width is set directly on the RecyclerView's existing
        // layout params below.
        View view = inflater.inflate(R.layout.layout_living_assistant, null);
        recycleView = view.findViewById(R.id.recycleView);
        // 列表宽度为屏幕宽度减去100dp
        int width = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getContext(), 100);
        recycleView.getLayoutParams().width = width;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only here; until then updateAllManagerdata only caches its list
        // in managerList.
        allManagerAdapter = new AllManagerListAdapter(getContext(), mCenterController, true);
        allManagerAdapter.setShowOption(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(allManagerAdapter);
        allManagerAdapter.refreshNewDataList(managerList, null);
    }

    /**
     * Caches the list for a later onActivityCreated and, once the adapter exists, also pushes it
     * at once.
     */
    public void updateAllManagerdata(List<LivingUserInfo> managerList) {
        this.managerList = managerList;
        if (allManagerAdapter != null) {
            allManagerAdapter.refreshNewDataList(managerList, null);
        }
    }

    private void updateSourceData() {
        // Does nothing until onActivityCreated has created the adapter.
        if (allManagerAdapter != null) {
            allManagerAdapter.refreshNewDataList(null, null);
        }
    }

    private void updateSourceData(LivingUserInfo rc) {
        if (allManagerAdapter != null) {
            // Hands a single changed user to the adapter instead of replacing the whole list.
            allManagerAdapter.updateSourceData(rc);
        }
    }
}
