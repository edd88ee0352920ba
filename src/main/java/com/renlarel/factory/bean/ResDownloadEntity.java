/*
 * Records one resource download per ActiveAndroid row: the requesting user, the resource, its URL,
 * a download id, the local path and a report flag. Total size and the failure cause live only in
 * memory. Equality combines Model's own equality with downloadId and localPath.
 */
package com.renlarel.factory.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Objects;

@Table(name = "ResDownload")
public class ResDownloadEntity extends Model {

    @Column(name = "userId")
    public String userId;

    @Column(name = "resourceId")
    public long resourceId;
    @Column(name = "resourceName")
    public String resourceName;

    @Column(name = "resourceType")
    public String resourceType;

    @Column(name = "resourceUrl")
    public String resourceUrl;

    @Column(name = "currentTime")
    public long currentTime;

    @Column(name = "downloadId")
    public int downloadId;

    @Column(name = "localPath")
    public String localPath;

    @Column(name = "isReport")
    public boolean isReport;

    private long totalSize;

    /**
     * Transient and unannotated, so neither default Java serialization nor the table keeps it.
     */
    private transient Throwable throwable;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Requires the exact same class, a true super.equals, an equal downloadId and a null-safe
     * equal localPath.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ResDownloadEntity that = (ResDownloadEntity) o;
        return downloadId == that.downloadId &&
                Objects.equals(localPath, that.localPath);
    }

    /**
     * Hashes the same three parts that equals compares, so equal entities get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), downloadId, localPath);
    }
}
