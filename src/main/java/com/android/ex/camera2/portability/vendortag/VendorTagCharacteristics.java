/*
 * Declares static camera characteristics keys for tags outside the standard set. Each key is built
 * once, when the class loads, through CameraHelper.getCharacteristicsKey from a tag-name string
 * and the Java class of its value. Callers read these keys from a CameraCharacteristics object.
 * The class holds no other state and needs no call order.
 */
package com.android.ex.camera2.portability.vendortag;

import android.hardware.camera2.CameraCharacteristics;

import com.android.ex.camera2.utils.CameraHelper;

/**
 * VendorTag Characteristics
 */
public class VendorTagCharacteristics {

    /**
     * Unlike the other keys here, this one carries a single Boolean rather than an array.
     */
    public static final CameraCharacteristics.Key<Boolean> DEPTH_DEPTH_IS_EXCLUSIVE = CameraHelper
            .getCharacteristicsKey("android.depth.depthIsExclusive", boolean.class);

    public static final CameraCharacteristics.Key<int[]> CONTROL_AVAILABLE_CONTRAST =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableContrast",
                    int[].class);

    public static final CameraCharacteristics.Key<int[]> SPRD_OEM_AVAILABLE_BRIGHTNESS =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableBrightness",
                    int[].class);

    public static final CameraCharacteristics.Key<int[]> CONTROL_AVAILABLE_ISO =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableISO", int[].class);


    public static final CameraCharacteristics.Key<int[]> CONTROL_AVAILABLE_METERING =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableMeteringMode",
                    int[].class);


    public static final CameraCharacteristics.Key<int[]> CONTROL_AVAILABLE_SATURATION =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableSaturation",
                    int[].class);

    /**
     * This key and the next carry a single Integer, while the contrast, brightness, ISO, metering
     * and saturation keys carry int arrays.
     */
    public static final CameraCharacteristics.Key<Integer> CONTROL_AVAILABLE_SMILEENABLE =
            CameraHelper.getCharacteristicsKey("com.addParameters.availableSmileEnable",
                    Integer.class);

    public static final CameraCharacteristics.Key<Integer> CONTROL_AVAILABLE_AI_SCENE =
            CameraHelper.getCharacteristicsKey("com.addParameters.sprdAvailableAIScene",
                    Integer.class);

    /**
     * The tag name is split over two literals that the compiler joins into one constant string, so
     * the key is looked up under the joined name.
     */
    public static final CameraCharacteristics.Key<int[]> MTK_AIS_AVAILABLEMODES =
            CameraHelper.getCharacteristicsKey("com.mediatek."
                    + "mfnrfeature.availablemfbmodes", int[].class);

}
