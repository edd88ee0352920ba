/*
 * One segment of a log body, either text or an image, that also serves as a row model for a
 * multi-type list through getItemType. Image segments carry a remote URL, a compressed URL, a
 * local path and pixel size.
 */
package com.open.face2facecommon.factory.log;

import com.google.gson.annotations.Expose;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 日志中的一段内容：文字（text）或图片（img）
 */
public class LogBean implements MultiItemEntity, Serializable {
    @Expose
    private String type;
    @Expose
    private String content;
    @Expose
    private String url;
    @Expose
    private String compressUrl;
    @Expose
    private String localPath;
    @Expose
    private int width;
    @Expose
    private int height;
    private int indexSelection;
    private boolean hasFource;

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompressUrl() {
        return compressUrl;
    }

    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndexSelection() {
        return indexSelection;
    }

    public void setIndexSelection(int indexSelection) {
        this.indexSelection = indexSelection;
    }

    public boolean isHasFource() {
        return hasFource;
    }

    public void setHasFource(boolean hasFource) {
        this.hasFource = hasFource;
    }

    /** 图片段为 134，文字段为 0 */
    @Override
    public int getItemType() {
        // The literal is compared first, so a null type gives 0 instead of throwing; any other
        // value, even "IMG" in upper case, also gives 0.
        return "img".equals(type) ? 134 : 0;
    }
}
