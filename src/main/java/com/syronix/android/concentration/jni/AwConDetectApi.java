package com.syronix.android.concentration.jni;

import android.content.Context;

import com.syronix.android.util.FaceInfo;

import java.util.Objects;

/**
 * <p>
 * 描述：提供给Java层使用的API接口
 */
public class AwConDetectApi {

    /**
     * Mirrors the outcome of the last InitSDK call, and ReleaseSDK clears it. It is read and
     * written only inside synchronized static methods, so the class lock guards it.
     */
    private static boolean isInited = false;

    /**
     * format值转换
     *
     * @param format
     * @return 0: 灰度； 1: yuv420p; 2: yuvi420; 3: nv12; 4: nv21; 5: yuv422p; 6: bgra; 7: bgr; 8: rgba
     */
    public static int getFormat(int format) {
        // Returns the ordinal of the mapped enum, so only two results occur: 8 for format 42 and 4
        // for anything else, including NV21 and RGB_565.
        return DetectManager.getFormat(format).getValue();
    }

    /**
     * 由于模型是assets目录下的文件，为使引擎能够顺利找到调用方的models的路径，需先调用该方法把模型资源拷贝到路径下，用于兼容各种引擎加载模型，尤其对与直接加载assets的模型
     *
     * @param context
     * @return
     */
    public static String doModelCopy(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and requireNonNull
        // then throws NullPointerException before any copy. Files from assets/models are copied
        // straight into this directory, so the returned path is the folder that holds the model
        // files.
        String modelPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
        DetectManager.copyModle(context, modelPath, "models");
        return modelPath;
    }

    /**
     * 初始化引擎，请填写正确的路径
     *
     * @param modelpath models路径
     * @param modelSelect
     * @return 0:init success     小于0:failed
     */
    public static synchronized int InitSDK(String modelpath, int modelSelect) {
        // Any non-negative return counts as initialized, not only 0.
        int ret = DetectManager.InitSDK(modelpath, modelSelect);
        if (ret < 0) {
            isInited = false;
        } else {
            isInited = true;
        }
        return ret;
    }

    /**
     * 初始化引擎，请填写正确的路径
     *
     * @param modelpath models路径
     * @return 0:init success     小于0:failed
     */
    public static synchronized int InitSDK(String modelpath) {
        // Same as the two-argument form with modelSelect fixed at 3.
        int ret = DetectManager.InitSDK(modelpath, 3);
        if (ret < 0) {
            isInited = false;
        } else {
            isInited = true;
        }
        return ret;
    }

    /**
     * 释放
     */
    public static synchronized void ReleaseSDK() {
        // The flag is cleared unconditionally because release reports no status.
        DetectManager.ReleaseSDK();
        isInited = false;
    }

    /**
     * 判断是否初始化成功
     *
     * @return
     */
    public static synchronized boolean isInited() {
        return isInited;
    }

    /**
     * 回调输入数据的检测 默认角度90度
     *
     * @param data       图像数据
     * @param width      宽度
     * @param height     高度
     * @param format     支持：  PIX_FMT_NV21 = 4,  PIX_FMT_RGBA8888
     * @param frame_type 帧类型
     */
    public static synchronized void detectFrame(byte[] data, int width, int height, int format,
                                                int frame_type) {
        // The angle is fixed at 90 degrees; use the six-argument overload for other camera
        // rotations.
        DetectManager.detectFrame(data, width, height, format, frame_type, 90);
    }

    /**
     * 回调输入数据的检测
     *
     * @param angle      图像旋转角度
     * @param data       图像数据
     * @param width      宽度
     * @param height     高度
     * @param format     支持：  PIX_FMT_NV21 = 4,  PIX_FMT_RGBA8888
     * @param frame_type 帧类型
     */
    public static synchronized void detectFrame(byte[] data, int width, int height, int format,
                                                int frame_type, int angle) {
        DetectManager.detectFrame(data, width, height, format, frame_type, angle);
    }

    /**
     * 参数  fov_param：焦距，相机的焦距； dx、dy：相机中心点坐标；后两个参数默认为1.0
     * @param fov_param  参数设置
     * @param dx  参数设置
     * @param dy  参数设置
     */
    public static void setHumanDistanceParam(float fov_param, float dx, float dy) {
        // The last two parameters default to 1.0.
        DetectManager.setHumanDistanceParam(fov_param, dx, dy, 1.0f, 1.0f);
    }

    /**
     * 参数  camer_para：焦距，相机的焦距； dx：相机中心点的x坐标值；dy：相机中心点的y坐标值
     * @param fov_param  参数设置
     * @param dx  参数设置
     * @param dy  参数设置
     * @param d1  参数设置
     * @param d2  参数设置
     */
    public static void setHumanDistanceParam(float fov_param, float dx, float dy, float d1, float d2) {
        DetectManager.setHumanDistanceParam(fov_param, dx, dy, d1, d2);
    }

    /**
     * 模型运行加速 设置  level : 模型运行加速等级， 0 表示不加速，1~3数字越大，加速级别文高
     *
     * @param level
     */
    public static void setRunSpeedLevel(int level) {
        DetectManager.setRunSpeedLevel(level);
    }

    /**
     * 重置检测结果
     */
    public static void resetResult() {
        DetectManager.resetResult();
    }

    /**
     * 获取一帧检测的结果
     *
     * @return
     */
    public static ResultInfo getResult() {
        return DetectManager.getResult();
    }

    /**
     * 先获取一帧检测结果，才能获取FaceInfo[] result
     *
     * @return
     */
    public static FaceInfo[] getFaceInfoResult() {
        return DetectManager.getFaceInfoResult();
    }
}
