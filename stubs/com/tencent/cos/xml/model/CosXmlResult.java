// Stand-in for the Tencent COS SDK (not served): the HTTP status and the address of the stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
