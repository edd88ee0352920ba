/*
 * Wraps a bottom dialog with two stacked member lists: students on top at weight 2 and managers
 * below at weight 1, each under a count title. showDialog fills both titles and lists before
 * showing. The refresh methods later update the lists without touching the titles, so the counts
 * shown stay as of the last showDialog.
 */
package com.open.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

/**
 * 直播间全部成员：上面是学员，下面是老师
 */
public class LinkAllMemberDialog {

    private final Dialog mDialog;
    private final LivingAllStudentView mStudentView;
    private final LivingAllManagerView mManagerView;
    private final TextView mStudentTitle;
    private final TextView mManagerTitle;

    /**
     * height sets the window's height in pixels; the two lists share what the titles leave in a
     * 2:1 ratio.
     */
    public LinkAllMemberDialog(Activity activity, LivingCenterController centerController, int height) {
        mStudentView = new LivingAllStudentView(activity, centerController);
        mManagerView = new LivingAllManagerView(activity, centerController);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        mStudentTitle = new TextView(activity);
        layout.addView(mStudentTitle);
        layout.addView(mStudentView.createView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
        mManagerTitle = new TextView(activity);
        layout.addView(mManagerTitle);
        layout.addView(mManagerView.createView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    public void showDialog(List<LivingUserInfo> students, List<LivingUserInfo> managers) {
        // A null list shows as a count of 0 in the title but is still passed unchanged to the view
        // below.
        mStudentTitle.setText("学员（" + (students == null ? 0 : students.size()) + "）");
        mManagerTitle.setText("老师（" + (managers == null ? 0 : managers.size()) + "）");
        mStudentView.setAllStudentData(students);
        mManagerView.setAllManagerData(managers);
        mDialog.show();
    }

    /**
     * Asks both views to reload from their own data; the titles are not updated.
     */
    public void refreshWaitAndOnlineList() {
        mStudentView.updateSourceData();
        mManagerView.updateSourceData();
    }

    /** 有成员加入：学员进学员列表，其他角色进老师列表 */
    public void refreshWaitAndOnlineList(LivingUserInfo addUser) {
        // Only a role exactly equal to "STUDENT" goes to the student list. A null role or any
        // other value, including a different letter case, goes to the manager list. Putting the
        // constant first keeps a null role from throwing, but addUser itself must not be null.
        if ("STUDENT".equals(addUser.getRole())) {
            mStudentView.updateSourceData(addUser);
        } else {
            mManagerView.updateSourceData(addUser, true, null);
        }
    }
}
