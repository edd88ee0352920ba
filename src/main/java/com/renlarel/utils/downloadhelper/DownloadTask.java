/*
 * An in-memory download job. It holds a url, target directory and file name, and course details
 * that never change, plus a state and byte counts that DownloadTaskManager's callbacks update
 * while the download runs. DownloadTaskManager keys its running tasks and listeners by the url, so
 * two tasks with one url share those entries. A new task starts in INITIALIZE, and
 * deleteDownloadTask puts it back there.
 */
package com.renlarel.utils.downloadhelper;

/**
 * A file to download: where from (url), where to (filePath/fileName), what it belongs to, and how far it got.
 */
public class DownloadTask {

    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String thumbnail;
    private String lessonId;
    private String fileType;
    private String courseId;
    private String courseName;
    private DownloadState downloadState;
    /**
     * Bytes received so far and the expected total, as given by the last progress callback. Both
     * stay 0 until that callback first runs.
     */
    private int finishedSize;
    private int totalSize;

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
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

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * filePath is a directory and fileName the name inside it; DownloadTaskManager joins them with
     * new File(filePath, fileName).
     */
    public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail, String lessonId,
                        String fileType, String courseId, String courseName) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.lessonId = lessonId;
        this.fileType = fileType;
        this.courseId = courseId;
        this.courseName = courseName;
        this.downloadState = DownloadState.INITIALIZE;
    }

    /** Whether the task is picked in a list; DownloadTaskManagerBean keeps the flag. */
    public boolean isCheck() {
        return false;
    }

}
