/*
 * Shows one learning resource as a PDF and times how long the student views it. onCreate reads the
 * intent extras and binds views, then initView starts loadPDF and asks the presenter for
 * attendance time, whose reply comes back into initLearningTimeManager. loadPDF first uses a
 * cached temp file under the cache directory, then a local path supplied by the caller, and
 * otherwise downloads into that temp file. showPDF renders the file, and on a render error it
 * deletes the file and reloads once. The lifecycle callbacks forward to the LearningTimeManager
 * singleton and to IntegralUtils, so timing pauses and resumes with the screen.
 */
package com.open.face2facestudent.business.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.downloadutil.DownloadUtils;
import com.renlarel.utils.downloadutil.JsDownloadListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.utils.IntegralUtils;

import java.io.File;

/**
 * The router opens this screen by this route name, and RequiresPresenter attaches
 * ResourceDetailPresenter, which getPresenter returns.
 */
@Route("resourceDetailActivity")
@RequiresPresenter(ResourceDetailPresenter.class)
public class ResourceDetailActivity extends BaseActivity<ResourceDetailPresenter>  implements OnPageChangeListener, OnLoadCompleteListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.title_rigth_iv)
    ImageView mRightTv;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    /**
     * Remote URL from extra params1. When it is empty, loadPDF only shows an error toast and loads
     * nothing; it is also placed in the share bean.
     */
    private String mResUrl;
    private String mResName, mResType;
    /**
     * From extra params5, and 0 when absent. A value of 0 skips the reading task and the detail
     * request. The id also names the cache folder and the temp file, so a missing id still maps to
     * folder 0 and file temp0.
     */
    private long mResId;
    ProgressBar mPrgLoad;
    /**
     * Optional copy already on disk, used only when no cached temp file exists.
     */
    private String mLocalPath;
    /**
     * Set on the first render error, so showPDF calls loadPDF again at most once for each activity
     * instance.
     */
    private boolean mPdfRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because loadPDF and the presenter requests read the fields it
        // fills.
        getIntentData();
        setContentView(R.layout.activity_resource_detail);
        ButterKnife.bind(this);
        initView();
        // Created after initView, but it is only used from onResume and onPause, which run after
        // onCreate returns.
        integralUtils = new IntegralUtils();
        // Sets the share icon image only when the schedule extra is false; in both branches the
        // icon is left hidden.
        showShareButton();
        // Runs after showShareButton, so the notShowShareBtn extra has the last word on
        // visibility.
        checkShowShareBtn(mRightTv);
    }

    /**
     * Runs readResourceTask while the screen is resumed with a real id; onPause stops it.
     */
    IntegralUtils integralUtils ;

    /**
     * Kept so notifyOtherLogin can close a pending viewing check before showing its own prompt.
     */
    private CustomDialog validateDialog;

    /**
     * 以给定时长开始学习计时，并处理观看验证与其他端登录提示
     */
    public void initLearningTimeManager(int lTime){
        // lTime comes from the attendance-time reply, or is 0 when the server returns an error.
        LearningTimeManager.getInstance().onViewCreateWithTime(lTime);
        LearningTimeManager.getInstance().setOnValidateListener(new LearningTimeManager.ValidateListener() {
            @Override
            public void notifyValidate() {
                // Posted with runOnUiThread, so the dialog is built on the main thread whatever
                // thread the manager calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        validateDialog = DialogManager.builderCommonDialog(ResourceDetailActivity.this,
                                "观看验证", "我出现的时候你在看我吗？")
                                .setModel(1)
                                .setRightBtnListener("确认我在", new CustomDialog.DialogListener() {
                                    @Override
                                    public void doClickButton(Button btn, CustomDialog customDialog) {
                                        // Confirming marks the check as passed and then re-arms
                                        // the reminder task, as onRestart also does.
                                        LearningTimeManager.getInstance().setValidatePass();
                                        LearningTimeManager.getInstance().scheduleRemindTask();
                                    }
                                });
                        validateDialog.show();
                    }
                });
            }
            @Override
            public void notifyOtherLogin(boolean isKickload) {
                // A pending viewing check is marked passed and closed first. This happens only
                // while the activity is not finishing, so dismiss is not called on a closing
                // window.
                if(validateDialog != null && validateDialog.isShowing() && !ResourceDetailActivity.this.isFinishing()){
                    LearningTimeManager.getInstance().setValidatePass();
                    validateDialog.dismiss();
                }
                String msg = "抱歉，您已进入客户端进行课程学习，电脑端观看的将不计时";
                String btnString = "我知道了";
                // When isKickload is true, the button closes the screen. Otherwise it calls
                // setNotifyFinish and the screen stays open.
                if(isKickload){
                    msg = "已在其他端查看资源，无法继续观看";
                    btnString = "确认";
                }
                DialogManager.builderCommonDialog(ResourceDetailActivity.this,
                        "温馨提示",
                        msg)
                        .setModel(1)
                        .setRightBtnListener(btnString, new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button btn, CustomDialog customDialog) {
                                if(isKickload){
                                    ResourceDetailActivity.this.finish();
                                }else {
                                   LearningTimeManager.getInstance().setNotifyFinish();
                                }
                            }
                        }).show();

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Paired with onViewStop in onStop: returning from the stopped state re-arms the reminder
        // task.
        LearningTimeManager.getInstance().scheduleRemindTask();
    }

    private void showShareButton(){
        boolean isShareSchedule = getIntent().getBooleanExtra("schedule", false);
        if (isShareSchedule) {
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.GONE);
            mRightTv.setImageResource(R.mipmap.icon_share_black);
        }
    }

    private void checkShowShareBtn(View mRightTv){
        boolean notShowShareBtn = getIntent().getBooleanExtra("notShowShareBtn",false);
        if(notShowShareBtn){
            mRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * Key mapping: params1 is the URL, params2 the display name, params4 the type, params5 the id
     * (default 0), and intent_local_path the optional local file.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mResUrl = intent.getStringExtra("params1");
        mResName = intent.getStringExtra("params2");
        mResType = intent.getStringExtra("params4");
        mResId = intent.getLongExtra("params5", 0);
        mLocalPath = intent.getStringExtra("intent_local_path");

        // The id is passed as a string, so a missing id becomes "0"; params7 defaults to false.
        LearningTimeManager.getInstance().initResoutceManager(
                mResId + "", getIntent().getBooleanExtra("params7", false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a nonzero id starts the reading task, while onPause calls stopResourceTask whether
        // or not it was started.
        if (mResId!=0){
            integralUtils.readResourceTask(String.valueOf(mResId));
        }

        LearningTimeManager.getInstance().onViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        integralUtils.stopResourceTask();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onStop() {
        // After the base stop, any unfinished download started by the presenter's downLoadPDF is
        // cancelled, then timing is told the view stopped.
        super.onStop();
        //删除文件
        getPresenter().deleteDownloadPDF();
        LearningTimeManager.getInstance().onViewStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LearningTimeManager.getInstance().onViewDestroy();
    }

    /**
     * Required by OnLoadCompleteListener and registered through onLoad(this), but it does nothing.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Registered through onPageChange(this) in showPDF; page changes are not used.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * set upprogressbar
     */
    private void initView() {
        // The progress bar is looked up by hand, not bound. It must be set before loadPDF, whose
        // download progress writes to it.
        mPrgLoad = (ProgressBar) findViewById(R.id.prg_load);
        loadPDF();

        // Detail is fetched only when params6 is true and the id is nonzero; the reply reaches
        // onSuccessSourceDetail.
        if(getIntent().getBooleanExtra("params6", false) && mResId != 0){
            getPresenter().getResourceDetail(mResId);
        }

        // Attendance time is always requested, and both its reply and its error path start
        // learning timing.
        getPresenter().getCatTime();
    }

    /**
     * Builds the path cache/face2facedownload/fileName, creates it as a directory if missing, and
     * returns the path, or null on any exception. Example: fileName "42" gives
     * .../face2facedownload/42, which loadPDF uses as the folder holding temp42.
     */
    private String getFolderPath(String fileName, Context context) {
        try {
            String directory = StorageUtils.getCacheDirectory(context) + File.separator + "face2facedownload";
            directory += File.separator + fileName;

            File file = new File(directory);

            if (!file.exists()) file.mkdirs();

            return directory;
        }catch (Exception e){
            return null;
        }
    }



    /**
     * Packs the resource into a RESOURCE share bean and opens the chat group list so a target can
     * be picked. The generated view binding wires this method to the title icon.
     */
    @OnClick(R.id.title_rigth_iv)
    public void doShare() {
        ImShareGlobalEntity shareBean = ImShareUtils.builderShareBean("RESOURCE",
                mResId + "", mResType, mResName, "", "", mResUrl);

        Intent intent = new Intent(this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }

    public void onSuccessSourceDetail(ResourceBean data){
    }

    /**
     * Shows the bar for any value below 100 and hides it at exactly 100. The presenter sends 100
     * on finish, failure and timeout to hide it. Does nothing while the bar is null.
     */
    public void onDownProgress(int progress){
        if (mPrgLoad!=null){
            mPrgLoad.setVisibility(View.VISIBLE);
            mPrgLoad.setProgress(progress);
            if (progress==100)
                mPrgLoad.setVisibility(View.GONE);
        }
    }

    /**
     * 加载PDF
     */
    private void loadPDF() {
        // An empty URL stops here, even when a cached or local file exists.
        if (!TextUtils.isEmpty(mResUrl)) {
            initTitleText(mResName);

            // All file paths below are used only when external storage is reported available.
            if (Utils.existSDCard()) {//SD卡可用
                String folder = getFolderPath(mResId+"",mContext);
                String filename = "temp" + mResId;
                final File temp = new File(folder, filename);
                // Order: the cached temp file, then the caller's local file, then a fresh download
                // into the temp path. Example: for id 7, .../face2facedownload/7/temp7 is shown
                // directly if present.
                if (temp.exists()){
                    showPDF(temp.getAbsolutePath());
                }else if(!TextUtils.isEmpty(mLocalPath) && new File(mLocalPath).exists()){
                    showPDF(mLocalPath);
                } else{
                    new DownloadUtils("https://api.learning.example/", new JsDownloadListener() {
                        @Override
                        public void onStartDownload() {
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress is forwarded on the UI thread because it changes the
                            // progress bar.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDownProgress(progress);
                                }
                            });
                        }

                        @Override
                        public void onFinishDownload(String absolutePath) {
                            showPDF(absolutePath);
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            ToastUtils.show(mContext,"查看失败，请重新尝试");

                            // A partial download is removed so the next open does not pass the
                            // cache check above with a truncated file.
                            if (temp!=null && temp.exists()){
                                temp.delete();
                            }
                        }
                    }).download(mResUrl, temp.getAbsolutePath());

                }



            } else
                showToast("请检查是否有SD卡！");
        } else
            showToast("获取资源失败！");
    }

    /**
     * Renders the file from page 0 and registers this activity for page-change and load-complete
     * events.
     */
    public void showPDF(String absolutePath) {
        if(TextUtils.isEmpty(absolutePath)){
            ToastUtils.showShort("PDF路径为空");
        }
        File pdfFile = new File(absolutePath);
        pdfView.fromFile(pdfFile).defaultPage(0)
                .onPageChange(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // The failing file is deleted first, so the retried loadPDF finds no temp
                        // file. It then falls through to the local copy or a new download; if the
                        // failing file was the local copy, the retry downloads.
                        if (pdfFile.exists()) {
                            pdfFile.delete();
                        }
                        // mPdfRetried limits this to one reload; a second error only shows a
                        // toast.
                        if (!mPdfRetried) {
                            mPdfRetried = true;
                            loadPDF();
                        } else {
                            ToastUtils.show(mContext,"查看失败，请重新尝试");
                        }
                    }
                })
                .onLoad(this)
                .load();
    }

}
