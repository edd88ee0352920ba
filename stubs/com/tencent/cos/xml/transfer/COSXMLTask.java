// Stand-in for the Tencent COS SDK (not served): a transfer that reports its result to a listener.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlResultListener;

public abstract class COSXMLTask {
    public abstract void setCosXmlResultListener(CosXmlResultListener listener);
}
