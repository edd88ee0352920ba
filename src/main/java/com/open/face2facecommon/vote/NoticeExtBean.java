/*
 * Serializable attachment of a notice: an identification number, file name, file type and file
 * URL, exposed through getters only.
 */
package com.open.face2facecommon.vote;

import java.io.Serializable;

/**
 * 通知的附件
 */
public class NoticeExtBean implements Serializable {
    private long identification;
    private String fileName;
    private String fileType;
    private String fileUrl;

    public long getIdentification() {
        return identification;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }}
