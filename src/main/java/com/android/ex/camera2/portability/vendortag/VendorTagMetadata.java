/*
 * Collects values that go with vendor characteristics keys and request settings: face 3A forcing,
 * scene detection, noise reduction, brightness, ISO, metering, scene, HDR and capture modes. Two
 * fields are characteristics keys built through CameraHelper.getCharacteristicsKey, and the rest
 * are plain constants with no behaviour. Several groups reuse the same numbers with different
 * meanings, so a value only makes sense next to the key or setting it belongs to.
 */
package com.android.ex.camera2.portability.vendortag;

import android.hardware.camera2.CameraCharacteristics;

import com.android.ex.camera2.utils.CameraHelper;

public class VendorTagMetadata {

    /**
     * Values for forcing the face 3A off and on.
     */
    public static final int[] MTK_FACE_FORCE_3A_OFF = new int[] {0};
    /**
     * Both are one-element arrays rather than plain ints, so each can be passed directly where an
     * int array value is expected.
     */
    public static final int[] MTK_FACE_FORCE_3A_ON = new int[] {1};

    /**
     * Available ASD modes and their values.
     */
    public static final CameraCharacteristics.Key<int[]> ASD_AVAILABLE_MODES =
            CameraHelper.getCharacteristicsKey("com.mediatek.facefeature.availableasdmodes",
                    int[].class);
    public static final int MTK_FACE_FEATURE_ASD_MODE_OFF = 0;
    public static final int MTK_FACE_FEATURE_ASD_MODE_SIMPLE = 1;
    public static final int MTK_FACE_FEATURE_ASD_MODE_FULL = 2;

    /**
     * Available 3DNR modes and their values.
     */
    public static final CameraCharacteristics.Key<int[]> NR3D_AVAILABLE_MODES =
            CameraHelper.getCharacteristicsKey("com.mediatek.nrfeature.available3dnrmodes",
                    int[].class);

    public static final int MTK_3DNR_MODE_OFF = 0;
    public static final int MTK_3DNR_MODE_ON = 1;


    /**
     * Detected-scene values run down from 32 to 23 here and continue from 38 to 33 below, with two
     * separate values at 60 and 61. They use their own numbering, distinct from
     * CONTROL_SCENE_MODE_*: food is 23 here but 20 there.
     */
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_NIGHT = 32;
    public static final int  ANDROID_CONTROL_ASD_SCENE_MODE_SNOW= 31;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_SUN = 30;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_BLUESKY = 29;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_FLOWER = 28;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_PLANT = 27;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_INDOOR = 26;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_BUILDING = 25;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_PET = 24;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_FOOD = 23;

    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_DUAL_NIGHT=60;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_DUAL_HDR=61;

    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_DOCUMENT = 38;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_AUTUMN = 37;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_FRUIT =36;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_CAR =35;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_PORTRAIT = 34;
    public static final int ANDROID_CONTROL_ASD_SCENE_MODE_BEACH = 33;

    /**
     * Seven brightness steps, numbered 0 to 6.
     */
    public static final int CONTROL_BRIGHTNESS_ZERO = 0;
    public static final int CONTROL_BRIGHTNESS_ONE = 1;
    public static final int CONTROL_BRIGHTNESS_TWO = 2;
    public static final int CONTROL_BRIGHTNESS_THREE = 3;
    public static final int CONTROL_BRIGHTNESS_FOUR = 4;
    public static final int CONTROL_BRIGHTNESS_FIVE = 5;
    public static final int CONTROL_BRIGHTNESS_SIX = 6;

    public static final int CONTROL_ISO_MODE_AUTO = 0;

    /**
     * These are ordinal indices, not sensitivities: CONTROL_ISO_MODE_800 is 4, so callers must
     * send the mode constant and not the ISO number itself.
     */
    public static final int CONTROL_ISO_MODE_100 = 1;
    public static final int CONTROL_ISO_MODE_200 = 2;
    public static final int CONTROL_ISO_MODE_400 = 3;
    public static final int CONTROL_ISO_MODE_800 = 4;
    public static final int CONTROL_ISO_MODE_1600 = 5;

    /**
     * Three metering choices, indexed 0 to 2 in the order frame average, center weighted, spot.
     */
    public static final int CONTROL_METERING_FRAMEAVERAGE = 0;
    public static final int CONTROL_METERING_CENTERWEIGHTED = 1;
    public static final int CONTROL_METERING_SPOTMETERING = 2;

    // ANDROID_CONTROL_SCENE_MODE
    public static final int CONTROL_SCENE_MODE_FOOD = 20;
    public static final int CONTROL_SCENE_MODE_PET = 21;
    public static final int CONTROL_SCENE_MODE_BUILDING = 22;
    public static final int CONTROL_SCENE_MODE_MARKET = 23;
    /**
     * BLUESKY is 25 and PLANTS is 24, so declaration order is not numeric order. MARKET at 23
     * shares its number with ANDROID_CONTROL_ASD_SCENE_MODE_FOOD.
     */
    public static final int CONTROL_SCENE_MODE_BLUESKY = 25;
    public static final int CONTROL_SCENE_MODE_PLANTS = 24;
    public static final int CONTROL_SCENE_MODE_FLOWER = 26;
    public static final int CONTROL_SCENE_MODE_INDOOR = 27;
    public static final int CONTROL_SCENE_MODE_CAR = 28;
    public static final int CONTROL_SCENE_MODE_FRUIT = 29;
    public static final int CONTROL_SCENE_MODE_AUTUMN = 30;
    public static final int CONTROL_SCENE_MODE_DOCUMENT = 31;
    public static final int CONTROL_SCENE_MODE_SUNRISE = 10;

    //for qcom HDR
    public static final byte[] QCOM_NONE_SCENE_MODE = new byte[] { 0 };
    /**
     * Together with NONE above, these are one-byte arrays holding 0, 1 and 2, for settings whose
     * value is a byte array rather than an int.
     */
    public static final byte[] QCOM_NIGHT_SCENE_MODE = new byte[] { 1 };
    public static final byte[] QCOM_HDR_SCENE_MODE = new byte[] { 2 };

    //for CAMERA2_CONTROL_CAPTURE_MODE
    public static final int CONTROL_CAPTURE_MODE_ONE = 1;
    /**
     * Unlike the ISO modes, each capture mode's value equals the number in its name: ONE is 1,
     * THREE is 3, up to NINETY_NINE at 99.
     */
    public static final int CONTROL_CAPTURE_MODE_THREE = 3;
    public static final int CONTROL_CAPTURE_MODE_SIX = 6;
    public static final int CONTROL_CAPTURE_MODE_TEN = 10;
    public static final int CONTROL_CAPTURE_MODE_NINETY_NINE = 99;

}
