// Stand-in for the Aliyun OSS SDK (not served): an object to delete.
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectRequest {
    public final String bucketName, objectKey;

    public DeleteObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }
}
