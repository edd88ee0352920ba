/*
 * Defines typed CameraCharacteristics keys for three vendor tags. Each key is built once, at class
 * load, by CameraHelper from a tag name and the int[] value type, so callers can pass it to
 * CameraCharacteristics.get.
 */
package com.syronix.android.camera;

import android.hardware.camera2.CameraCharacteristics;

import com.android.ex.camera2.utils.CameraHelper;

public class VendorTagCharacteristics {

    /**
     * Sharpness range vtag key
     */
    public static final CameraCharacteristics.Key<int[]> CONTROL_QCOM_SHARPNESS_RANGE =
            CameraHelper
                    .getCharacteristicsKey("org.codeaurora.qcamera3.sharpness.range", int[].class);

    /**
     * Saturation range vtag key
     */
    public static final CameraCharacteristics.Key<int[]> CONTROL_QCOM_SATURATION_RANGE =
            CameraHelper
                    .getCharacteristicsKey("org.codeaurora.qcamera3.saturation.range", int[].class);

    /**
	 * Exposure metering modes
	 */
	public static final CameraCharacteristics.Key<int []> CONTROL_QCOM_EXPOSURE_METERING_MODES =
            CameraHelper.getCharacteristicsKey("org.codeaurora.qcamera3.exposure_metering.available_modes", int[].class);
}
