/*
 * Shows a notice for a course resource the app cannot display, and still feeds the visit into
 * LearningTimeManager. onCreate sets up the manager from the report flag, course id and resource
 * id sent by NetCourseListFragment.checkLinkUrl, and each lifecycle callback passes the matching
 * view event on to it.
 */
package com.open.face2facecommon.course;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseActivity;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.LearningTimeManager;

/****
 * 不支持的课程资源提示界面，比如超链接
 */
public class NetCourseNoSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcourse_nosupport);
        initTitleText("温馨提示");
        Intent intent = getIntent();
        // The report flag is false when the extra is missing.
        boolean report = intent.getBooleanExtra("report", false);
        String netCourseId = intent.getStringExtra("netCourseId");
        String resourceId = intent.getStringExtra("resourceId");
        LearningTimeManager.getInstance().onViewCreate();
        LearningTimeManager.getInstance().initResoutceManager(resourceId, report);
        LearningTimeManager.getInstance().setNetCourseConfig(netCourseId, true, true, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LearningTimeManager.getInstance().onViewResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LearningTimeManager.getInstance().onViewStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LearningTimeManager.getInstance().onViewDestroy();
    }
}
