/*
 * Callback that receives a ready TransferManager and the credentials response it came from.
 */
package com.open.face2facecommon;

import com.open.face2facecommon.entity.OSSInfoBean;
import com.tencent.cos.xml.transfer.TransferManager;

public interface OnOSSInfoListener {
    void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean response);
}
