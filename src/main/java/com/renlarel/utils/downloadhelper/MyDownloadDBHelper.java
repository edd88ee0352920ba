/*
 * Maps download tasks to and from ActiveAndroid DownloadInfoModel rows and queries them. Every
 * public-facing method converts results through Mode2Task, and insert goes through Task2Mode, so a
 * task's state is stored as its enum constant name and parsed back with valueOf. Lookups for
 * update and delete use the url column as the key, and the queries by state compare against the
 * literal name 'FINISHED'.
 */
package com.renlarel.utils.downloadhelper;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyDownloadDBHelper {
    /**
     * This saves a new row on every call without checking for an existing url. Update, query and
     * delete then act on whichever single row executeSingle returns for that url.
     */
    void insert(DownloadTask task) {
        Task2Mode(task).save();
    }

    /**
     * Returns the first row whose url matches, converted to a task, or null when no row matches.
     */
    DownloadTask query(String url) {
        DownloadInfoModel model = new Select().from(DownloadInfoModel.class).where("url=?", url).executeSingle();
        if (model != null) {
            return Mode2Task(model);
        }
        return null;
    }

    /**
     * This works the same as query but keys on lessonId instead of url.
     */
    DownloadTask queryId(String lessonId) {
        DownloadInfoModel model = new Select().from(DownloadInfoModel.class).where("lessonId=?", lessonId).executeSingle();
        if (model != null) {
            return Mode2Task(model);
        }
        return null;
    }

    List<DownloadTask> queryAll() {
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    List<DownloadTask> queryAllForType(String fileType) {
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where("fileType=?", fileType).execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    /**
     * This matches the stored enum name, so it depends on Task2Mode writing
     * DownloadState.toString().
     */
    List<DownloadTask> queryDownloaded() {
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where("downloadState='FINISHED'").execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    List<DownloadTask> queryUnDownloaded() {
        // Every state other than FINISHED is returned here, including INITIALIZE, DOWNLOADING,
        // FAILED and PAUSE.
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where("downloadState<>'FINISHED'").execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    /**
     * Only state, thumbnail and both sizes are written, and the other columns keep their inserted
     * values. If no row has the task's url, nothing happens. The task's state must not be null.
     */
    void update(DownloadTask task) {
        DownloadInfoModel model = new Select().from(DownloadInfoModel.class).where("url=?", task.getUrl()).executeSingle();
        if(model!=null){
            model.setDownloadState(task.getDownloadState().toString());
            model.setThumbnail(task.getThumbnail());
            model.setTotalSize(task.getTotalSize());
            model.setFinishedSize(task.getFinishedSize());
            model.save();
        }
    }

    void delete(DownloadTask task) {
        DownloadInfoModel model = new Select().from(DownloadInfoModel.class).where("url=?", task.getUrl()).executeSingle();
        if (model != null) {
            model.delete();
        }
    }

    /**
     * Grouping by courseId yields one row per course, leaving out rows whose fileType is 'db'.
     * Which row stands for each course is left to the database.
     */
    List<DownloadTask> queryFinishForLesson() {
        List<DownloadInfoModel> list = new Select().distinct().from(DownloadInfoModel.class).groupBy("courseId").where("fileType<>'db'").execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    List<DownloadTask> queryDownloadedForCourseId(String courseId) {
        // This returns only rows that are finished and belong to the given course, with courseId
        // bound as an argument.
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where("downloadState='FINISHED'and courseId=?", courseId).execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    /**
     * selectWhere is used as raw WHERE text, and no arguments are bound.
     */
    List<DownloadTask> querySelectWhere(String selectWhere) {
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where(selectWhere).execute();
        List<DownloadTask> lists = new ArrayList<>();
        for (DownloadInfoModel model : list) {
            lists.add(Mode2Task(model));
        }
        return lists;
    }

    /**
     * Every row matching the raw WHERE text is loaded and then deleted one at a time.
     */
    void deletList(String selectWhere) {
        List<DownloadInfoModel> list = new Select().from(DownloadInfoModel.class).where(selectWhere).execute();
        for (int i = 0; i < list.size(); i++) {
            DownloadInfoModel model = list.get(i);
            model.delete();
        }
    }

    /**
     * The sizes are copied after construction because the constructor does not take them. valueOf
     * throws IllegalArgumentException for a stored name that matches no DownloadState constant.
     */
    private DownloadTask Mode2Task(DownloadInfoModel model) {
        DownloadTask task = new DownloadTask(
                model.getUrl()
                , model.getFilepath()
                , model.getFilename()
                , model.getTitle()
                , model.getThumbnail()
                , model.getLessonId()
                , model.getFileType()
                , model.getCourseId()
                , model.getCourseName());
        task.setDownloadState(DownloadState.valueOf(model.getDownloadState()));
        task.setFinishedSize(model.getFinishedSize());
        task.setTotalSize(model.getTotalSize());
        return task;
    }

    /**
     * The state is stored by its constant name, so a task with a null state throws
     * NullPointerException here.
     */
    private DownloadInfoModel Task2Mode(DownloadTask task) {
        return new DownloadInfoModel(
                task.getUrl()
                , task.getDownloadState().toString()
                , task.getFilePath()
                , task.getFileName()
                , task.getTitle()
                , task.getThumbnail()
                , task.getFinishedSize()
                , task.getTotalSize()
                , task.getLessonId()
                , task.getFileType()
                , task.getCourseId()
                , task.getCourseName());
    }
}
