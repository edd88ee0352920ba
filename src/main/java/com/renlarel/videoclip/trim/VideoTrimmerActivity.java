/*
 * A screen that shows a video in a VideoTrimmerView and registers itself as that view's trim
 * listener. It is opened through call with startActivityForResult and gets the source path from
 * its extras. When the view reports a start and end time, a progress dialog is shown and
 * CompressVideoUtil cuts that range. On success the output path goes back to the caller and the
 * activity finishes. On failure only the dialog is closed, and on cancel the view is torn down and
 * the activity finishes.
 */
package com.renlarel.videoclip.trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renlarel.base.BaseActivity;
import com.renlarel.pvlib.PicturePreviewActivity;
import com.renlarel.pvlib.R;
import com.renlarel.pvlib.dialog.PictureDialog;
import com.renlarel.pvlib.tools.CompressVideoUtil;
import com.renlarel.pvlib.tools.Constant;
import com.renlarel.videoclip.widget.VideoTrimmerView;

import iknow.android.utils.BaseUtils;

import java.io.File;

public class VideoTrimmerActivity extends BaseActivity implements VideoTrimListener {

    /**
     * The caller sees this request code in onActivityResult for the trimmed result.
     */
    public static final int VIDEO_TRIM_REQUEST_CODE = 1;

    /**
     * call and onCreate use this extras key to pass the source path.
     */
    private static final String VIDEO_PATH_KEY = "video-file-path";

    private VideoTrimmerView trimmerView;
    /**
     * This starts as an empty string so Uri.parse still gets a value when the intent has no
     * extras.
     */
    String videoPath="";


    public static void call(FragmentActivity activity,String videoPath){
        // A null or empty path starts nothing, so the caller gets no result.
        if(!TextUtils.isEmpty(videoPath)){
            Bundle bundle=new Bundle();
            bundle.putString(VIDEO_PATH_KEY,videoPath);
            Intent intent=new Intent(activity,VideoTrimmerActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent,VIDEO_TRIM_REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseUtils.init(this);
        setContentView(R.layout.activity_trimmer_layout);
        Bundle extras = getIntent().getExtras();
        trimmerView= (VideoTrimmerView) findViewById(R.id.trimmer_view);
        if (null != extras){
            videoPath = extras.getString(VIDEO_PATH_KEY);
        }
        // The listener must be set here, before loading, so that trim and cancel events reach this
        // activity.
        if(trimmerView!=null){
            trimmerView.setOnTrimVideoListener(this);
            trimmerView.initVideoByURI(Uri.parse(videoPath));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmerView.onVideoPause();
        trimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trimmerView.onDestroy();
    }

    @Override
    public void onStartTrim(int startTime, int endTime) {
        showPleaseDialog("正在裁剪...");
        // This makes sure the cache folder exists before cutting, but it does not check the result
        // of mkdirs.
        File siddir = new File(Constant.VIDEO_CACHE);
        if(!siddir.exists()){
            siddir.mkdirs();
        }
        CompressVideoUtil.CompressVideoListener compressVideoListener=new CompressVideoUtil.CompressVideoListener() {

            @Override
            public void onCompressSuccess(String out) {

                // The caller reads the trimmed file's path from the "url" extra. The target class
                // of this intent plays no part in returning the result.
                Intent intent = new Intent(VideoTrimmerActivity.this, PicturePreviewActivity.class);
                intent.putExtra("url",out);
                setResult(RESULT_OK, intent);
                // The dialog is closed before finish so its window does not outlive the activity.
                dismissDialog();
                finish();
            }

            @Override
            public void onCompressFail() {
                // The activity stays open and sets no result, so the trimmer remains usable.
                dismissDialog();

            }

            @Override
            public void onProgress(int percent) {
            }
        };
        CompressVideoUtil compressVideoUtil = new CompressVideoUtil();
        compressVideoUtil.startCutVideo(videoPath,startTime,endTime,compressVideoListener);
    }

    /**
     * showPleaseDialog closes any dialog already held here before creating a new one.
     */
    protected PictureDialog dialog;

    protected void showPleaseDialog(String str) {
        // No dialog is shown once the activity is finishing, since its window may already be going
        // away.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(this);
            if (!TextUtils.isEmpty(str)) {
                dialog.setLoadText(str);
            }
            dialog.show();
        }
    }
    protected void dismissDialog() {
        // Exceptions from dismiss are caught and logged, so closing a dialog whose window is gone
        // cannot crash a callback.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        // The view is released before finishing, and onDestroy will call the view's onDestroy a
        // second time.
        trimmerView.onDestroy();
        finish();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
}
