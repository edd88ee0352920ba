/*
 * One resource entry, such as a file, video, link or folder, with its type, link, learning time
 * and progress, download flag, file count and size, view count and attached download state.
 */
package com.open.face2facecommon.factory.resource;

import com.renlarel.factory.bean.ResDownloadEntity;
import java.io.Serializable;

/**
 * 资源（课件、视频、链接、文件夹）
 */
public class ResourceBean implements Serializable {
    /**
     * An int here, while clazzId is a long, so ids are not interchangeable between the two fields.
     */
    private int identification;
    private String name;
    private String type;
    private String linkUrl;
    private String content;
    private String learnTime;
    private int progress;
    private long clazzId;
    /**
     * An int flag whose values are not interpreted in this class.
     */
    private int downloadFlag;
    private int fileCount;
    private long fileSize;
    private long viewCount;
    /**
     * Download state held by reference and settable, unlike most fields, so it can be attached
     * after the bean is loaded.
     */
    private ResDownloadEntity resDownloadEntity;

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getClazzId() {
        return clazzId;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public int getFileCount() {
        return fileCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getViewCount() {
        return viewCount;
    }

    public ResDownloadEntity getResDownloadEntity() {
        return resDownloadEntity;
    }

    public void setResDownloadEntity(ResDownloadEntity resDownloadEntity) {
        this.resDownloadEntity = resDownloadEntity;
    }}
