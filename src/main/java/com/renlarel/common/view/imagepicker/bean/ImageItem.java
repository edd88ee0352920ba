package com.renlarel.common.view.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture (or video) picked from the device: its file and attributes, plus what the app adds on
 * upload (compressed copy, server address, its type, video data).
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public String compressUrl;
    public String url;
    public String type;
    public String transUrl;
    public int transWidth;
    public int transHeight;
    public boolean isVieoType;
    public String firstFramePath;
    public long duration;
    public String videoUrl;

    public String getUrl() {
        return url;
    }

    public String getCompressUrl() {
        return compressUrl;
    }

    /** Two items are the same picture when their files are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem item = (ImageItem) o;
        return path != null ? path.equals(item.path) : item.path == null && super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? System.identityHashCode(this) : path.hashCode();
    }
}
