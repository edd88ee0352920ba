/*
 * Opens a network course item when it is tapped. VIDEO items open PlayActivity, URL items open
 * WebViewActivity, and any other resource type only shows a toast. Both screens get the resource
 * URL, name, type, an optional numeric resource id, the report status and the net course id as
 * extras. Video also gets a finished flag and the break point. A video is not opened while the
 * floating window holds a view.
 */
package com.open.face2facestudent.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.utils.OnViewClickListener;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;

/**
 * 网络课程内容跳转
 */

public class NetCourseForwardListener implements OnViewClickListener<NetCourseDetailItem> {

    @Override
    public void onViewClick(Activity mContext, View v, NetCourseDetailItem item) {
        // Stays null for unsupported types, which is how the final check skips startActivity.
        Intent intent = null;
        if ("VIDEO".equals(item.getResourceType())) {
            IFloatWindow floatWindow = FloatWindow.get();
            if (floatWindow != null) {
                // While the floating window holds a view, the user is asked to close the small
                // window and nothing opens. The cast requires that view to be a LivingFloatView.
                LivingFloatView view = (LivingFloatView) floatWindow.getView();
                if (view != null) {
                    ToastUtils.showShort("请关闭小窗口后再打开视频");
                    return;
                }
            }
            intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("params1", item.getResourceUrl());
            intent.putExtra("params2", item.getItemName());
            intent.putExtra("params4", item.getResourceType());
            // params5 is added only for a non-empty id, and the id must be numeric, since
            // Long.parseLong throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(item.getResourceId())) {
                intent.putExtra("params5", Long.parseLong(item.getResourceId()));
            }
            intent.putExtra("params6", false);
            intent.putExtra("params7", item.isReportStatus());
            intent.putExtra("notShowShareBtn", true);
            intent.putExtra("isNetCourseType", true);
            // Only a finished value of 1 sends true; 0 or any other value sends false.
            if (item.getFinished() == 1) {
                intent.putExtra("isNetCourseFinish", true);
            } else {
                intent.putExtra("isNetCourseFinish", false);
            }
            intent.putExtra("netCourseId", item.getNetCourseId());
            intent.putExtra("netCourseSeek", item.getBreakPoint());
        } else if ("URL".equals(item.getResourceType())) {
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("params1", item.getResourceUrl());
            intent.putExtra("params2", item.getItemName());
            intent.putExtra("params4", item.getResourceType());
            if (!TextUtils.isEmpty(item.getResourceId())) {
                intent.putExtra("params5", Long.parseLong(item.getResourceId()));
            }
            intent.putExtra("params6", false);
            intent.putExtra("params7", item.isReportStatus());
            intent.putExtra("notShowShareBtn", true);
            intent.putExtra("isNetCourseType", true);
            // The web view gets the net course id but no finished flag or break point.
            intent.putExtra("netCourseId", item.getNetCourseId());
        } else {
            ToastUtils.showShort("请前往pc查看");
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }
}
