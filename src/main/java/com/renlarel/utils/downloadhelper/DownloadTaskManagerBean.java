/*
 * A download task with an added checked flag for selection, whose state is set when it is built.
 */
package com.renlarel.utils.downloadhelper;

public class DownloadTaskManagerBean extends DownloadTask {
    private boolean isCheck;

    public DownloadTaskManagerBean(String url, String filePath, String fileName, String title, String thumbnail, String lessonId, String fileType, DownloadState downloadState, String courseId, String courseName) {
        super(url, filePath, fileName, title, thumbnail, lessonId, fileType, courseId, courseName);
        // The parent constructor takes no state, so the state is set right after it.
        super.setDownloadState(downloadState);
    }

    /**
     * The value comes from this class's own field, which only setIsCheck changes.
     */
    @Override
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
