// Stand-in for the Aliyun OSS SDK (not served): a file to store under bucket and key.
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {
    public final String bucketName, objectKey, uploadFilePath;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }
}
