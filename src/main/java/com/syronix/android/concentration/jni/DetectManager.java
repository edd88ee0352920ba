/*
 * Wraps a native library loaded when the class is first used: static methods forward engine init,
 * release, per-frame detection, camera and speed settings and result queries to native calls. It
 * also maps Android image format constants to the engine's pixel format enum. Before init it can
 * copy model files from an assets directory to a storage path, and it skips the copy when every
 * asset already has a file of the same size there. The method comments say getBodyResult and
 * getFaceInfoResult are read only after getResult.
 */
package com.syronix.android.concentration.jni;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.ImageFormat;

import com.syronix.android.util.FaceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * 描述：检测JNI方法调用
 * </pre>
 */
class DetectManager {
    //加载so库
    static {
        // Runs once, when the class is first used; if the library cannot be loaded an error is
        // thrown here and the class cannot be used.
        System.loadLibrary("aw_concentration_detect");
    }


    /**
     * 图像格式enum
     */
    enum aw_pixel_format {
        /**
         * 256级灰度(1个字节)
         */
        PIX_FMT_GRAY8,

        /**
         * YUV　4:2:0 3平面
         */
        PIX_FMT_YUV420P,

        /**
         * YUV　4:2:0 3平面
         */
        PIX_FMT_YUVI420,

        /**
         * YUV 4:2:0 2平面
         */
        PIX_FMT_NV12,

        /**
         * YUV　4:2:0 2平面
         */
        PIX_FMT_NV21,

        /**
         * YUV 4:2:2
         */
        PIX_FMT_YUV422P,

        /**
         * BGRA(1个int或4个字节)
         */
        PIX_FMT_BGRA8888,

        /**
         * BGR(3个字节)
         */
        @SuppressWarnings("unused")
        PIX_FMT_BGR888,

        /**
         * RGBA(1个int或4个字节)
         */
        PIX_FMT_RGBA8888;

        private int value = 0;

