/*
 * Declares typed CaptureRequest keys for vendor-defined metadata tags, so camera code can write
 * those tags on a CaptureRequest.Builder, and a probe that reports whether a builder recognises a
 * given key. Each key is a static final field built once, during class initialisation, by passing
 * a tag name and a Java type token to CameraHelper.getCaptureRequestKey and casting the returned
 * key to the field's generic type. Because the cast is unchecked, only hand care keeps the generic
 * parameter and the token in step. A caller can pass any of these fields to isSupported, with the
 * builder it is filling, before setting a value.
 */
package com.android.ex.camera2.portability.vendortag;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureRequest.Key;

import com.android.ex.camera2.utils.CameraHelper;

/**
 * The class to manage the CaptureRequest vendor tags.
 */
@SuppressWarnings("ALL")
public class VendorTagRequest {

    /**
     * Plain int values kept beside the keys. Nothing in this class stores them in a request, so
     * they take effect only when a caller writes one under some key.
     */
    public static final int CONTROL_ASR_ISO_AUTO = 1;
    public static final int CONTROL_ASR_ISO_MANUAL = 0;

    /**
     * Every field below is initialised during static initialisation, in declaration order. If the
     * helper call throws for any one of them, the whole class fails to initialise, and every later
     * access to any key fails, not just the one whose lookup failed.
     */
    public final static Key<int[]> MTK_FACE_FORCE_3A =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.facefeature.forceface3a",
                    int[].class);

    /**
     * The generic type and the class token must describe the same type, here Key<int[]> with
     * int[].class. The compiler cannot check this because of the cast.
     */
    public final static Key<int[]> MTK_EISMODE =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.eisfeature.eismode",
                    int[].class);

    /**
     * Shares its tag name with STATISTICS_3DNR_MODE below but is typed int[] instead of int. The
     * two fields are different keys that name one tag, so choose the field whose type matches the
     * value being written.
     */
    public final static Key<int[]> MTK_STATISTICS_3DNR_RESULT =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.nrfeature.3dnrmode",
                    int[].class);

    /**
     * The generic type is the boxed Integer while the token is the primitive int.class. The value
     * passed to builder.set is an Integer, autoboxed from an int.
     */
    public final static Key<Integer> STATISTICS_ASD_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.mediatek.facefeature.asdmode",
                    int.class);

    public static final Key<Integer> STATISTICS_3DNR_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.mediatek.nrfeature.3dnrmode",
                    int.class);

    /**
     * Resolved by name through the same helper as the vendor keys, even though its name lies in
     * the android.control namespace.
     */
    public static final Key<Boolean> CONTROL_ENABLE_ZSL =
            (Key<Boolean>) CameraHelper.getCaptureRequestKey("android.control.enableZsl",
                    boolean.class);

    /**
     * Byte-array keys such as this one and the next take a byte[] value, not a single byte.
     */
    public static final Key<byte[]> CONTROL_ZSL_MODE =
            (Key<byte[]>) CameraHelper.getCaptureRequestKey("com.mediatek.control.capture.zsl.mode",
                    byte[].class);

    public static final Key<byte[]> CONTROL_AE_MODE_TINNO =
            (Key<byte[]>) CameraHelper.getCaptureRequestKey("com.tinno.control.aemode",
                    byte[].class);

    public static final Key<int[]> MTK_CS_KEY_CAPTURE_REQUEST =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.cshotfeature.capture",
                    int[].class);

    public static final Key<Integer> SPRD_CAPTURE_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.capMode",
                    int.class);

    /**
     * Byte.TYPE is the same Class object as byte.class, so this key pairs a primitive byte token
     * with a Key<Byte>.
     */
    public static final Key<Byte> ANDROID_SPRD_SENSOR_ORIENTATION =
            (Key<Byte>) CameraHelper.getCaptureRequestKey("com.addParameters.sensororientation",
                    Byte.TYPE);

    public static final Key<Integer> ANDROID_SPRD_SENSOR_ROTATION =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sensorrotation",
                    int.class);

    public static final Key<Integer> CONTROL_CONTRAST_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.contrast",
                    int.class);

    public static final Key<Integer> CONTROL_BRIGHTNESS_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.brightness",
                    int.class);

    public static final Key<Integer> CONTROL_ISO_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.iso",
                    int.class);

    public static final Key<Integer> CONTROL_METERING_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.meteringMode",
                    int.class);

    public static final Key<Integer> CONTROL_SATURATION_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.saturation",
                    int.class);

    /**
     * An array key in a run of scalar Integer and Boolean keys, so its value is an int[].
     */
    public static final Key<int[]> CONTROL_SKIN_WHITEN_MODE =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.addParameters.perfectskinlevel",
                    int[].class);

    public static final Key<Integer> ANDROID_SPRD_ZSL_ENABLED =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprdZslEnabled",
                    int.class);

    public static final Key<Boolean> CONTROL_FRONT_CAMERA_MIRROR =
            (Key<Boolean>) CameraHelper.getCaptureRequestKey("com.addParameters.mirror",
                    boolean.class);

    public static final Key<Integer> CONTROL_SPRD_BLUR_F_NUMBER =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprd3BlurFNumber",
                    int.class);

    public static final Key<Integer> ANDROID_SPRD_SENSOR_ROTATION_FOR_FRONT_BLUR =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprd3BlurSensorRotation",
                    int.class);

    public static final Key<Integer> CONTROL_SPRD_3DNR_ENABLED =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprd3dnrEnabled",
                    int.class);

    public static final Key<Integer> CONTROL_SPRD_APP_MODE_ID =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprdAppmodeId",
                    int.class);

    public static final Key<Integer> CONTROL_SPRD_SLOW_MOTION =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.slowMotion",
                    int.class);

    /**
     * This key and the three after it pass the boxed Integer.class token rather than int.class.
     * CONTROL_QCOM_ISO_EXP comes next and uses Long.class.
     */
    public static final Key<Integer> CONTROL_QCOM_SATURATION_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.saturation.use_saturation",
                    Integer.class);

    public static final Key<Integer> CONTROL_QCOM_SHARPNESS_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.sharpness.strength",
                    Integer.class);

    public static final Key<Integer> CONTROL_QCOM_CONTRAST_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.contrast.level",
                    Integer.class);

    public static final Key<Integer> CONTROL_QCOM_ISO_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.iso_exp_priority.use_iso_value",
                    Integer.class);

    /**
     * Long-valued key. The value set must be a Long, so an int literal needs an L suffix or a cast
     * before it will box.
     */
    public static final Key<Long> CONTROL_QCOM_ISO_EXP =
            (Key<Long>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.iso_exp_priority.use_iso_exp_priority",
                    Long.class);

    /**
     * The four keys here share one name prefix, and each takes Integer values through the boxed
     * Integer.class token.
     */
    public static final Key<Integer> CONTROL_ASR_SATURATION_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("android.private.sceneInfo.saturation",
                    Integer.class);

    public static final Key<Integer> CONTROL_ASR_CONTRAST_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("android.private.sceneInfo.contrast",
                    Integer.class);

    public static final Key<Integer> CONTROL_ASR_BRIGHTNESS_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("android.private.sceneInfo.brightness",
                    Integer.class);

    public static final Key<Integer> CONTROL_ASR_ISO_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("android.private.sceneInfo.isoMode",
                    Integer.class);

    public static final Key<Integer> ANDROID_SPRD_AI_SCENE_ENABLED =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.addParameters.sprdAISceneEnabled",
                    int.class);

    public static final Key<int[]> MTK_VSDOF =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.multicamfeature.multiCamFeatureMode",
                    int[].class);

    public static final Key<int[]> MTK_VSDOF_LEVEL =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.stereofeature.doflevel",
                    int[].class);

    public static final Key<int[]> MTK_VSDOF_PREVIEW_SIZE =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.vsdoffeature.vsdofFeaturePreviewSize",
                    int[].class);

    public static final Key<int[]> MTK_VSDOF_WARNING =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.vsdoffeature.vsdofFeatureCaptureWarningMsg",
                    int[].class);

    public static final Key<int[]> MTK_DUALCAM_VERIFY =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.configure.setting.dualcam.verify.mode",
                    int[].class);

    /**
     * Fields from here through BokehFeature use mixed-case names and spell the type as
     * CaptureRequest.Key, which is the same class as the imported Key.
     */
    public static final CaptureRequest.Key<Integer> BlurType =
            (CaptureRequest.Key<Integer>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.BlurType",
                    int.class);
    /**
     * Float keys pair Key<Float> with the primitive float.class token, as the int keys pair
     * Key<Integer> with int.class.
     */
    public static final CaptureRequest.Key<Float> BlurLevel =
            (CaptureRequest.Key<Float>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.BlurLevel",
                    float.class);
    public static final CaptureRequest.Key<Integer> BeautyEnable =
            (CaptureRequest.Key<Integer>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.BeautyEnable",
                    int.class);
    public static final CaptureRequest.Key<Float> BeautyLevel =
            (CaptureRequest.Key<Float>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.BeautyLevel",
                    float.class);
    public static final CaptureRequest.Key<Integer> FaceOrientation =
            (CaptureRequest.Key<Integer>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.FaceOrientation",
                    int.class);
    /**
     * The key accepts an int[] of any length; nothing here fixes how many elements it holds.
     */
    public static final CaptureRequest.Key<int[]> OrigionSize =
            (CaptureRequest.Key<int[]>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.OrigionSize",
                    int[].class);
    public static final CaptureRequest.Key<Integer> FaceNumber =
            (CaptureRequest.Key<Integer>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.FaceNumber",
                    int.class);
    /**
     * A float[] key whose array length, like that of the int[] keys, is not constrained by the
     * key.
     */
    public static final CaptureRequest.Key<float[]> FacePoint =
            (CaptureRequest.Key<float[]>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.FacePoint",
                    float[].class);
    public static final CaptureRequest.Key<Integer> BokehFeature =
            (CaptureRequest.Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.stats.qkbokeh_feature",
                    int.class);
    /**
     * The tag name sits under the same prefix as the mixed-case keys above, while the field name
     * follows the constant style. The value is a byte[].
     */
    public static final Key<byte[]> CONTROL_QCOM_NIGHT_HDR_MODE =
            (Key<byte[]>) CameraHelper.getCaptureRequestKey("com.qti.node.bokehsnap.ProcessedTuningMode",
                    byte[].class);

    public static final Key<int[]> MTK_MFB_MODE =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.mfnrfeature.mfbmode",
                    int[].class);

    public static final Key<int[]> MTK_VSDOF_PREVIEW_MODE_KEY =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.vsdoffeature.vsdofFeaturePreviewMode",
                    int[].class);

    public static final Key<int[]> ISO_KEY_CONTROL_SPEED =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.3afeature.aeIsoSpeed",
                    int[].class);

    public static final Key<Integer> CONTROL_QCOM_AE_METER_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.exposure_metering.exposure_metering_mode",
                    Integer.class);

    /**
     * Has the same tag name and Integer.class token as CONTROL_QCOM_SATURATION_MODE, so both
     * fields describe the same key. The sharpness and contrast fields that follow repeat
     * CONTROL_QCOM_SHARPNESS_MODE and CONTROL_QCOM_CONTRAST_MODE in the same way.
     */
    public static final Key<Integer> CONTROL_QCOM_SATURATION_LEVEL =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.saturation.use_saturation",
                    Integer.class);

    public static final Key<Integer> CONTROL_QCOM_SHARPNESS_STRENGTH =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.sharpness.strength",
                    Integer.class);

    public static final Key<Integer> CONTROL_QCOM_CONTRAST_LEVEL =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.contrast.level",
                    Integer.class);

    public static final Key<int[]> CONTROL_CAPTURE_REMOSAIC =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.control.capture.remosaicenable",
                    int[].class);

    /**
     * VendorTagResult declares this same name and type again as a request key.
     */
    public static final Key<int[]> CONTROL_STREAM_FEATURE_HFPS_MODE =
            (Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.streamingfeature.hfpsMode",
                    int[].class);

    /**
     * Pairs the byte.class token with a Key<Byte>. An int literal passed to builder.set must be
     * cast to byte first, because method arguments are not narrowed before boxing.
     */
    public static final Key<Byte> CUSTOM_NOISE_REDUCTION =
            (Key<Byte>) CameraHelper.getCaptureRequestKey("org.quic.camera.CustomNoiseReduction.CustomNoiseReduction",
                    byte.class);

    /**
     * Has the same tag name and token as CONTROL_QCOM_AE_METER_MODE, so writing either field sets
     * the same tag.
     */
    public static final Key<Integer> QCOM_CONTROL_METERING_MODE =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("org.codeaurora.qcamera3.exposure_metering.exposure_metering_mode",
                    Integer.class);

    public static final Key<Integer> QCOM_DUAL_CAM_BOKHE_LEVEL =
            (Key<Integer>) CameraHelper.getCaptureRequestKey("com.syronix.node.aiworksprv.dualblurlevel",
                    Integer.class);

    public static final Key<Byte> QCOM_CONTROL_EIS_MODE =
            (Key<Byte>) CameraHelper.getCaptureRequestKey("org.quic.camera.eis3enable.EISV3Enable",
                    Byte.TYPE);

    /**
     * Probes whether the builder's metadata recognises the key by attempting a get, and treats
     * IllegalArgumentException as not supported. A recognised key that has no value set still
     * returns true, because the returned value is ignored. Any other exception type propagates to
     * the caller.
     */
    public static boolean isSupported(CaptureRequest.Builder builder, Key<?> key) {
        try {
            // Only the exception matters here. A get resolves the tag without writing anything, so
            // the probe leaves the request unchanged.
            builder.get(key);
        } catch (IllegalArgumentException e) {
            // Prints one stack trace for each unsupported probe, so checking many missing keys
            // writes many traces.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
