/*
 * Full-screen capture screen that hosts a JCameraView configured from the launching intent. It
 * turns a captured photo or recorded video into a one-item LocalMedia list and passes that list to
 * onResult. onCreate sets the view's save path, duration limits, quality and listeners.
 * getIntentData picks the feature set and tip from the "type" extra and creates the shared media
 * object. The capture callbacks set mimeType and hand the bitmap or video path to
 * handleJCameraListenerResult, which does the file work on an IO thread and delivers the result on
 * the main thread. The activity registers with RxBus in onCreate, and onDestroy disposes the
 * pending work and unregisters.
 */
package com.renlarel.pvlib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renlarel.pvlib.camera.JCameraView;
import com.renlarel.pvlib.camera.listener.ClickListener;
import com.renlarel.pvlib.camera.listener.ErrorListener;
import com.renlarel.pvlib.camera.listener.JCameraListener;
import com.renlarel.pvlib.dialog.PictureDialog;
import com.renlarel.pvlib.entity.LocalMedia;
import com.renlarel.pvlib.rxbus2.RxBus;
import com.renlarel.pvlib.tools.Constant;
import com.renlarel.pvlib.tools.PictureFileUtils;
import com.renlarel.pvlib.tools.ScreenUtils;
import com.renlarel.pvlib.tools.UIUtil;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CameraActivity extends PictureBaseActivity {
    private JCameraView jCameraView;
    private boolean isRecodeAudio;
    /**
     * Handle to the pending capture-processing chain, disposed in onDestroy so its result does not
     * reach a destroyed activity.
     */
    private Disposable disposable = null;
    /**
     * Reused result list; it is cleared and refilled with the single media item on each capture.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Created in getIntentData and changed by every capture, so each result carries this same
     * object.
     */
    private LocalMedia media = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_take);
        // Paired with the unregister in onDestroy.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        jCameraView = findViewById(R.id.take_jcameraview);
        // Must follow findViewById, because getIntentData configures jCameraView.
        getIntentData();
        // 设置视频路径
        File path = new File(Constant.VIDEO_CACHE);
        if (!path.exists()) {
            path.mkdirs();
        }
        String saveVideoPath = StorageUtils.getIndividualCacheDirectory(mContext, "video").getAbsolutePath();
        jCameraView.setSaveVideoPath(saveVideoPath);

        // 设置视频时长
        jCameraView.setDuration(recordVideoSecond);
        // 设置视频最小时长
        jCameraView.setMinDuration(minRecordVideoSecond);
        // 视频质量: 屏幕像素数 * 10
        int quality = ScreenUtils.getScreenHeight(this) * ScreenUtils.getScreenWidth(this) * (10);
        // For a 1080 x 1920 screen the quality is 1080 * 1920 * 10 = 20,736,000.
        jCameraView.setMediaQuality(quality);

        //Error Listener
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                // Posting to the main looper lets the toast show no matter which thread calls
                // onError.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "打开相机失败，请检查是否授予权限", Toast.LENGTH_SHORT).show();
                    }
                });
                //错误监听
                closeActivity();
            }

            @Override
            public void AudioPermissionError() {

            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                mimeType = 1;
                media.setPictureType("image/jpeg");
                // captureSuccess passes an empty url, which is how handleJCameraListenerResult
                // tells a photo from a video.
                handleJCameraListenerResult("", bitmap);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                showCompressDialog("处理中请耐心等待...");
                // The dialog opened above is closed by dismissCompressDialog in the chain's error
                // handler.
                media.setPictureType("video/mp4");
                mimeType = 2;
                handleJCameraListenerResult(url, firstFrame);
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        //右边按钮点击事件
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        jCameraView.setCancleClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });
        jCameraView.setFinishCameraListener(new JCameraView.FinishCameraListener() {
            @Override
            public void playVideo() {
            }

            @Override
            public void showPicture() {
            }
        });
    }

    private void getIntentData() {
        // A missing extra defaults to 0, which takes the else branch like any value other than 1.
        int type = getIntent().getIntExtra("type", 0);
        media = new LocalMedia();
        media.setMimeType(type);
        // 1: 仅拍照
        if (type == 1) {
            jCameraView.setFeatures(257);
            jCameraView.setTip(mContext.getString(R.string.label_camera_picture_only));
            // Photo-only mode fixes the picture type up front; otherwise the capture listeners set
            // it for each capture.
            media.setPictureType("image/jpeg");
        } else {
            jCameraView.setFeatures(259);
            jCameraView.setTip(mContext.getString(R.string.label_camera_all));
        }
    }

    /**
     * 录视频和照相回调后数据处理
     */
    private void handleJCameraListenerResult(String url, Bitmap firstFrame) {
        // The map body runs on an IO thread because of subscribeOn, and the resulting list is
        // delivered on the main thread.
        disposable = Observable.just(url)
                .map(new Function<String, List<LocalMedia>>() {
                    @Override
                    public List<LocalMedia> apply(String s) throws Exception {
                        // Cleared first so the list holds only this capture's media.
                        mediaList.clear();
                        // An empty url means a photo, and the bitmap is written as a uniquely
                        // named tempPhoto JPEG in the image folder.
                        if (TextUtils.isEmpty(url)) {
                            String path = ImageUtils.getFolderPath(mContext) + File.separator + "tempPhoto" + UUID.randomUUID().toString() + ".jpg";
                            File picFile = new File(path);
                            PictureFileUtils.saveBitmapFile(firstFrame, picFile);
                            media.setPath(picFile.getAbsolutePath());
                            media.setImageType(true);
                            // 刷新相册
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(picFile);
                            intent.setData(contentUri);
                            sendBroadcast(intent);
                        } else {
                            // For a video, the first frame is saved as a randomly named JPEG under
                            // IMAGE_CACHE and used as its first-frame image. The duration is read
                            // from the video file.
                            media.setPath(url);
                            File path = new File(Constant.IMAGE_CACHE);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            String imagePath = Constant.IMAGE_CACHE + File.separator
                                    + UUID.randomUUID().toString()
                                    + ".jpg";
                            File savePath = UIUtil.saveBitmapFile(firstFrame, imagePath);
                            media.setFirstFrame(savePath.getPath());
                            media.setDuration(UIUtil.getVideoDuration(url));
                            media.setImageType(false);
                        }
                        // The same media object and list are returned, so onResult receives
                        // references that this activity also holds.
                        mediaList.add(media);
                        return mediaList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalMedia>>() {
                    @Override
                    public void accept(List<LocalMedia> list) throws Exception {
                        onResult(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the dialog is closed; the activity stays open and
                        // onResult is not called.
                        throwable.printStackTrace();
                        dismissCompressDialog();
                    }
                });
    }

    protected PictureDialog compressDialog;

    @Override
    protected void showCompressDialog(String msg) {
        // Closes any earlier dialog first, so repeated calls do not stack dialogs.
        dismissCompressDialog();
        compressDialog = new PictureDialog(mContext);
        if (!TextUtils.isEmpty(msg)) {
            compressDialog.setLoadText(msg);
        }
        // Not cancelable, so the back key cannot close it while processing runs.
        compressDialog.setCancelable(false);
        compressDialog.show();
    }

    @Override
    protected void dismissCompressDialog() {
        // Exceptions from dismiss are caught and logged, for example when the dialog's window is
        // no longer attached.
        try {
            if (compressDialog != null && compressDialog.isShowing()) {
                compressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void closeActivity() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The immersive sticky flags exist from API 19 (KITKAT); older versions only hide the
            // status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view follows the activity's resume and pause.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending processing result from reaching onResult after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
