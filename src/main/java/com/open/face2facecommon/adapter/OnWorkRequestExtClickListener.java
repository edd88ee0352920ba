/*
 * Callback pair for WorkRequestExtFileAdapter rows: one for a tap on the row and one for a tap on
 * its download button, each receiving the current adapter position, the clicked view and the file
 * entry.
 */
package com.open.face2facecommon.adapter;

import android.view.View;

import com.renlarel.factory.bean.ExtfileEntity;

public interface OnWorkRequestExtClickListener {

    void onExtClick(int position, View view, ExtfileEntity requireExtfileEntity);

    void onExtDownloadClick(int position, View view, ExtfileEntity requireExtfileEntity);
}
