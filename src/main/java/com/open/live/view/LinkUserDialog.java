/*
 * Builds a bottom-anchored dialog for managing mic links, with a toggle button on top and a list
 * below it of students who asked to link or are linked. The button flips the live controller's
 * open-online flag and then relabels itself from that flag, so the label reads the action the next
 * tap will take. show refreshes the label and the list from the controller and presenter before
 * opening, so the dialog does not open on old data. updateDialogListdata and
 * updateLinkOpenBtnStatus can also be called while it is open.
 */
package com.open.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.adapter.AllStudentListAdapter;
import com.open.live.base.LivingCenterController;

import java.util.ArrayList;

/**
 * 连麦管理：申请连麦与连麦中的学员，以及“允许/禁止学员申请连麦”的开关
 */
public class LinkUserDialog {

    private final LivingCenterController mCenterController;
    private final Dialog mDialog;
    private final AllStudentListAdapter mAdapter;
    private final Button mOpenBtn;

    public LinkUserDialog(Activity activity, LivingCenterController centerController, int height) {
        mCenterController = centerController;
        mAdapter = new AllStudentListAdapter(activity, centerController);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        mOpenBtn = new Button(activity);
        mOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current flag and writes its inverse, then relabels at once so the text
                // matches the new state.
                mCenterController.getLiController().setOpenOnline(!mCenterController.getLiController().isOpenOnline());
                updateLinkOpenBtnStatus();
            }
        });
        layout.addView(mOpenBtn);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the list fill whatever the button leaves of the fixed dialog
        // height, scrolling inside it instead of making the dialog taller.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mDialog = new Dialog(activity);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width fills the screen and the height is the constructor's height in pixels, so
            // the caller decides how much of the screen the dialog covers.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    public void show() {
        updateLinkOpenBtnStatus();
        updateDialogListdata();
        mDialog.show();
    }

    /** 重新取申请连麦与连麦中的学员 */
    public void updateDialogListdata() {
        // The presenter's list is copied first, so the adapter does not share the list object the
        // presenter keeps.
        mAdapter.refreshNewDataList(new ArrayList<>(mCenterController.getLiPresenter().getWaitAndLineUserlist()), null);
    }

    public void updateLinkOpenBtnStatus() {
        mOpenBtn.setText(mCenterController.getLiController().isOpenOnline() ? "禁止学员申请连麦" : "允许学员申请连麦");
    }
}
