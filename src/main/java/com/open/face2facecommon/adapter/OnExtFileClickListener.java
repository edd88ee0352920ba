/*
 * Callback pair for ExtFileAdapter rows: one for a tap on the whole row and one for a tap on its
 * delete button, each given the adapter position, the clicked view and the file entry.
 */
package com.open.face2facecommon.adapter;

import android.view.View;

import com.renlarel.factory.bean.ExtfileEntity;

public interface OnExtFileClickListener {

    void onItemClick(int position, View view, ExtfileEntity extfileEntity);

    void onItemDeleteClick(int position, View view, ExtfileEntity extfileEntity);
}
