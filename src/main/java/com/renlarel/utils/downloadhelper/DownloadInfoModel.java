/*
 * A persisted copy of a download task. ActiveAndroid maps each annotated field to a column of the
 * download_info table, and saving and loading come from Model. Only the state, thumbnail and the
 * two sizes have setters; the other columns are fixed by the full constructor. The state is a
 * plain String column here, while DownloadTask holds it as a DownloadState.
 */
package com.renlarel.utils.downloadhelper;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A download task as stored in the database (table download_info).
 */
@Table(name = "download_info")
public class DownloadInfoModel extends Model {

    @Column(name = "url")
    private String url;
    @Column(name = "downloadState")
    private String downloadState;
    @Column(name = "filepath")
    private String filepath;
    @Column(name = "filename")
    private String filename;
    @Column(name = "title")
    private String title;
    @Column(name = "thumbnail")
    private String thumbnail;
    /**
     * Byte counts held as int, the same type FileDownloader reports in DownloadTaskManager's
     * progress callback.
     */
    @Column(name = "finishedSize")
    private int finishedSize;
    @Column(name = "totalSize")
    private int totalSize;
    @Column(name = "lessonId")
    private String lessonId;
    @Column(name = "fileType")
    private String fileType;
    @Column(name = "courseId")
    private String courseId;
    @Column(name = "courseName")
    private String courseName;

    public String getUrl() {
        return url;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * ActiveAndroid creates instances through this constructor when it reads rows, then fills the
     * fields from the columns.
     */
    public DownloadInfoModel() {
    }

    /**
     * Arguments follow the column order above. The two int sizes sit between thumbnail and
     * lessonId, and a swapped pair would still compile.
     */
    public DownloadInfoModel(String url, String downloadState, String filepath, String filename, String title, String thumbnail, int finishedSize, int totalSize, String lessonId, String fileType, String courseId, String courseName) {
        this.url = url;
        this.downloadState = downloadState;
        this.filepath = filepath;
        this.filename = filename;
        this.title = title;
        this.thumbnail = thumbnail;
        this.finishedSize = finishedSize;
        this.totalSize = totalSize;
        this.lessonId = lessonId;
        this.fileType = fileType;
        this.courseId = courseId;
        this.courseName = courseName;
    }

}
