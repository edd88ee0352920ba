/*
 * Callback interface that receives a progress value as a plain int.
 */
package com.renlarel.common.view.frescophotowall.frescohelper.listener;

public interface OnProgressListener {
    void onProgress(int progress);
}
