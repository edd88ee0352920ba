/*
 * Runs a QR scanner screen in which camera frames are fed to a decode handler, or a picture chosen
 * from the gallery is decoded on a background thread, and both paths end in handleDecode.
 * handleDecode parses the scanned text and then takes one of several actions: it starts a sign-in
 * through the presenter, logs a desktop session in, or opens a questionnaire, exam, browser or web
 * page, and it finishes this screen for most results. When signType is nonzero, a location fix
 * must arrive before decoding starts, and its coordinates are sent with the sign-in. The camera
 * opens once the preview surface exists, and onPause releases the decode handler, beeper, camera
 * driver and location updates.
 */
package com.open.face2facestudent.business.sign;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.squaresurfaceview.SquareCameraPreview;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.permission.DeniedListener;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.Permission;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.exam.ExamDetailActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.helpers.BeepManager;
import com.open.face2facestudent.helpers.CaptureActivityHandler;
import com.open.face2facestudent.helpers.InactivityTimer;
import com.open.face2facestudent.helpers.camera.CameraManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RequiresPresenter(value = CapturePresenter.class)
public final class CaptureActivity extends BaseActivity<CapturePresenter> implements SurfaceHolder.Callback,
        LocationSource, TencentLocationListener {

    private static final String TAG = "CaptureAct";
    /**
     * Passed with the location permission hint and not read anywhere else in this class.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * Drives the decode loop. It is null until initCamera creates it, and both resumeCamera and
     * onPause reset it to null, so every caller checks it before posting messages.
     */
    private CaptureActivityHandler handler;
    /**
     * Set when the preview surface is created and cleared when it is destroyed; it decides whether
     * resumeCamera opens the camera at once or waits for surfaceCreated.
     */
    private boolean isHasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private SquareCameraPreview scanPreview = null;
    private RelativeLayout scanCropView;
    /**
     * Id from the last scanned sign or loc code, kept so onLocationChanged can finish a loc
     * sign-in after the fix arrives.
     */
    private String mSignId;
    /**
     * True once a loc code has been scanned; it tells onLocationChanged to sign in instead of
     * starting the scan.
     */
    private boolean isCapCode;
    /**
     * True when the camera began decoding before any location fix (signType 0); a loc code scanned
     * in that state must still fetch a location before signing in.
     */
    private boolean isCapFirst;
    private RelativeLayout scanContainer;
    /**
     * 0 means a plain sign-in without location; any other value means a location is fetched first
     * and sent with the sign-in. Read from the params1 extra and switched to 1 by a loc code.
     */
    private int signType;

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
    /**
     * Intent extra key naming what the scan is for; handleDecode compares its value with homework,
     * reviewhomework and index, and pcLoginSuccess passes it on.
     */
    public static String CAP_TYPE = "cap_type";
    private String capType;
    /**
     * Validity window used when a code carries no deadline or a deadline of 0; it is multiplied by
     * 1000 before being added to the code's timestamp.
     */
    private int defaultDeadline = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads signType before super.onCreate, so the field already holds the extra while the
        // base class is creating the screen.
        getIntentData();
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "CaptureAct onCreate()");
        capType = getIntent().getStringExtra(CAP_TYPE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        initTitle("扫一扫");
        // The right title text opens the gallery through the same listener as the menu item; the
        // null item it passes is never read by that listener.
        setTitleRightText("相册", v -> onMenuItemClick.onMenuItemClick(null));

        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        // The square crop view is sized to 70% of the screen width, e.g. 756 px on a 1080 px wide
        // screen; a result of zero keeps the layout's own size.
        int containerHidth = (int) (ScreenUtils.getScreenWidth(this) * 0.7);
        if (containerHidth != 0) {
            scanCropView.getLayoutParams().height = containerHidth;
            scanCropView.getLayoutParams().width = containerHidth;
        }
        scanLine = findViewById(R.id.capture_scan_line);
        inactivityTimer = new InactivityTimer(this);
        resumeCamera();
        // For location sign-in, the scan line and decoding wait for the location fix, and
        // onLocationChanged starts them.
        if (signType != 0) {
            requestLocationPremisstion();
        } else {
            setAnimation();
        }
    }

    private void setImmersionBar() {
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    private void getIntentData() {
        LogUtil.i(TAG, "CaptureAct getIntentData()");
        signType = getIntent().getIntExtra("params1", 0);
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    private View scanLine;

    /**
     * Slides the scan line from the top of its parent to 90% of its height every 3 seconds,
     * without end, and resets the timeout counter that the listener reads.
     */
    private void setAnimation() {
        LogUtil.i(TAG, "CaptureAct setAnimation()");
        count = 0;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(3000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(listener);
    }
    /**
     * Counts animation repeats since setAnimation reset it to 0.
     */
    int count = 1;
    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtil.i(TAG, "CaptureAct setAnimation() onAnimationRepeat");
            if (count == 10) {
                TongjiUtil.tongJiOnEvent(CaptureActivity.this, "id_scan_timeout");
                onInnerError("扫码失败，请将二维码放进扫描框内重新扫码");
            } else {
                count++;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    public void onSignSuccess(String signResult) {
        // Result screens get a message in intentstring and an outcome code in params2: 0 here, 1
        // for server errors, 2 for inner errors, 3 for unsupported codes, and 4 and 5 for location
        // sign-in success and failure.
        TongjiUtil.tongJiOnEvent(this, "id_scan_ok");
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra("intentstring", "" + signResult);
        intent.putExtra("params2", 0);
        startActivity(intent);
        finish();
    }

    /**
     * 服务器错误时的逻辑
     */
    public void onServerError(String error) {
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra("intentstring", error);
        intent.putExtra("params2", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 内部逻辑错误时的逻辑
     */
    public void onInnerError(String error) {
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra("intentstring", error);
        intent.putExtra("params2", 2);
        // Only the inner-error outcome also hands over signType, in params3.
        intent.putExtra("params3", signType);
        startActivity(intent);
        finish();
    }

    public void onVersionError() {
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra("intentstring", "识别失败,当前版本暂不支持,请升级重试!");
        intent.putExtra("params2", 3);
        startActivity(intent);
        finish();
    }

    public void pcLoginSuccess(String signResult) {
        // The signResult argument is not used; the success screen receives only capType.
        Intent intent = new Intent(this, SignSuccessActivity.class);
        intent.putExtra(CAP_TYPE, capType);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "CaptureAct onResume()");
    }

    private void resumeCamera() {
        // Creates the beeper and camera manager only when they are absent, so repeated calls reuse
        // them. It drops the old handler so that initCamera builds a new one.
        LogUtil.i(TAG, "CaptureAct resumeCamera()");
        if (EmptyUtil.isEmpty(beepManager)) {
            beepManager = new BeepManager(this);
        }
        if (EmptyUtil.isEmpty(cameraManager)) {
            cameraManager = new CameraManager(getApplication());
        }
        handler = null;
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the decode handler first and only then closes the camera driver. After that it
        // detaches the camera from the preview and stops location updates.
        LogUtil.i(TAG, "CaptureAct onPause()");
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (beepManager != null) {
            beepManager.close();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        if (scanPreview != null) {
            setCameraFocusReady(false);
            scanPreview.setCamera(null);
        }
        // The surface callback is removed only while no surface exists, so it stays registered
        // while a live surface still has to report its destruction.
        if (!isHasSurface && scanPreview != null) {
            scanPreview.getHolder().removeCallback(this);
        }
        deactivate();
        super.onPause();
    }

    private void setCameraFocusReady(boolean isReady) {
        LogUtil.i(TAG, "CaptureAct setCameraFocusReady()");
        if (scanPreview != null) {
            scanPreview.setIsFocusReady(isReady);
        }
    }

    @Override
    protected void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
        LogUtil.i(TAG, "CaptureAct onDestroy()");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i(TAG, "CaptureAct surfaceCreated()");
        // A null holder is only logged here; if isHasSurface is still false, initCamera then
        // throws IllegalStateException.
        if (holder == null) {
            LogUtil.i(TAG,
                    "CaptureAct surfaceCreated() *** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps a second surfaceCreated from opening the camera again.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void handleDecode(Result rawResult, Bundle bundle) {
        // Both camera and gallery decodes arrive here, and the bundle is not read. Codes on the
        // sign-in host carry a type, id, timestamp and deadline. Other URLs containing the capture
        // domain carry a clientId for desktop login, and any other http text is opened as a web
        // page.
        LogUtil.i(TAG, "CaptureAct handleDecode()");
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String result = rawResult.getText();
        LogUtil.i(TAG, "CaptureAct handleDecode() result = " + result);
        // Matches the sign-in host, or any subdomain of it, over http or https.
        if (isUrlOnHost(result, Uri.parse("https://api.signin.example/").getHost())) {
            Uri data = Uri.parse(result);
            String type = null;
            String id = null;
            String timestamp = null;
            String expireTime = null;
            String p = data.getQueryParameter("p");
            if (!TextUtils.isEmpty(p)) {
                // The fields are positional: type,id,timestamp,deadline. Missing trailing fields
                // stay null; for example, p=exam,42 gives type exam, id 42, and no timestamp or
                // deadline.
                String[] strings = p.split(",");
                if (strings != null && strings.length > 0) {
                    type = strings[0];
                    if (strings.length > 1) {
                        id = strings[1];
                    }
                    if (strings.length > 2) {
                        timestamp = strings[2];
                    }
                    if (strings.length > 3) {
                        expireTime = strings[3];
                    }
                }
            } else {
                type = data.getQueryParameter("type");
                id = data.getQueryParameter("id");
                timestamp = data.getQueryParameter("timestamp");
                expireTime = data.getQueryParameter("deadline");
            }
            // A non-numeric timestamp or deadline rejects the code, while empty ones pass and skip
            // the expiry check.
            if ("sign".equals(type)) {
                mSignId = id;
                if (!isLongText(timestamp) || !isLongText(expireTime)) {
                    onInnerError("未知的二维码，请重新扫描");
                    return;
                }
                if (!TextUtils.isEmpty(timestamp)) {
                    // A timestamp of 0, or an empty one, means the code never expires. Otherwise a
                    // timestamp of 5000 with no deadline uses 8, so the code is accepted while
                    // server time is at most 5000 + 8 * 1000 = 13000.
                    long newTime = Long.parseLong(timestamp);
                    if (newTime != 0) {
                        long deadline = !TextUtils.isEmpty(expireTime) ? Long.parseLong(expireTime) : 0;
                        if (deadline == 0) {
                            deadline = defaultDeadline;
                        }
                        //判断扫码时间，是否过期
                        long currentTime = Config.getCurrentServerTime();
                        if (currentTime <= newTime + deadline * 1000) {
                            gotoSign(id);
                        } else {
                            onInnerError("当前二维码已失效，屏幕上的二维码是实时更新的，扫描最新的二维码才能完成签到");
                            TongjiUtil.tongJiOnEvent(mContext, "id_code_invalid");
                        }
                    } else {
                        gotoSign(id);
                    }
                } else {
                    gotoSign(id);
                }
            } else if ("loc".equals(type)) {
                // A loc code switches to location sign-in: signType becomes 1 so that gotoSign
                // sends coordinates, and isCapCode tells onLocationChanged to sign in once the fix
                // arrives.
                if (!isLongText(timestamp) || !isLongText(expireTime)) {
                    onInnerError("未知的二维码，请重新扫描");
                    return;
                }
                mSignId = id;
                isCapCode = true;
                signType = 1;
                // Applies the same expiry rule as for sign codes; every accepted path goes through
                // locSign with isCapFirst.
                if (!TextUtils.isEmpty(timestamp)) {
                    long newTime = Long.parseLong(timestamp);
                    if (newTime != 0) {
                        long deadline = !TextUtils.isEmpty(expireTime) ? Long.parseLong(expireTime) : 0;
                        if (deadline == 0) {
                            deadline = defaultDeadline;
                        }
                        //判断扫码时间，是否过期
                        long currentTime = Config.getCurrentServerTime();
                        if (currentTime <= newTime + deadline * 1000) {
                            // If decoding came first, locSign must still fetch a location;
                            // otherwise the fix is already stored and the sign-in goes out at
                            // once.
                            locSign(isCapFirst, id);
                        } else {
                            onInnerError("当前二维码已失效，屏幕上的二维码是实时更新的，扫描最新的二维码才能完成签到");
                            TongjiUtil.tongJiOnEvent(mContext, "id_code_invalid");
                        }
                    } else {
                        locSign(isCapFirst, id);
                    }
                } else {
                    locSign(isCapFirst, id);
                }
            } else if ("paper".equals(type)) {
                //问卷
                Intent intent = new Intent(this, QADetailActivity.class);
                intent.putExtra("params1", id);
                intent.putExtra("params2", type);
                startActivity(intent);
                finish();
            } else if ("exam".equals(type)) {
                //试题
                Intent intent = new Intent(this, ExamDetailActivity.class);
                intent.putExtra("params1", id);
                intent.putExtra("params2", "EXAM");
                startActivity(intent);
                finish();
            } else if ("url".equals(type)) {
                //外部链接
                Intent intent = new Intent(this, BrowserActivity.class);
                // The browser receives the whole scanned text, not a parsed field.
                intent.putExtra("params1", result);
                startActivity(intent);
                finish();
            } else {
                // An unknown type on the sign-in host is reported as needing a newer app version.
                onVersionError();
            }
        } else if (result.contains(getString(R.string.capture_domain_name))) {
            // For desktop login, the clientId parameter is the token and capType picks which login
            // the presenter performs. Homework and reviewhomework also pass the activityId extra,
            // and index passes an empty one.
            String signToken = Uri.parse(result).getQueryParameter("clientId");
            if (!TextUtils.isEmpty(signToken) && "homework".equals(capType)) {
                DialogManager.getInstance().showNetLoadingView(this, "处理中请稍等...");
                String activityId = getIntent().getStringExtra("activityId");
                getPresenter().signPcLogin("homework", signToken, activityId);
            } else if (!TextUtils.isEmpty(signToken) && "reviewhomework".equals(capType)) {
                DialogManager.getInstance().showNetLoadingView(this, "处理中请稍等...");
                String activityId = getIntent().getStringExtra("activityId");
                getPresenter().signPcLogin("reviewhomework", signToken, activityId);
            } else if (!TextUtils.isEmpty(signToken) && "index".equals(capType)) {
                DialogManager.getInstance().showNetLoadingView(this, "处理中请稍等...");
                getPresenter().signPcLogin("index", signToken, "");
            } else if (result.startsWith("http")) {
                //web链接
                gotoWebView(result);
            } else {
                onInnerError("识别失败，请稍后重试");
            }
        } else if (result.startsWith("http")) {
            //web链接
            gotoWebView(result);
        } else {
            onInnerError("未知的二维码，请重新扫描");
        }
    }

    private static boolean isLongText(String s) {
        // Accepts empty or null text, so absent timestamps pass; otherwise the text must parse as
        // a long. For example, 12a fails and -5 passes.
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isUrlOnHost(String url, String host) {
        // Compares after trimming and lowercasing, and only for http and https. The host must
        // match exactly or end with a dot and then the host, so sub.H matches H while xH does not.
        if (url == null || host == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String urlHost = uri.getHost();
        if (scheme == null || urlHost == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            return false;
        }
        urlHost = urlHost.toLowerCase(Locale.ROOT);
        String expected = host.toLowerCase(Locale.ROOT);
        return urlHost.equals(expected) || urlHost.endsWith("." + expected);
    }

    private void gotoWebView(String url) {
        // The VIEW intent hands the URL to any app that can open it; if none can be started, the
        // failure becomes an unknown-code error instead of a crash.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            onInnerError("未知的二维码，请重新扫描");
        }
    }

    private void locSign(boolean isLocSign, String signId) {
        // When isLocSign is true, it resets the timeout counter, stops the scan line and requests
        // location permission; the fix later completes the sign-in through onLocationChanged.
        LogUtil.i(TAG, "CaptureAct locSign() isLoc = " + isLocSign);
        if (isLocSign) {
            count = 1;
            if (scanLine != null) {
                scanLine.clearAnimation();
            }
            requestLocationPremisstion();
        } else {
            gotoSign(signId);
        }
    }

    private void gotoSign(String signId) {
        // For signType 0 it sends just the id. Otherwise it sends the last stored longitude,
        // latitude and address, with the coordinates as strings such as 116.4 and 39.9.
        LogUtil.i(TAG, "CaptureAct gotoSign()");
        DialogManager.getInstance().showNetLoadingView(this, "正在签到，请稍后...");
        if (signType == 0) {
            getPresenter().sign(signId);
        } else {
            getPresenter().doSign(signId, mLocLongitude + "", mLoclatitude + "", mLocAddress);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early while the camera is open, so calls from both resumeCamera and
        // surfaceCreated open it only once. Decoding starts here only for plain sign-in; for
        // location sign-in, onLocationChanged restarts it.
        LogUtil.i(TAG, "CaptureAct initCamera()");
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            scanPreview.setCamera(cameraManager.camera);
            setCameraFocusReady(true);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            if (signType == 0) {
                isCapFirst = true;
                handler.restartPreviewAndDecode();
            }
            // initCrop runs after the camera opens because it needs the camera resolution.
            initCrop();
        } catch (IOException ioe) {
            onInnerError("相机打开失败，请检查相机权限后重试");
        } catch (RuntimeException e) {
            // Only a camera that did not open is an error; the crop is measured after it opens.
            if (!cameraManager.isOpen()) {
                onInnerError("相机打开失败，请检查相机权限后重试");
            }
        }
    }

    public void restartPreviewAfterDelay(long delayMS) {
        // Posts the restart_preview message to the decode handler after delayMS milliseconds, and
        // does nothing before initCamera has created a handler.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    /**
     * Scan area in camera-frame coordinates, which stays null until initCrop has run.
     */
    private Rect mCropRect = null;

    public Rect getCropRect() {
        return mCropRect;
    }

    private void initCrop() {
        // Maps the crop view from window coordinates into camera-frame coordinates, scaling by the
        // container size, with the camera width taken from the resolution's y. For example,
        // cropLeft 162, container width 1080 and camera width 720 give x = 162 * 720 / 1080 = 108;
        // multiplying before dividing keeps integer precision.
        LogUtil.i(TAG, "CaptureAct initCrop()");
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is subtracted from the top.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();
        // 获取布局容器的宽高
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // 计算最终截取的矩形的左上角顶点x坐标
        int x = cropLeft * cameraWidth / containerWidth;
        // 计算最终截取的矩形的左上角顶点y坐标
        int y = cropTop * cameraHeight / containerHeight;
        // 计算最终截取的矩形的宽度
        int width = cropWidth * cameraWidth / containerWidth;
        // 计算最终截取的矩形的高度
        int height = cropHeight * cameraHeight / containerHeight;
        // 生成最终的截取的矩形
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimension by reflection; any failure
        // along the way returns 0 and leaves the crop top unadjusted.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 这里是扫描二维码的解析。包含本地的图片二维码解析。
     */
    public void decodeImg(final String path) {
        // Decoding runs on an io thread, and its result is handled on the main thread. A file that
        // does not decode to a bitmap, or a picture with no readable QR code, gives a null result
        // and a not-recognized toast. A code that is found goes through handleDecode like a camera
        // scan.
        LogUtil.i(TAG, "CaptureAct decodeImg()");
        DialogManager.getInstance().showNetLoadingView(this);
        showToast("正在解析图片");
        scanLine.clearAnimation();
        Observable.just(path).flatMap(new Func1<String, Observable<Result>>() {
            @Override
            public Observable<Result> call(String path1) {
                Bitmap bitmap = BitmapFactory.decodeFile(path1);
                //传入的bitmap可能为空
                if (bitmap == null) {
                    return Observable.just((Result) null);
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Copies every ARGB pixel into one array for the luminance source, so a 1000 x
                // 1000 picture needs a million ints.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                QRCodeReader reader = new QRCodeReader();
                Result result = null;
                try {
                    result = reader.decode(binaryBitmap);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io())//生产事件在io
                .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (result == null) {
                            showToast("未识别");
                        } else {
                            handleDecode(result, null);
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_capture, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Asks for storage permission, then opens the image picker with request code 99, which
     * onActivityResult checks for.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE),
                    new GrantedListener<List<String>>() {
                        @Override
                        public void permissionSuccess(List<String> grantedList) {
                            TongjiUtil.tongJiOnEvent(CaptureActivity.this, "id_scan_photo");
                            TApplication.getInstance().changePickerModeAndClear(true, 1);
                            Intent intent = new Intent(CaptureActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, 99);
                        }
                    }, SdkCompat.getSdCardPermission());
            return true;
        }
    };

    private TencentLocationManager mTencentLocationManager;
    private TencentLocationRequest mLocationRequest;

    public void startContinueLocation() {
        // Creates the location manager lazily because deactivate drops it on every pause, and a
        // failure to create it ends the screen. It requests one fresh fix in GCJ-02 coordinates,
        // delivered on the main looper to onLocationChanged, and the callback dismisses the
        // loading dialog.
        LogUtil.i(TAG, "CaptureAct startContstartContinueLocationinueLocation()");
        DialogManager.getInstance().showNetLoadingView(this, "定位中请稍等...");
        if (mTencentLocationManager == null) {
            try {
                mTencentLocationManager = TencentLocationManager.getInstance(this);
                mLocationRequest = TencentLocationRequest.create();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AmapErr", e.getMessage());
                ToastUtils.show(this, "获取定位失败,请重试");
                finish();
                return;
            }
        }
        mTencentLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        //设置定位请求的时间间隔为 2000ms
        mLocationRequest.setInterval(2000);
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        mLocationRequest.setAllowGPS(true);
        mLocationRequest.setIndoorLocationMode(true);
        mTencentLocationManager.requestSingleFreshLocation(mLocationRequest, CaptureActivity.this,
                Looper.getMainLooper());
    }

    /**
     * Holds the last fix; these stay 0 and null until onLocationChanged succeeds.
     */
    private double mLocLongitude;
    private double mLoclatitude;
    private String mLocAddress;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void onLocationChanged(TencentLocation amapLocation, int errorCode, String errorInfo) {
        // Error code 0 means a usable fix. The fix is stored and then either completes a pending
        // loc sign-in or starts the scan line and, for location sign-in, the decode loop. A null
        // location or a nonzero code ends the screen with a toast.
        LogUtil.i(TAG, "CaptureAct onLocationChanged amapLocation = " + errorInfo);
        DialogManager.getInstance().dismissNetLoadingView();
        if (amapLocation != null) {
            if (errorCode == 0) {
                LatLng loc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                mLocLongitude = amapLocation.getLongitude();
                mLoclatitude = amapLocation.getLatitude();
                mLocAddress = amapLocation.getAddress();
                LogUtil.i(TAG, "CaptureAct onLocationChanged latitude = " + mLoclatitude + " longitude = " + mLocLongitude + " mLocAddress = " + mLocAddress);
                if (isCapCode && !TextUtils.isEmpty(mSignId)) {
                    gotoSign(mSignId);
                } else {
                    setAnimation();
                    if (handler != null && signType != 0) {
                        handler.restartPreviewAndDecode();
                        LogUtil.i(TAG, "CaptureAct onLocationChanged handler.restartPreviewAndDecode()");
                    }
                }
            } else {
                ToastUtils.show(this, "定位失败,请检查位置权限是否开启");
                finish();
            }
        } else {
            ToastUtils.show(this, "定位失败,请检查位置权限是否开启");
            finish();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void deactivate() {
        // Also called from onPause; clearing the manager makes startContinueLocation build a new
        // one.
        LogUtil.i(TAG, "CaptureAct deactivate()");
        if (mTencentLocationManager != null) {
            mTencentLocationManager.removeUpdates(this);
        }
        mTencentLocationManager = null;
    }

    public void doSignSuccess(OpenResponse<SignDetailVo> data) {
        // With details, the result shows the sign-in position and the distance in metres from the
        // expected place (code 4). A response without details shows its message, and a null
        // response shows a generic failure; both use code 5.
        LogUtil.i(TAG, "CaptureAct doSignSuccess()");
        Intent intent = new Intent(this, SignResultActivity.class);
        if (data != null) {
            SignDetailVo detail = data.getData();
            if (detail != null) {
                intent.putExtra("intentstring", " 您的位置：" + detail.getSignPosition());
                intent.putExtra("params3", "您距" + detail.getPosition() + "：" + detail.getDistance() + "米");
                intent.putExtra("params2", 4);
            } else {
                intent.putExtra("intentstring", data.getMessage());
                intent.putExtra("params2", 5);
            }
        } else {
            intent.putExtra("intentstring", "签到失败，请重试");
            intent.putExtra("params2", 5);
        }
        startActivity(intent);
        finish();
    }

    public void doSignFailer(String error) {
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra("intentstring", error);
        intent.putExtra("params2", 5);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result code 1004 is handled. With request code 99, the first chosen
        // image is decoded, so the returned list must hold at least one item.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "CaptureAct onActivityResult()");
        // 1004: 图片选择器返回选中图片的结果码
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                decodeImg(images.get(0).path);
            } else {
                showToast(R.string.select_pick_none);
            }
        }
    }

    public void requestLocationPremisstion() {
        // Granting the permission starts a location fix. Refusing it shows a dialog that is not
        // cancelable, and its only button closes the screen.
        requestPermission(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_SETTING), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> grantedList) {
                        startContinueLocation();
                    }
                }, new DeniedListener<List<String>>() {
                    @Override
                    public boolean permissionFailure(List<String> deniedList, List<String> doNotAskAgainList, boolean userHandle) {
                        CustomDialog locationPermissionDialog = new CustomDialog(CaptureActivity.this);
                        locationPermissionDialog.setTitle("权限说明");
                        locationPermissionDialog.setMessage("您没有赋予位置的权限，请前往设置赋予位置的权限后再进行位置签到");
                        locationPermissionDialog.setModel(1);
                        locationPermissionDialog.setContextGravityLeft();
                        locationPermissionDialog.setCancelable(false);
                        locationPermissionDialog.setRightBtnListener("知道啦", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button v, CustomDialog dialog) {
                                finish();
                            }
                        });
                        locationPermissionDialog.show();
                        return false;
                    }
                },
                Permission.Group.LOCATION);
    }
}
