/*
 * Keeps the current user's download records in memory, loaded from the local database, and drives
 * FileDownloader tasks for them. New records are created through the nested database controller
 * and put into the list. Starting a record builds a library task, files it in a sparse array by id
 * and tags it with the view holder that should show its progress. The shared listener forwards
 * each task callback to that tagged holder only while the holder still reports the same download
 * id. Completed records are moved to the end of the list, and status and byte counts are read back
 * from FileDownloader.
 */
package com.open.face2facecommon.factory.downloadmanager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.open.face2facecommon.factory.resource.ResourceBean;

import java.io.EOFException;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TasksManager {
    /**
     * Holder idiom: INSTANCE is built on the first getImpl call, and JVM class initialisation
     * makes that creation happen once, even across threads.
     */
    private static final class HolderClass {
        private static final TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Records of the current user. After a load they are in database order, oldest currentTime
     * first; new records go to the front and completed ones to the back.
     */
    private List<ResDownloadEntity> modelList;
    private TasksManagerDBController dbController;
    /**
     * Started tasks keyed by task id. For the same url and path this id equals the record's
     * downloadId, which lets updateViewHolder and removeTaskForViewHolder find them.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    private TasksManager() {
        this.dbController = new TasksManagerDBController();
        this.modelList = this.dbController.getAllTasks();
    }

    /**
     * Replaces the list with a fresh database read, then moves completed records to the end.
     */
    public void loadDownloadTask() {
        if (this.dbController == null) {
            this.dbController = new TasksManagerDBController();
        }
        this.modelList = this.dbController.getAllTasks();
        this.reSortDataList(this.modelList);
    }

    public void removeTasks(int position) {
        // Positions at or past the end are ignored. Otherwise the record leaves the list, is
        // deleted from the database by resourceId for the current user, is cleared in
        // FileDownloader by id and path, and its task is dropped from the lookup.
        if (position < modelList.size()) {
            if (dbController == null) {
                dbController = new TasksManagerDBController();
            }
            ResDownloadEntity downloadEntity = modelList.remove(position);
            dbController.removeTaskByResId(downloadEntity.resourceId + "");
            FileDownloader.getImpl().clear(downloadEntity.downloadId, downloadEntity.localPath);
            removeTaskForViewHolder(downloadEntity.downloadId);
        }
    }

    /**
     * Snapshot built by getDownloadList and compared by dataSourceChanged.
     */
    private Map<Long, ResDownloadEntity> downloadEntityMap;

    /**
     * Refills the same map object in place, keyed by resourceId, so a map returned earlier changes
     * on the next call. Records sharing a resourceId collapse to the last one in list order.
     */
    public Map<Long, ResDownloadEntity> getDownloadList() {
        if (downloadEntityMap == null) {
            downloadEntityMap = new HashMap<>(16);
        } else {
            downloadEntityMap.clear();
        }

        if (modelList != null) {
            for (ResDownloadEntity resDownloadEntity : modelList) {
                downloadEntityMap.put(resDownloadEntity.resourceId, resDownloadEntity);
            }
        }
        return downloadEntityMap;
    }

    /**
     * 判断下载列表是否有变化
     */
    public boolean dataSourceChanged() {
        // Only a size comparison: with 3 records in the snapshot, one addTask makes 4 against 3
        // and returns true. It stays false before the first getDownloadList call, and swapping one
        // record for another at the same count is not detected.
        return modelList != null && downloadEntityMap != null
                && modelList.size() != downloadEntityMap.size();
    }

    /**
     * 下载完成的排序到集合尾部
     */
    public void reSortDataList(List<ResDownloadEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        //下载完成的到尾部
        Iterator<ResDownloadEntity> it = list.iterator();
        List<ResDownloadEntity> downloadFinishList = new ArrayList<>();

        while (it.hasNext()) {
            ResDownloadEntity resDownloadEntity = it.next();
            if (fileDownloaded(resDownloadEntity)) {
                downloadFinishList.add(resDownloadEntity);
                it.remove();
            }
        }

        //移到尾部
        if (!downloadFinishList.isEmpty()) {
            list.addAll(downloadFinishList);
        }

    }


    /**
     * <p>总下载的</p>
     */
    public long getSoFarTotal() {
        // Completed records add their full size; the others add the bytes FileDownloader reports
        // so far for their id.
        long total = 0;
        if (modelList == null || modelList.isEmpty()) {
            return total;
        }

        for (ResDownloadEntity resDownloadEntity : modelList) {
            if (fileDownloaded(resDownloadEntity)) {
                // A completed record with no recorded size takes the length of its file and keeps
                // it on the entity, so later calls skip the file lookup. With an empty path it
                // adds 0.
                if (resDownloadEntity.getTotalSize() == 0
                        && !TextUtils.isEmpty(resDownloadEntity.localPath)) {
                    resDownloadEntity.setTotalSize(new File(resDownloadEntity.localPath).length());
                }
                total += resDownloadEntity.getTotalSize();
            } else {
                total += getSoFar(resDownloadEntity.downloadId);
            }
        }

        return total;
    }

    /**
     * Stores the failure on the entity only; the list and database are untouched, and a null
     * entity is ignored.
     */
    public void setTaskError(ResDownloadEntity resDownloadEntity, Throwable e) {
        if (resDownloadEntity != null) {
            resDownloadEntity.setThrowable(e);
        }
    }


    /**
     * <p>在任务表里面设置任务下载成功</p>
     *
     * @param totalSize         文件大小
     */
    public void setTaskDownloaded(ResDownloadEntity resDownloadEntity, long totalSize) {
        if (resDownloadEntity != null) {
            // A size already known on the entity wins over the passed one.
            if (resDownloadEntity.getTotalSize() == 0) {
                resDownloadEntity.setTotalSize(totalSize);
            }
            if (modelList != null) {
                // Removing and then appending moves the record to the end, matching
                // reSortDataList; a record not yet in the list is simply appended.
                modelList.remove(resDownloadEntity);
                modelList.add(resDownloadEntity);
            }
        }
    }

    public void addTaskForViewHolder(final BaseDownloadTask baseDownloadTask) {
        taskSparseArray.put(baseDownloadTask.getId(), baseDownloadTask);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    public BaseDownloadTask getTaskById(int id) {
        return taskSparseArray.get(id);
    }

    /**
     * The tag set here is what the shared listener reads on every callback. If no task with this
     * id was filed through addTaskForViewHolder, nothing happens.
     */
    public void updateViewHolder(final int id, final DownloadViewHolderControl holder) {
        final BaseDownloadTask task = taskSparseArray.get(id);
        if (task == null) {
            return;
        }
        task.setTag(holder);

    }

    /**
     * Only empties the lookup; tasks already running keep their tag and listener.
     */
    public void releaseTask() {
        taskSparseArray.clear();
    }

    private FileDownloadConnectListener listener;

    /**
     * Removes any earlier connection listener, so at most one is registered. Both connection and
     * disconnection ask the receiver to refresh, and this is skipped once it has been collected,
     * since only a weak reference is held.
     */
    private void registerServiceConnectionListener(final WeakReference<DownloadNotifyListener> activityWeakReference) {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * Binds and registers only while the service is not connected, so a call made when it is
     * already bound registers no listener.
     */
    public void onCreate(final WeakReference<DownloadNotifyListener> activityWeakReference) {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(activityWeakReference);
        }
    }

    /**
     * Removes the listener registered by onCreate; the service binding itself is not touched here.
     */
    public void onDestroy() {
        unregisterServiceConnectionListener();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public ResDownloadEntity get(int position) {
        return modelList.get(position);
    }

    /**
     * Linear scan by downloadId; returns null when the list is null or nothing matches.
     */
    public ResDownloadEntity getById(int id) {
        if (modelList != null) {
            for (ResDownloadEntity resDownloadEntity : modelList) {
                if (resDownloadEntity.downloadId == id) {
                    return resDownloadEntity;
                }
            }
        }
        return null;
    }

    /**
     * Completion is read from FileDownloader by id and path, not from a stored flag.
     */
    public boolean fileDownloaded(ResDownloadEntity resDownloadEntity) {
        return FileDownloadStatus.completed == getStatus(resDownloadEntity.downloadId, resDownloadEntity.localPath);
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        return modelList != null ? modelList.size() : 0;
    }

    /**
     * Derives the save path from the url. An empty url gives a null path, which makes the overload
     * below return null.
     */
    public ResDownloadEntity addTask(final String url, String resourceName, String resourceType, long resourceId,boolean isReport) {
        final String path = createPath(url);
        return this.addTask(url, path, resourceName, resourceType, resourceId,isReport);
    }

    public ResDownloadEntity addTask(final String url, final String path,
                                     String resourceName, String resourceType, long resourceId,boolean isReport) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }

        // The same url and path give the same id, so adding the same download again returns the
        // existing record unchanged, even if the name, type or resourceId differ.
        final int id = FileDownloadUtils.generateId(url, path);
        ResDownloadEntity model = getById(id);
        if (model != null) {
            return model;
        }
        // The record is saved to the database before it is put at the front of the list.
        model = dbController.addTask(url, path, resourceName, resourceType, resourceId, isReport);
        if (model != null) {
            if (modelList != null) {
                modelList.add(0, model);
            }
        }
        return model;
    }

    public String createPath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * HTTP 404 and EOFException both give the removed-resource text. Unknown host and connection
     * failures give the network text, and lack of space has its own text. Everything else keeps
     * the generic message, including other HTTP codes such as 500. The stack trace is printed on
     * every non-null call.
     */
    public String errorFromException(Throwable throwable) {
        String errorMsg = "错误";
        if (throwable == null) {
            return errorMsg;
        }
        throwable.printStackTrace();
        if (throwable instanceof FileDownloadHttpException) {
            int errorCode = ((FileDownloadHttpException) throwable).getCode();
            if (errorCode == 404) {
                errorMsg = "资源已被删除";
            }
        } else if (throwable instanceof FileDownloadOutOfSpaceException) {
            errorMsg = "存储空间不足，无法下载";
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException) {
            errorMsg = "链接异常，请检查网络";
        } else if (throwable instanceof EOFException) {
            errorMsg = "资源已被删除";
        }
        return errorMsg;
    }

    /**
     * Database access through ActiveAndroid queries, each scoped to the uid read from the app
     * settings at the time of the call.
     */
    private static class TasksManagerDBController {
        private final BaseApplication.AppSettingOption settingOption;

        private TasksManagerDBController() {
            settingOption = BaseApplication.getInstance().getAppSettingOption();
        }

        public List<ResDownloadEntity> getAllTasks() {
            String userId = settingOption.getUid();
            // Oldest first by creation time, which is the order loadDownloadTask starts from.
            return new Select()
                    .from(ResDownloadEntity.class)
                    .where("userId = ?", userId)
                    .orderBy("currentTime ASC")
                    .execute();
        }

        public void removeTaskByResId(String resourceId) {
            String userId = settingOption.getUid();
            new Delete().from(ResDownloadEntity.class)
                    .where("resourceId = ? and userId= ?", resourceId, userId)
                    .execute();
        }

        public ResDownloadEntity addTask(String url, String path,
                                         String resourceName, String resourceType, long resourceId, boolean isReport) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
                return null;
            }

            // Computed the same way as in the outer addTask, so the stored downloadId matches the
            // id FileDownloader gives a task for this url and path.
            final int downloadId = FileDownloadUtils.generateId(url, path);
            final ResDownloadEntity model = new ResDownloadEntity();
            model.userId = settingOption.getUid();
            model.downloadId = downloadId;
            model.resourceName = resourceName;
            model.resourceUrl = url;
            model.localPath = path;
            model.resourceType = resourceType;
            model.resourceId = resourceId;
            model.isReport = isReport;
            // Creation timestamp that getAllTasks sorts by.
            model.currentTime = System.currentTimeMillis();

            model.save();
            return model;
        }
    }

    /**
     * Shared by every task started here. Each callback first lets the base listener run, then
     * forwards to the task's holder if checkCurrentHolder accepts it.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackPending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackStarted(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackConnected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackProgress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackError(task, e);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackPaused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            DownloadViewHolderControl tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.taskCallBackCompleted(task);
        }

        // A holder that has since been given another download id through setDownLoadInfo fails the
        // id check, so the old task's events are not drawn on it.
        private DownloadViewHolderControl checkCurrentHolder(final BaseDownloadTask task) {
            DownloadViewHolderControl tag = (DownloadViewHolderControl) task.getTag();
            // tasks started without a holder carry no tag
            if (tag == null || tag.getDownloadId() != task.getId()) {
                return null;
            }
            return tag;
        }
    };

    public FileDownloadListener getTaskDownloadListener() {
        return taskDownloadListener;
    }

    /**
     * Creates or reuses the record, hands it to the bean, then starts its download.
     */
    public void addNewTaskToManager(ResourceBean mResourceBean, DownloadViewHolderControl mDownloadViewHolderControl,
                                    String url, String resourceName, String resourceType, long resourceId,boolean isReport) {
        ResDownloadEntity mResDownloadEntity = addTask(url, resourceName, resourceType, resourceId,isReport);
        mResourceBean.setResDownloadEntity(mResDownloadEntity);
        startDoanloadTask(mDownloadViewHolderControl, mResDownloadEntity);
    }

    public void startTask(DownloadViewHolderControl mDownloadViewHolderControl, ResDownloadEntity resDownloadEntity) {
        startDoanloadTask(mDownloadViewHolderControl, resDownloadEntity);
    }

    private void startDoanloadTask(DownloadViewHolderControl viewHolderControl, ResDownloadEntity resDownloadEntity) {
        // At most 100 progress callbacks per download and one automatic retry on failure.
        BaseDownloadTask mTask = FileDownloader.getImpl().create(resDownloadEntity.resourceUrl)
                .setPath(resDownloadEntity.localPath)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(1)
                .setListener(taskDownloadListener);
        // The task must be filed before updateViewHolder, which looks it up by id to set the tag.
        // setDownLoadInfo runs before that so checkCurrentHolder's id check already passes on the
        // first callback.
        addTaskForViewHolder(mTask);
        if (viewHolderControl != null) {
            viewHolderControl.setDownLoadInfo(resDownloadEntity.downloadId);
            updateViewHolder(resDownloadEntity.downloadId, viewHolderControl);
        }
        // Starting last means no callback can fire before the holder tag is in place.
        mTask.start();
    }

    /**
     * A record matches only when both its id and its path equal the task's.
     */
    public ResDownloadEntity getResEntityByTask(BaseDownloadTask task) {
        for (ResDownloadEntity resDownloadEntity : modelList) {
            if (resDownloadEntity.downloadId == task.getId() && resDownloadEntity.localPath.equals(task.getPath())){
                return resDownloadEntity;
            }
        }
        return null;
    }
}
