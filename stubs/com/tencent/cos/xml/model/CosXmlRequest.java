// Stand-in for the Tencent COS SDK (not served): a request on one object (bucket and key).
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket, cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
