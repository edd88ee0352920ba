/*
 * Binds ResourceBean rows to a list item that shows a type icon, a name, a view count, folder file
 * count or duration line, and a circular download indicator. Each row's ResourceViewHolder
 * registers with TasksManager under its download id, so the download callbacks (pending,
 * connected, progress, paused, error, completed) redraw that row's ring, percent text, pause icon,
 * finish icon and download button. convert picks the starting indicator state from the
 * TasksManager status and from whether the target file or its temp file exists. Error and
 * completion callbacks match the task back to a row by path and id, record the outcome in
 * TasksManager, then drop the holder registration.
 */
package com.open.face2facestudent.business.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.CircleLineProgress;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.open.face2facecommon.factory.downloadmanager.DownloadViewHolderControl;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facestudent.R;

import java.io.File;
import java.util.List;

public class ResourceAdapter extends OnionRecycleAdapter<ResourceBean> {
    /**
     * Top margin in pixels, given only to the first row; converted once from 8dp in the
     * constructor.
     */
    private int marginTop;
    private ResourceShareHelper resourceShareHelper;
    private Context mContext;

    /**
     * Implements DownloadViewHolderControl so TasksManager can route download callbacks for the
     * registered id to this row; convert casts every holder to this type.
     */
    public class ResourceViewHolder extends BaseViewHolder implements DownloadViewHolderControl {

        private int position;
        /**
         * For rows with a download entity this holds the downloadId; for rows without one, convert
         * stores the adapter position here instead.
         */
        private int id;

        public ResourceViewHolder(View view) {
            super(view);
        }

        /**
         * Called on every bind, because recycled holders keep the id and position of the row they
         * showed before.
         */
        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        /**
         * Fills the ring by using a max of 1 and progress 1. The button shows only for a non-null
         * bean whose download flag is 1, so a completion with no matching row hides it. Finishes
         * by swapping to the finish icon through setDownloadedStatus.
         */
        public void updateDownloaded(long totalSize, final ResourceBean resourceBean) {

            CircleLineProgress taskPb = getView(R.id.task_pb);
            taskPb.setMax(1);
            taskPb.setProgress(1f);

            View btnDownload = getView(R.id.btn_download);
            if (resourceBean != null && resourceBean.getDownloadFlag() == 1) {
                btnDownload.setVisibility(View.VISIBLE);
            } else {
                btnDownload.setVisibility(View.INVISIBLE);
            }
            setDownloadedStatus();
        }

        /**
         * Shows the pause icon as the restart control and hides the ring, download button and
         * finish icon. Percent text stays visible for error (replaced by the error label) and
         * paused, and is hidden for any other status.
         */
        public void updateNotDownloaded(int status, long sofar, long total, Throwable taskError) {
            CircleLineProgress taskPb = getView(R.id.task_pb);
            TextView taskProgressText = getView(R.id.task_progress_text);
            ImageView taskPause = getView(R.id.task_pause);
            View btnDownload = getView(R.id.btn_download);
            ImageView iv = getView(R.id.resource_finish_icon);

            // Both counts must be positive, which also keeps total from being a divisor of zero;
            // otherwise the ring resets to 0 of 1 and the text keeps whatever it held.
            if (sofar > 0 && total > 0) {
                taskPb.setMax(100);
                // Float division comes before scaling, so 30 of 120 bytes gives 0.25 * 100 = 25,
                // and 1 of 3 gives 33 rather than 0.
                int percent = (int) (sofar / (float) total * 100);
                taskPb.setProgress(percent);
                taskProgressText.setText(percent + "%");
            } else {
                taskPb.setMax(1);
                taskPb.setProgress(0);
            }
            switch (status) {
                case FileDownloadStatus.error:
                    taskProgressText.setText("错误");
                    taskProgressText.setVisibility(View.VISIBLE);
                    break;
                case FileDownloadStatus.paused:
                    taskProgressText.setVisibility(View.VISIBLE);
                    break;
                default:
                    taskProgressText.setVisibility(View.GONE);
                    break;
            }
            taskPb.setVisibility(View.INVISIBLE);
            taskPause.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.INVISIBLE);

        }

