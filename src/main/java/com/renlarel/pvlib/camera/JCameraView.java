package com.renlarel.pvlib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.pvlib.camera.listener.ClickListener;
import com.renlarel.pvlib.camera.listener.ErrorListener;
import com.renlarel.pvlib.camera.listener.JCameraListener;

import java.io.File;

/**
 * Camera screen view (back camera): a tap on the round button takes a photo, holding it records a
 * video (as the features allow) until released or the longest length is reached. The result is
 * shown with "重拍" and "确定"; 确定 hands it to the {@link JCameraListener}.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public interface FinishCameraListener {
        void playVideo();

        void showPicture();
    }

    private final SurfaceView mSurface;
    private final ImageView mResultView;
    private final TextView mTip, mCaptureBtn, mLeftBtn, mCancelBtn, mConfirmBtn;
    private final LinearLayout mResultBar, mCaptureBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private boolean mSurfaceReady, mRecording;
    private long mRecordStart;
    private int mFeatures = BUTTON_STATE_BOTH;
    private String mSaveVideoPath;
    private int mDurationMs = 10_000, mMinDurationMs = 1_000, mMediaQuality = 1_600_000;
    private Bitmap mResultBitmap;
    private String mVideoPath;
    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener, mRightClickListener, mCancleClickListener;
    private FinishCameraListener mFinishCameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurface = new SurfaceView(context);
        mSurface.getHolder().addCallback(this);
        addView(mSurface);
        mResultView = new ImageView(context);
        mResultView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mResultView.setBackgroundColor(Color.BLACK);
        mResultView.setVisibility(GONE);
        addView(mResultView);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mTip = label("");
        LayoutParams tipLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipLp.bottomMargin = 150 * dp;
        addView(mTip, tipLp);
        mCaptureBar = new LinearLayout(context);
        mCaptureBar.setGravity(Gravity.CENTER);
        mLeftBtn = label("返回");
        mLeftBtn.setOnClickListener(v -> {
            if (mLeftClickListener != null) mLeftClickListener.onClick();
        });
        mCaptureBtn = label("");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(6 * dp, 0xFFCCCCCC);
        mCaptureBtn.setBackground(circle);
        mCaptureBtn.setOnTouchListener(this::onCaptureTouch);
        View spacer = new View(context);
        spacer.setOnClickListener(v -> {
            if (mRightClickListener != null) mRightClickListener.onClick();
        });
        mCaptureBar.addView(mLeftBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mCaptureBar.addView(mCaptureBtn, new LinearLayout.LayoutParams(76 * dp, 76 * dp));
        mCaptureBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));
        LayoutParams barLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        barLp.bottomMargin = 50 * dp;
        addView(mCaptureBar, barLp);
        mResultBar = new LinearLayout(context);
        mResultBar.setGravity(Gravity.CENTER);
        mCancelBtn = label("重拍");
        mConfirmBtn = label("确定");
        mCancelBtn.setOnClickListener(v -> {
            if (mCancleClickListener != null) mCancleClickListener.onClick();
            if (mVideoPath != null) new File(mVideoPath).delete();
            showCapture();
        });
        mConfirmBtn.setOnClickListener(v -> confirm());
        mResultBar.addView(mCancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mResultBar.addView(mConfirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mResultBar.setVisibility(GONE);
        addView(mResultBar, new LayoutParams(barLp));
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /** Longest video, in seconds. */
    public void setDuration(int seconds) {
        mDurationMs = seconds * 1000;
    }

    /** Shortest video, in seconds. */
    public void setMinDuration(int seconds) {
        mMinDurationMs = seconds * 1000;
    }

    /** Video bit rate. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        mRightClickListener = listener;
    }

    public void setCancleClickListener(ClickListener listener) {
        mCancleClickListener = listener;
    }

    public void setFinishCameraListener(FinishCameraListener listener) {
        mFinishCameraListener = listener;
    }

    public void onResume() {
        if (mSurfaceReady) openCamera();
    }

    public void onPause() {
        if (mRecording) stopRecord(false);
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
            if (mCamera == null) throw new RuntimeException("no camera");
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurface.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
            } catch (RuntimeException ignored) {
            }
            mCamera = null;
        }
    }

    private final Runnable mStartRecord = () -> startRecord();

    private boolean onCaptureTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mFeatures != BUTTON_STATE_ONLY_CAPTURE) mHandler.postDelayed(mStartRecord, 500);
                return true;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mStartRecord);
                if (mRecording) stopRecord(true);
                else if (mFeatures != BUTTON_STATE_ONLY_RECORDER) takePicture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mStartRecord);
                if (mRecording) stopRecord(false);
                return true;
        }
        return false;
    }

    private void takePicture() {
        if (mCamera == null) return;
        try {
            mCamera.takePicture(null, null, (data, camera) -> {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) return;
                Matrix m = new Matrix();
                m.postRotate(90);
                mResultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                mVideoPath = null;
                showResult(mResultBitmap);
                if (mFinishCameraListener != null) mFinishCameraListener.showPicture();
            });
        } catch (RuntimeException e) {
            if (mErrorListener != null) mErrorListener.onError();
        }
    }

    private void startRecord() {
        if (mCamera == null || mSaveVideoPath == null) return;
        mVideoPath = new File(mSaveVideoPath, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            profile.videoBitRate = mMediaQuality;
            mRecorder.setProfile(profile);
            mRecorder.setOrientationHint(90);
            mRecorder.setOutputFile(mVideoPath);
            mRecorder.setPreviewDisplay(mSurface.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            mRecordStart = SystemClock.uptimeMillis();
            mTip.setText("录制中...");
            mHandler.postDelayed(mAutoStop, mDurationMs);
        } catch (Exception e) {
            resetRecorder();
            if (mErrorListener != null) mErrorListener.AudioPermissionError();
        }
    }

    private final Runnable mAutoStop = () -> {
        if (mRecording) stopRecord(true);
    };

    private void resetRecorder() {
        mRecording = false;
        mHandler.removeCallbacks(mAutoStop);
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void stopRecord(boolean keep) {
        long length = SystemClock.uptimeMillis() - mRecordStart;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        resetRecorder();
        mTip.setText("");
        if (!keep || length < mMinDurationMs) {
            if (keep) Toast.makeText(getContext(), "录制时间过短", Toast.LENGTH_SHORT).show();
            new File(mVideoPath).delete();
            mVideoPath = null;
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            mResultBitmap = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            mResultBitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        showResult(mResultBitmap);
        if (mFinishCameraListener != null) mFinishCameraListener.playVideo();
    }

    private void showResult(Bitmap bitmap) {
        mResultView.setImageBitmap(bitmap);
        mResultView.setVisibility(VISIBLE);
        mCaptureBar.setVisibility(GONE);
        mResultBar.setVisibility(VISIBLE);
    }

    private void showCapture() {
        mResultView.setVisibility(GONE);
        mResultBar.setVisibility(GONE);
        mCaptureBar.setVisibility(VISIBLE);
        if (mCamera != null) {
            try {
                mCamera.startPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void confirm() {
        if (mJCameraListener == null) return;
        if (mVideoPath != null) mJCameraListener.recordSuccess(mVideoPath, mResultBitmap);
        else if (mResultBitmap != null) mJCameraListener.captureSuccess(mResultBitmap);
    }
}