        /**
         * Each constant's value is its declaration position, so the order of the constants is the
         * numeric code: PIX_FMT_NV21 is 4 and PIX_FMT_RGBA8888 is 8. Reordering or inserting
         * constants changes these codes.
         */
        aw_pixel_format() {
            value = ordinal();
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * <p>
     * 描述：旋转角度
     * </pre>
     */
    enum aw_eye_rotate {

        /**
         * 定义了不作旋转
         */
        EYE_ROTATE_0,

        /**
         * 顺时针90度
         */
        EYE_ROTATE_90,
        /**
         * 顺时针180度
         */
        EYE_ROTATE_180,
        /**
         * 顺时针270度
         */
        EYE_ROTATE_270;

        private int value = 0;

        /**
         * Same ordinal scheme, so EYE_ROTATE_90 has value 1: values count quarter turns, not
         * degrees.
         */
        aw_eye_rotate() {
            value = ordinal();
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * format值转换，42对应RGBA，其余均按NV21处理
     *
     * @param format
     * @return
     */
     static aw_pixel_format getFormat(int format) {
        // NV21 is the default, so any format not matched below, RGB_565 included, yields
        // PIX_FMT_NV21. For example ImageFormat.NV21 gives value 4 and 42 gives value 8.
        aw_pixel_format eformat = aw_pixel_format.PIX_FMT_NV21;
        switch (format) {
            case ImageFormat.NV21:
                eformat = aw_pixel_format.PIX_FMT_NV21;
                break;
            case ImageFormat.RGB_565:
                eformat = aw_pixel_format.PIX_FMT_NV21;
                break;
            case 42:
                eformat = aw_pixel_format.PIX_FMT_RGBA8888;
                break;
        }
        return eformat;
    }

    /**
     * 该方法不建议调用方使用，由于模型是assets目录下的文件，所以为使引擎能够顺利找到调用方的models的路径，需先调用该方法把模型资源拷贝到路径下，用于兼容各种引擎,尤其对与直接加载assets的模型
     */
     static void copyModle(Context context, String outPath, String modeldir) {
        // The whole copy is skipped when isModleExists finds every asset already present with a
        // matching size. Otherwise each file is checked again, and only missing or size-mismatched
        // files are rewritten.
        if (!isModleExists(context, outPath, modeldir)) {
            File dirfile = new File(outPath);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }
            AssetManager manager = context.getAssets();
            try {

                // Any exception in the listing or copy loop is printed and ends the loop, so files
                // not yet reached are left uncopied.
                String[] filelist = manager.list(modeldir);
                for (String filename : filelist) {
                    File file = new File(outPath + "/" + filename);
                    String assetPath = modeldir + "/" + filename;
                    if (file.exists()) {
                        InputStream is = manager.open(assetPath);
                        int size = is.available();
                        is.close();
                        if (size != file.length()) {
                            copyFile(manager.open(assetPath), file);
                        }
                    } else {
                        copyFile(manager.open(assetPath), file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拷贝输入流到目标文件，读写失败时删除目标文件
     *
     * @param is
     * @param targetFile
     */
    private static void copyFile(InputStream is, File targetFile) {
        if (targetFile == null) {
            return;
        }
        FileOutputStream fos = null;
        boolean issuccess = true;
        try {
            fos = new FileOutputStream(targetFile);
            int readLen;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];

            while ((readLen = is.read(buf)) != -1) {
                fos.write(buf, 0, readLen);
            }
        } catch (IOException e) {
            e.printStackTrace();
            issuccess = false;
        } finally {
            // Both streams are closed here whether or not the copy succeeded; this method closes
            // the input stream handed to it.
            try {
                if (null != fos) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ig) {
                ig.printStackTrace();
            }
        }
        // A failed write deletes the partial file, so no truncated model is left at the target
        // path.
        if (!issuccess) {
            targetFile.delete();
        }
    }

    /**
     * 执行前判断是否数据已拷贝过
     */
    private static boolean isModleExists(Context context, String outPath, String modeldir) {

        AssetManager manager = context.getAssets();
        try {

            // Returns false at the first asset that is missing on disk or differs in size; an
            // empty asset list returns true.
            String[] filelist = manager.list(modeldir);
            for (String filename : filelist) {
                File file = new File(outPath + "/" + filename);
                String assetPath = modeldir + "/" + filename;
                if (file.exists()) {
                    InputStream is = manager.open(assetPath);
                    int size = is.available();
                    is.close();
                    if (size != file.length()) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 初始化引擎，请填写正确的路径
     *
     * @param modelpath models路径
     * @param runSpeed
     * @return int  0 : 成功     小于0: 失败
     */
     static int InitSDK(final String modelpath,int runSpeed) {

            // runSpeed is passed straight through as the second native argument. The result is 0
            // on success and negative on failure, as the method comment states.
            return init(modelpath,runSpeed);

    }

    /**
     * 初始化引擎，请填写正确的路径
     *
     * @param path
     * @return int  0 : 成功     小于0: 失败
     */
    private static native int init(String path,int runSpeed);

    /**
     * 释放
     */
     static void ReleaseSDK() {
        release();
    }

    /**
     * 释放
     */
    private static native void release();

    /**
     * 取一帧，数据检测结果
     *
     * @param data
     * @param width
     * @param height
     * @param format
     * @param frame_type
     */
     static void detectFrame(byte[] data, int width, int height, int format, int frame_type) {

        // This overload fixes the rotation angle at 90.
        detect(data, width, height, format, frame_type, 90);
    }

    /**
     * 取一帧，数据检测结果
     *
     * @param angle
     * @param data
     * @param width
     * @param height
     * @param format
     * @param frame_type
     */
     static void detectFrame(byte[] data, int width, int height, int format, int frame_type,
                                   int angle) {
        detect(data, width, height, format, frame_type, angle);

    }

    /**
     * 取一帧，数据检测结果
     *
     * @param data
     * @param width
     * @param height
     * @param format
     * @param frame_type
     * @param angle
     */
    private static native void detect(byte[] data, int width, int height, int format, int frame_type,
                                      int angle);

    //-------------camart_param--------------

    private static float toDegrees(float d) {
        // Converts radians to degrees; pi/2 gives 90.
        return d * 180 / (float) Math.PI;
    }

    /**
     * 参数  camer_para：焦距，相机的焦距； dx：相机中心点的x坐标值；dy：相机中心点的y坐标值
     *
     * @param camer_para
     * @param dx
     * @param dy
     * @param th1
     * @param th2
     */
    static native void setHumanDistanceParam(float camer_para, float dx, float dy, float th1, float th2);

    /**
     * 模型运行加速 设置  level : 模型运行加速等级， 0 表示不加速，1~3数字越大，加速级别文高
     *
     * @param level
     */
    static native void setRunSpeedLevel(int level);

    //--------------get_result--------------------

    /**
     * 重置检测结果
     */
    static native void resetResult();

    /**
     * 获取一帧检测的结果
     *
     * @return
     */
    static native ResultInfo getResult();

    /**
     * 先获取一帧检测结果，才能获取BodyPointInfo[] result
     *
     * @return
     */
    static native BodyPointInfo[] getBodyResult();

    /**
     * 先获取一帧检测结果，才能获取FaceInfo[] result
     *
     * @return
     */
    static native FaceInfo[] getFaceInfoResult();


}