        /**
         * Leaves btn_download alone, so each caller decides its visibility; convert also uses this
         * as the fallback when TasksManager is not ready.
         */
        public void setDownloadedStatus() {
            CircleLineProgress taskPb = getView(R.id.task_pb);
            TextView taskProgressText = getView(R.id.task_progress_text);
            ImageView taskPause = getView(R.id.task_pause);
            ImageView iv = getView(R.id.resource_finish_icon);

            taskPb.setVisibility(View.INVISIBLE);
            taskProgressText.setVisibility(View.GONE);
            taskPause.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the ring and percent text and hides the pause icon, button and finish icon; for
         * example 512 of 2048 bytes shows 25%.
         */
        public void updateDownloading(int status, long sofar, long total, long speed) {
            CircleLineProgress taskPb = getView(R.id.task_pb);
            TextView taskProgressText = getView(R.id.task_progress_text);
            ImageView taskPause = getView(R.id.task_pause);
            View btnDownload = getView(R.id.btn_download);
            ImageView iv = getView(R.id.resource_finish_icon);

            taskPb.setMax(100);
            int percent = (int) (sofar / (float) total * 100);
            taskPb.setProgress(percent);
            taskPb.setVisibility(View.VISIBLE);
            taskProgressText.setVisibility(View.VISIBLE);

            taskPause.setVisibility(View.INVISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.INVISIBLE);
            taskProgressText.setText(percent + "%");
        }

        @Override
        public int getDownloadId() {
            return id;
        }

        @Override
        public void setDownLoadInfo(int id) {
            this.id = id;
        }

        /**
         * Pending and connected reuse the downloading view with a speed of 0, so the ring appears
         * as soon as the task is queued.
         */
        @Override
        public void taskCallBackPending(BaseDownloadTask task, int sofar, int total) {
            updateDownloading(FileDownloadStatus.pending, sofar, total, 0);
        }

        @Override
        public void taskCallBackConnected(BaseDownloadTask task, String etag, boolean isContinue, int sofar, int total) {
            updateDownloading(FileDownloadStatus.connected, sofar, total, 0);
        }

        @Override
        public void taskCallBackStarted(BaseDownloadTask task) {

        }

        /**
         * The reported sofar and total are ints, and they are widened to long for
         * updateDownloading.
         */
        @Override
        public void taskCallBackProgress(BaseDownloadTask task, int sofar, int total) {
            updateDownloading(FileDownloadStatus.progress, sofar, total, task.getSpeed() * 1024);
        }

        /**
         * The error is stored on the matched row's entity first, so a later rebind can pass it
         * back through getThrowable; the large-file byte counts keep partial progress in the
         * redraw before the holder is unregistered by task id.
         */
        @Override
        public void taskCallBackError(BaseDownloadTask task, Throwable throwable) {
            ResourceBean resourceBean = getResbeanByTask(task);
            if (resourceBean != null) {
                TasksManager.getImpl().setTaskError(resourceBean.getResDownloadEntity(), throwable);
            }
            updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes(), throwable);

            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }

        /**
         * The paused status keeps the percent text visible; tapping the pause icon afterwards
         * calls startTask with the holder, which hands it back to TasksManager.
         */
        @Override
        public void taskCallBackPaused(BaseDownloadTask task, int sofar, int total) {
            updateNotDownloaded(FileDownloadStatus.paused, sofar, total, null);
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }

