/*
 * Serializable result that holds only the photo address, read through its getter.
 */
package com.open.face2facecommon.user;

import java.io.Serializable;

/**
 * 上传电子证件照的结果
 */
public class UpdatePicResult implements Serializable {
    private String photoAddress;

    public String getPhotoAddress() {
        return photoAddress;
    }}
