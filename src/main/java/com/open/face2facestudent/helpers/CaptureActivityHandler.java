/*
 * Runs a decode loop between the main thread and a worker thread. The constructor sets the format
 * hints, starts the worker and starts the preview. restartPreviewAndDecode asks the camera for one
 * frame, which reaches the worker as DECODE and is rotated, cropped and decoded there. The outcome
 * is posted back to this main-thread handler. A failure asks for the next frame only while
 * previewing is true. A success clears previewing and hands the result to the activity, so no more
 * frames come until a restart. quitSynchronously stops the preview and the worker and drops any
 * pending outcomes.
 */
package com.open.face2facestudent.helpers;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.helpers.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop of CaptureActivity: each preview frame is decoded on a worker thread within
 * the activity's crop box, and a found code goes to CaptureActivity.handleDecode; otherwise the
 * next frame is requested. decodeMode 768 reads all formats, 512 QR codes only, 256 bar codes
 * only.
 */
public class CaptureActivityHandler extends Handler {
    /**
     * DECODE goes to decodeHandler on the worker, the other two to this handler; the restart code
     * comes from R.id.restart_preview instead.
     */
    private static final int DECODE = 1, DECODE_SUCCEEDED = 2, DECODE_FAILED = 3;
    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Decides whether a failed decode asks for another frame; it is set by restartPreviewAndDecode
     * and cleared by a success or by quitSynchronously.
     */
    private boolean previewing;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Any other mode, such as 768, leaves POSSIBLE_FORMATS unset, so the reader tries every
        // format it supports.
        if (decodeMode == 512) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        } else if (decodeMode == 256) {
            // complementOf yields every BarcodeFormat except QR_CODE.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.complementOf(EnumSet.of(BarcodeFormat.QR_CODE)));
        }
        reader.setHints(hints);
        // The thread must be started first: getLooper returns null for a thread that has not
        // started.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.startPreview();
    }

    /** Decodes a landscape NV21 frame turned to portrait, as the crop box was measured. */
    private void decode(byte[] data, int width, int height) {
        // Turns the frame 90 degrees clockwise, copying only the first width×height luminance
        // bytes. Source pixel (x, y) goes to row x, column height−y−1 of an image height wide. For
        // example, with width 4 and height 3, pixel (0,0) lands at index 2.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Rect crop = activity.getCropRect();
        if (crop == null) {
            // With no crop box, the whole rotated frame is used, which is height wide and width
            // tall.
            crop = new Rect(0, 0, height, width);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
        } finally {
            // Clears the reader's state after every frame, whether or not the decode failed.
            reader.reset();
        }
        // Posts to this handler, so the outcome is handled on the main thread.
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (msg.what == DECODE_SUCCEEDED) {
            previewing = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == DECODE_FAILED && previewing) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Starts decoding frames again, after a result or when decoding was not started yet. */
    public void restartPreviewAndDecode() {
        if (!previewing) {
            previewing = true;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        previewing = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