        /**
         * The view is marked finished using the matched row, so the download button follows that
         * row's download flag.
         */
        @Override
        public void taskCallBackCompleted(BaseDownloadTask task) {
            ResourceBean resourceBean = getResbeanByTask(task);
            updateDownloaded(task.getSmallFileTotalBytes(), resourceBean);
            // With no matching row, the manager's own entity for the task is marked.
            TasksManager.getImpl().setTaskDownloaded(resourceBean != null ? resourceBean.getResDownloadEntity()
                    : TasksManager.getImpl().getResEntityByTask(task), task.getSmallFileTotalBytes());
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }
    }

    /**
     * Linear scan of the adapter data that returns the first row whose entity has the same
     * localPath and downloadId as the task, or null when no row matches. localPath must be
     * non-null on any entity, since equals is called on it.
     */
    private ResourceBean getResbeanByTask(BaseDownloadTask task) {
        ResourceBean resourceBean = null;
        List<ResourceBean> resourceBeans = getData();
        for (ResourceBean resbean : resourceBeans) {
            ResDownloadEntity resDownloadEntity = resbean.getResDownloadEntity();
            if (resDownloadEntity != null && resDownloadEntity.localPath.equals(task.getPath()) && resDownloadEntity.downloadId == task.getId()) {
                resourceBean = resbean;
                break;
            }

        }
        return resourceBean;
    }

    /**
     * The adapter starts with no data list and uses the resource_item layout for every row.
     */
    public ResourceAdapter(Context context, ResourceShareHelper resourceShareHelper) {
        super(R.layout.resource_item, null);
        this.mContext = context;
        this.resourceShareHelper = resourceShareHelper;
        marginTop = ScreenUtils.dip2px(mContext, 8);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Holders must be ResourceViewHolder because convert casts to it and registers it with
        // TasksManager.
        return new ResourceViewHolder(getItemView(viewType, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResourceBean item) {
        final ResDownloadEntity resDownloadEntity = item.getResDownloadEntity();
        CircleLineProgress taskPb = helper.getView(R.id.task_pb);
        final TextView taskProgressText = helper.getView(R.id.task_progress_text);
        final ImageView taskPause = helper.getView(R.id.task_pause);
        final ImageView iv = helper.getView(R.id.resource_finish_icon);
        final RelativeLayout rootLayout = helper.getView(R.id.rootLayout);

        // Both branches set the margin because recycled views keep the layout params from the row
        // they showed before.
        if (helper.getAdapterPosition() == 0) {
            ((FrameLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = (marginTop);
        } else {
            ((FrameLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = (0);
        }
        final ResourceViewHolder holder = (ResourceViewHolder) helper;
        // Tapping the ring pauses the running download by its id; the paused callback then redraws
        // the row.
        taskPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResDownloadEntity resDownloadEntity = item.getResDownloadEntity();
                if (resDownloadEntity != null) {
                    FileDownloader.getImpl().pause(resDownloadEntity.downloadId);
                }
            }
        });

        // Tapping the pause icon starts or resumes through TasksManager, passing this holder so
        // callbacks reach this row.
        taskPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResDownloadEntity resDownloadEntity = item.getResDownloadEntity();
                if (resDownloadEntity != null) {
                    TasksManager.getImpl().startTask(holder, resDownloadEntity);
                }
            }
        });

        if (resDownloadEntity != null) {
            holder.update(resDownloadEntity.downloadId, helper.getAdapterPosition());
            // Registers the holder under the current download id before the status is read, so
            // callbacks for this download reach this row.
            TasksManager.getImpl().updateViewHolder(holder.id, holder);
            if (TasksManager.getImpl().isReady()) {
                // Pending, started and connected are checked before the file test because the file
                // may not exist yet. If neither the file nor its temp file exists, the row shows
                // as not downloaded at zero with the stored error. Otherwise completed shows
                // finished, progress shows the stored counts, and any other status, such as paused
                // or error, shows as not downloaded with those counts.
                int status = TasksManager.getImpl().getStatus(resDownloadEntity.downloadId, resDownloadEntity.localPath);
                if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                    // start task, but file not created yet
                    holder.updateDownloading(status, TasksManager.getImpl().getSoFar(resDownloadEntity.downloadId)
                            , TasksManager.getImpl().getTotal(resDownloadEntity.downloadId), 0);
                } else if (!new File(resDownloadEntity.localPath).exists()
                        && !new File(FileDownloadUtils.getTempPath(resDownloadEntity.localPath)).exists()) {
                    // not exists file
                    holder.updateNotDownloaded(status, 0, 0,resDownloadEntity.getThrowable());
                } else if (status == FileDownloadStatus.completed) {
                    // complete
                    holder.updateDownloaded(resDownloadEntity.getTotalSize(),item);
                } else if (status == FileDownloadStatus.progress) {
                    // downloading
                    holder.updateDownloading(status, TasksManager.getImpl().getSoFar(resDownloadEntity.downloadId)
                            , TasksManager.getImpl().getTotal(resDownloadEntity.downloadId), 0);
                } else {
                    // not start
                    holder.updateNotDownloaded(status, TasksManager.getImpl().getSoFar(resDownloadEntity.downloadId)
                            , TasksManager.getImpl().getTotal(resDownloadEntity.downloadId),resDownloadEntity.getThrowable());
                }
            } else {
                holder.setDownloadedStatus();
            }
        } else {
            // Rows without an entity hide all progress controls and show only the download button
            // when the flag is 1.
            holder.update(helper.getAdapterPosition(), helper.getAdapterPosition());
            taskPb.setVisibility(View.INVISIBLE);
            taskProgressText.setVisibility(View.GONE);
            taskPause.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.INVISIBLE);
            View btnDownload = helper.getView(R.id.btn_download);

            if (item.getDownloadFlag()==1){
                btnDownload.setVisibility(View.VISIBLE);
            }else {
                btnDownload.setVisibility(View.INVISIBLE);
            }
        }

        // type must be non-null for the button click, which calls equals on it; the label checks
        // below use "ZIP".equals and "FOLDER".equals, which accept null.
        final String type = item.getType();

        // Logs the click event and passes the id and type to the helper; ZIP rows open
        // showShareDialog2, and every other type opens showShareDialog with the item and this
        // holder.
        helper.getView(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(mContext, "id_download_click");
                resourceShareHelper.setOnClickSetData(String.valueOf(item.getIdentification()), item.getType());
                if (type.equals("ZIP")) {
                    resourceShareHelper.showShareDialog2();
                } else {
                    resourceShareHelper.showShareDialog(item, holder);
                }
            }
        });

        ImageView resourceIcon = helper.getView(R.id.resource_icon);
        TextView resourceItemTitleTv = helper.getView(R.id.resource_item_title_tv);
        TextView resourceItemBrowsTv = helper.getView(R.id.resource_item_brows_tv);
        TextView resourceItemTimeTv = helper.getView(R.id.resource_item_time_tv);

        // The icon resource is chosen by the helper from the type string.
        int resourceTypeImgRes = resourceShareHelper.getResourceType(type);
        resourceIcon.setImageResource(resourceTypeImgRes);
        resourceItemTitleTv.setText(item.getName());
        // There are three layouts. FOLDER shows the file count with a folder icon and hides the
        // time line. ZIP shows a fixed string in the time line and hides the count. Every other
        // type shows the view count plus either a duration or that fixed string.
        if ("FOLDER".equals(type)) {
            String browsCount = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.res_file_img);
            resourceItemTimeTv.setVisibility(View.GONE);
            resourceItemBrowsTv.setVisibility(View.VISIBLE);

            // setCompoundDrawables draws nothing without bounds, so each drawable is given its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resourceItemBrowsTv.setCompoundDrawables(drawable, null, null, null);
            resourceItemBrowsTv.setText(browsCount);

        } else if ("ZIP".equals(type)) {
            resourceItemTimeTv.setVisibility(View.VISIBLE);
            resourceItemBrowsTv.setVisibility(View.GONE);
            // Clears drawables because a recycled row may still carry the time icon from a non-ZIP
            // item.
            resourceItemTimeTv.setCompoundDrawables(null, null, null, null);
            resourceItemTimeTv.setText(mContext.getResources().getString(R.string.feikaohengxingziyuan));
        } else {
            String browsCount = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.res_brows_img);
            resourceItemTimeTv.setVisibility(View.VISIBLE);
            resourceItemBrowsTv.setVisibility(View.VISIBLE);
            // A non-zero clazzId selects the duration line, which Long.valueOf and
            // DateUtil.msToHMS build from learnTime; a zero clazzId shows the same fixed string as
            // ZIP rows.
            if (item.getClazzId() != 0) {
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.img_resource_time);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                resourceItemTimeTv.setCompoundDrawables(drawable1, null, null, null);
                resourceItemTimeTv.setText("时长:" + DateUtil.msToHMS(Long.valueOf(item.getLearnTime())));
            } else {
                resourceItemTimeTv.setCompoundDrawables(null, null, null, null);
                resourceItemTimeTv.setText(mContext.getResources().getString(R.string.feikaohengxingziyuan));
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resourceItemBrowsTv.setCompoundDrawables(drawable, null, null, null);
            resourceItemBrowsTv.setText(browsCount);
        }

    }
}
