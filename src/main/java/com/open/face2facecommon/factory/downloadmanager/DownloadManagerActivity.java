/*
 * Shows the user's download tasks from the TasksManager singleton in a swipeable list, and lets
 * them pause, resume, delete or open each one. The adapter reads row count and row data by
 * position from TasksManager. A sticky header groups rows into "已下载" or "正在下载" by each task's live
 * status. Each TaskItemViewHolder implements DownloadViewHolderControl, so download callbacks
 * redraw its own row. The activity registers with TasksManager through a weak reference in
 * loadData and unregisters in onDestroy.
 */
package com.open.face2facecommon.factory.downloadmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CircleLineProgress;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.common.view.swipeview.SwipeMenuLayout;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.utils.Config;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.Utils;
import com.hyphenate.util.DensityUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.ResourceShareHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadManagerActivity extends BaseActivity implements DownloadNotifyListener {

    private SwipeMenuRecyclerView recyclerView;

    private TaskItemAdapter adapter;
    private TextView sofarTotal;
    private TextView totalSize;

    private View noDataView;
    private TextView tvEmpty;

    private ResourceShareHelper resourceHelper;

    /**
     * Sets up FileDownloader with the application context and finds the views, then calls
     * loadData. Views must be found first because loadData writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_manager);
        this.initTitleText("我的下载");
        FileDownloader.setup(this.getApplicationContext());

        Config.REFRESH_DOWNLOAD_LIST = true;

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        sofarTotal = (TextView) this.findViewById(R.id.sofarTotal);
        totalSize = (TextView) this.findViewById(R.id.totalSize);

        noDataView = findViewById(R.id.no_data_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        loadData();
    }

    /**
     * Order matters here. Tasks are loaded before the adapter is attached, because getItemCount
     * asks TasksManager for its task count. The adapter must also be assigned before
     * setNoDataViewStatus reads it. The activity is passed as a WeakReference, so TasksManager's
     * hold on it does not keep it alive after it closes.
     */
    private void loadData() {
        TasksManager.getImpl().loadDownloadTask();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new TaskItemAdapter());
        StickyDecoration stickyDecoration = getStickyDecoration(this.getApplicationContext());
        recyclerView.addItemDecoration(stickyDecoration);
        TasksManager.getImpl().onCreate(new WeakReference<>(DownloadManagerActivity.this));

        // Shows free space from getSDCardTotal as the "available" figure, not the card's full
        // capacity.
        totalSize.setText("/可用空间" + Utils.formetFileSize(this.getSDCardTotal()));

        sofarTotal.setText("已占用" + Utils.formetFileSize(TasksManager.getImpl().getSoFarTotal()));

        setNoDataViewStatus();
    }

    /**
     * The row count comes from TasksManager through the adapter. INVISIBLE hides the empty view
     * but keeps its layout space.
     */
    private void setNoDataViewStatus() {
        if (adapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无下载任务哦");
        } else {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the free bytes on external storage, or 0 when storage is not mounted. The block size
     * is cast to long before multiplying. For example, 4096-byte blocks × 1,000,000 free blocks =
     * 4,096,000,000, which would overflow an int (max 2,147,483,647).
     */
    private long getSDCardTotal() {
        long SDTotal = 0;
        String sDcString = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sDcString)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nTotalBlocks = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
            SDTotal = nTotalBlocks;
        }
        return SDTotal;
    }

    /**
     * May be called from a non-UI thread, so the work is posted to the UI thread. The adapter is
     * checked again inside the runnable because onDestroy can null it between posting and running.
     */
    @Override
    public void postNotifyDataChanged() {
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        sofarTotal.setText("已占用" + Utils.formetFileSize(TasksManager.getImpl().getSoFarTotal()));
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Unregisters from TasksManager first, then nulls the adapter. Already-posted runnables and
     * completion callbacks check for null and skip the redraw.
     */
    @Override
    protected void onDestroy() {
        TasksManager.getImpl().onDestroy();
        adapter = null;
        super.onDestroy();
    }

    /**
     * Builds the sticky header decoration. Consecutive rows that return the same group name share
     * one header. The status is looked up live for each position, so a row moves from "正在下载" to
     * "已下载" on the next redraw after it completes.
     */
    public StickyDecoration getStickyDecoration(Context context) {
        //定义分组背景
        return StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        ResDownloadEntity resDownloadEntity = TasksManager.getImpl().get(position);
                        int status = TasksManager.getImpl().getStatus(resDownloadEntity.downloadId, resDownloadEntity.localPath);
                        if (status == FileDownloadStatus.completed) {
                            return "已下载";
                        } else {
                            return "正在下载";
                        }
                    }
                })
                .setGroupBackground(getResources().getColor(R.color.main_bg))
                .setGroupHeight(DensityUtil.dip2px(context, 54)).setGroupTextColor(Color.BLACK).setGroupTextSize(DensityUtil.sp2px(context, 20)).setGroupTextBold(true)
                .setTextSideMargin(DensityUtil.dip2px(context, 14))
                .isAlignLeft(true).build();
    }

    /**
     * One instance of each click listener is shared by all rows. A listener finds its row through
     * the view holder stored as the clicked view's tag in onBindViewHolder.
     */
    private class TaskItemAdapter extends RecyclerView.Adapter<TaskItemViewHolder> {


        private View.OnClickListener taskStartOnClickListener;
        private View.OnClickListener taskPauseOnClickListener;

        TaskItemAdapter() {
            this.taskStartOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The tag is null until onBindViewHolder sets it, so clicks on an unbound row
                    // do nothing.
                    final Object tag = v.getTag();
                    if (tag == null) return;

                    TaskItemViewHolder holder = (TaskItemViewHolder) tag;
                    // Resolves the entity from the holder's current adapter position and lets
                    // TasksManager start or resume it for that holder.
                    final ResDownloadEntity m = TasksManager.getImpl().get(holder.position);
                    TasksManager.getImpl().startTask(holder, m);

                }
            };
            this.taskPauseOnClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Object tag = v.getTag();
                    if (tag == null) return;

                    TaskItemViewHolder holder = (TaskItemViewHolder) tag;
                    // Pauses by download id, the id stored through update or setDownLoadInfo. The
                    // paused state is then drawn by taskCallBackPaused.
                    FileDownloader.getImpl().pause(holder.id);
                }
            };
        }

        @Override
        public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TaskItemViewHolder holder = new TaskItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_download_manager, parent, false));

            // The progress ring is shown only while downloading, so tapping it pauses. The pause
            // icon is shown only when not downloading, so tapping it starts or resumes.
            holder.taskProgressBtn.setOnClickListener(this.taskPauseOnClickListener);
            holder.taskPauseBtn.setOnClickListener(this.taskStartOnClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TaskItemViewHolder holder, final int position) {
            final ResDownloadEntity model = TasksManager.getImpl().get(position);
            // Swiping reveals the delete view. Confirming in the dialog resets the row, removes
            // the task at the bound position, and redraws the whole list so later rows rebind with
            // new positions. It also refreshes the empty view and the used-space total.
            holder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.swipeLayout.smoothCloseMenu();
                    final CustomDialog customDialog = new CustomDialog(mContext);
                    customDialog.setModel(2);
                    customDialog.setTitle("温馨提示");
                    customDialog.setMessage("是否删除此下载任务？");
                    customDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {

                        @Override
                        public void doClickButton(Button clickButton, CustomDialog dialog) {

                        }
                    });
                    customDialog.setRightBtnListener("删除", new CustomDialog.DialogListener() {

                        @Override
                        public void doClickButton(Button clickButton, CustomDialog dialog) {

                            holder.updateNotDownloaded(FileDownloadStatus.INVALID_STATUS, 0, 0, null);
                            TasksManager.getImpl().removeTasks(position);
                            TaskItemAdapter.this.notifyDataSetChanged();

                            setNoDataViewStatus();
                            sofarTotal.setText("已占用" + Utils.formetFileSize(TasksManager.getImpl().getSoFarTotal()));
                            ToastUtils.show(mContext, "删除成功");

                        }
                    });
                    customDialog.show();

                }
            });
            // Id and position must be stored before the tags and listeners below read them through
            // this holder.
            holder.update(model.downloadId, position);
            holder.taskProgressBtn.setTag(holder);
            holder.taskPauseBtn.setTag(holder);
            holder.taskNameTv.setText(model.resourceName);
            // Created lazily on the first bind and then shared by every row.
            if (resourceHelper == null)
                resourceHelper = new ResourceShareHelper();
            holder.resourceIcon.setImageResource(resourceHelper.getResourceType(model.resourceType));
            // Hands this holder to TasksManager under its download id. Until TasksManager is
            // ready, the row shows "加载中..." with every control hidden.
            TasksManager.getImpl().updateViewHolder(holder.id, holder);
            if (TasksManager.getImpl().isReady()) {
                final int status = TasksManager.getImpl().getStatus(model.downloadId, model.localPath);
                // The order of these checks decides the row state. A task that is queued, started
                // or connected shows as downloading even before its file exists. Otherwise, if
                // neither the file nor its temp file is on disk, the row shows "not downloaded"
                // with zero progress, even when the stored status is completed. Only after that do
                // completed, progress, and any other status (paused, error and so on) get their
                // own views.
                if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                    // start task, but file not created yet
                    holder.updateDownloading(status, TasksManager.getImpl().getSoFar(model.downloadId)
                            , TasksManager.getImpl().getTotal(model.downloadId), 0);
                } else if (!new File(model.localPath).exists() && !new File(FileDownloadUtils.getTempPath(model.localPath)).exists()) {
                    // not exist file
                    holder.updateNotDownloaded(status, 0, 0, model.getThrowable());
                } else if (status == FileDownloadStatus.completed) {
                    // already downloaded and exist
                    holder.updateDownloaded(model.getTotalSize());
                } else if (status == FileDownloadStatus.progress) {
                    // downloading
                    holder.updateDownloading(status, TasksManager.getImpl().getSoFar(model.downloadId)
                            , TasksManager.getImpl().getTotal(model.downloadId), 0);
                } else {
                    // not start
                    holder.updateNotDownloaded(status, TasksManager.getImpl().getSoFar(model.downloadId)
                            , TasksManager.getImpl().getTotal(model.downloadId), model.getThrowable());
                }
            } else {
                holder.taskStatusTv.setText("加载中...");
                holder.setDownloadedStatus();
            }
            // Tapping a row opens the resource only when TasksManager reports it fully downloaded.
            // It builds an ActivityBean with the local path and passes it to the app's
            // AppSettingOption, if one is set. Otherwise it shows a "still downloading" toast.
            holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TasksManager.getImpl().fileDownloaded(model)) {
                        ActivityBean bean = new ActivityBean();
                        bean.setBeanType(120);
                        bean.setResourceId(model.resourceId);
                        bean.setResourceType(model.resourceType);
                        bean.setName(model.resourceName);
                        bean.setLinkUrl(model.resourceUrl);
                        // Report resources are marked by setting the class id to 1.
                        if (model.isReport) {
                            bean.setClazzId(1L);
                        }
                        bean.setLocalPath(model.localPath);
                        BaseApplication.AppSettingOption mAppSettingOption = BaseApplication.getInstance().getAppSettingOption();
                        if (mAppSettingOption != null) {
                            mAppSettingOption.onViewClick(DownloadManagerActivity.this, v, bean);
                        }

                    } else {
                        //文件未下载完成或没有下载

                        ToastUtils.show(mContext, "资源下载中");

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return TasksManager.getImpl().getTaskCounts();
        }

    }

    /**
     * Row view for one download. id is the download id used for pausing and for callback routing,
     * and position is the adapter position used to look up the entity. Both are set by update on
     * every bind.
     */
    public class TaskItemViewHolder extends RecyclerView.ViewHolder implements DownloadViewHolderControl {
        private TextView taskNameTv;
        private TextView taskStatusTv;
        private TextView taskTotalTv;
        private ImageView resourceIcon;

        private CircleLineProgress taskProgressBtn;
        private TextView taskProgressTv;
        private ImageView taskPauseBtn;
        private View rightView;
        private SwipeMenuLayout swipeLayout;

        private int id;
        private int position;

        public TaskItemViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private View findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }


        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        /**
         * A max of 1 with progress 1 fills the ring. Then all controls are hidden, leaving only
         * the size text.
         */
        public void updateDownloaded(long totalBytes) {
            taskProgressBtn.setMax(1);
            taskProgressBtn.setProgress(1);
            taskTotalTv.setText(Utils.formetFileSize(totalBytes));
            taskStatusTv.setText("");
            setDownloadedStatus();
        }

        /**
         * A percentage is shown only when both byte counts are positive. For example, 512 of 2048
         * gives 0.25, so progress is 25 and the text is "25%". Otherwise the ring is reset to 0 of
         * 1. Only the paused state keeps the percentage text visible. In every case the ring is
         * hidden and the start icon is shown.
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total, final Throwable e) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar / (float) total;
                taskProgressBtn.setMax(100);
                taskProgressBtn.setProgress((int) (percent * 100));
                taskProgressTv.setText((int) (percent * 100) + "%");
            } else {
                taskProgressBtn.setMax(1);
                taskProgressBtn.setProgress(0);
            }


            switch (status) {
                case FileDownloadStatus.error:
                    taskStatusTv.setText(TasksManager.getImpl().errorFromException(e));
                    taskProgressTv.setVisibility(View.GONE);
                    break;
                case FileDownloadStatus.paused:
                    taskStatusTv.setText("已暂停");
                    taskProgressTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    taskStatusTv.setText("未下载");
                    taskProgressTv.setVisibility(View.GONE);
                    break;
            }
            taskTotalTv.setText(Utils.formetFileSize(total));
            taskProgressBtn.setVisibility(View.INVISIBLE);
            taskPauseBtn.setVisibility(View.VISIBLE);
        }

        public void setDownloadedStatus() {
            taskProgressBtn.setVisibility(View.INVISIBLE);
            taskProgressTv.setVisibility(View.GONE);
            taskPauseBtn.setVisibility(View.INVISIBLE);
        }

        /**
         * Shows the ring and percentage and hides the start icon. For example, 300 of 1200 bytes
         * gives 25 and "25%". When both counts are 0, the float division gives NaN, which casts to
         * 0. The speed is displayed only in the progress state.
         */
        public void updateDownloading(final int status, final long sofar, final long total, final long speed) {
            final float percent = sofar / (float) total;
            taskProgressBtn.setMax(100);
            taskProgressBtn.setProgress((int) (percent * 100));

            taskProgressBtn.setVisibility(View.VISIBLE);
            taskProgressTv.setVisibility(View.VISIBLE);
            taskPauseBtn.setVisibility(View.INVISIBLE);
            switch (status) {
                case FileDownloadStatus.pending:
                    taskStatusTv.setText("排队中...");
                    break;
                case FileDownloadStatus.started:
                    taskStatusTv.setText("开始下载");
                    break;
                case FileDownloadStatus.connected:
                    taskStatusTv.setText("已连接");
                    break;
                case FileDownloadStatus.progress:
                    taskStatusTv.setText(Utils.formetFileSize(speed) + "/S");
                    break;
                default:
                    taskStatusTv.setText("下载中...");
                    break;
            }
            taskTotalTv.setText(Utils.formetFileSize(total));
            taskProgressTv.setText((int) (percent * 100) + "%");
        }

        private void assignViews() {
            taskNameTv = (TextView) findViewById(R.id.task_name_tv);
            taskStatusTv = (TextView) findViewById(R.id.task_status_tv);
            taskTotalTv = (TextView) findViewById(R.id.task_total_tv);
            taskProgressBtn = (CircleLineProgress) findViewById(R.id.task_pb);
            taskPauseBtn = (ImageView) findViewById(R.id.task_pause);
            taskProgressTv = (TextView) findViewById(R.id.task_progress_text);
            resourceIcon = (ImageView) findViewById(R.id.resource_icon);
            swipeLayout = (SwipeMenuLayout) findViewById(R.id.swipe_layout);
            rightView = findViewById(R.id.right_view);
        }

        @Override
        public int getDownloadId() {
            return id;
        }

        @Override
        public void setDownLoadInfo(int downloadId) {
            this.id = downloadId;
        }

        @Override
        public void taskCallBackPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes, 0);
            taskStatusTv.setText("排队中...");
        }

        @Override
        public void taskCallBackStarted(BaseDownloadTask task) {
            taskStatusTv.setText("开始下载");
        }

        @Override
        public void taskCallBackConnected(BaseDownloadTask task, String etag, boolean isContinue,
                                          int soFarBytes, int totalBytes) {
            updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes, 0);
            taskStatusTv.setText("已连接");
        }

        @Override
        public void taskCallBackProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Multiplies the task's speed by 1024 before formatting it, as is done for the byte
            // totals.
            updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes, task.getSpeed() * 1024);
        }

        /**
         * Stores the error on the entity first, so a later rebind can show it through
         * getThrowable. The long byte counts avoid int limits for large files. Finally the holder
         * is detached from the task.
         */
        @Override
        public void taskCallBackError(BaseDownloadTask task, Throwable e) {
            TasksManager.getImpl().setTaskError(TasksManager.getImpl().getResEntityByTask(task), e);
            updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes()
                    , task.getLargeFileTotalBytes(), e);
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }

        @Override
        public void taskCallBackPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes, null);
            taskStatusTv.setText("已暂停");
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }

        @Override
        public void taskCallBackCompleted(BaseDownloadTask task) {
            updateDownloaded(task.getLargeFileTotalBytes());

            //已经下载完成，更新资源
            TasksManager.getImpl().setTaskDownloaded(
                    TasksManager.getImpl().getResEntityByTask(task),
                    task.getLargeFileTotalBytes());
            sofarTotal.setText("已占用" + Utils.formetFileSize(TasksManager.getImpl().getSoFarTotal()));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());

        }
    }

}
