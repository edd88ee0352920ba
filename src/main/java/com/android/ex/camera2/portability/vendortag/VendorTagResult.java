/*
 * Declares typed keys for vendor-defined tags read back from capture results. Each key is built
 * once during class initialisation from a tag name and type token via
 * CameraHelper.getCaptureResultKey and cast to its generic type. The final field is instead a
 * request key built with getCaptureRequestKey.
 */
package com.android.ex.camera2.portability.vendortag;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import com.android.ex.camera2.utils.CameraHelper;

/**
 * The class to manage the CaptureResult tags
 */
@SuppressWarnings("ALL")
public class VendorTagResult {

    public final static CaptureResult.Key<Integer> STATISTICS_ASD_MODE =
            (CaptureResult.Key<Integer>) CameraHelper.getCaptureResultKey("com.mediatek.facefeature.asdmode",
                    int.class);

    public final static CaptureResult.Key<int[]> STATISTICS_ASD_RESULT =
            (CaptureResult.Key<int[]>) CameraHelper.getCaptureResultKey("com.mediatek.facefeature.asdresult",
                    int[].class);

    public final static CaptureResult.Key<Integer> STATISTICS_3DNR_MODE =
            (CaptureResult.Key<Integer>) CameraHelper.getCaptureResultKey("com.mediatek.nrfeature.3dnrmode",
                    int.class);

    /**
     * Has the same tag name as STATISTICS_3DNR_MODE but is typed int[], so the two fields are
     * different keys that name one tag.
     */
    public final static CaptureResult.Key<int[]> STATISTICS_3DNR_RESULT =
            (CaptureResult.Key<int[]>) CameraHelper.getCaptureResultKey("com.mediatek.nrfeature.3dnrmode",
                    int[].class);

    public final static CaptureResult.Key<Integer> CONTROL_SPRD_BLUR_COVERED =
            (CaptureResult.Key<Integer>) CameraHelper.getCaptureResultKey("com.addParameters.sprd3BlurCovered",
                    int.class);

    public static final CaptureResult.Key<Integer> CONTROL_SPRD_AI_SCENE =
            (CaptureResult.Key<Integer>) CameraHelper.getCaptureResultKey("com.addParameters.sprdAIScene",
                    int.class);

    /**
     * A CaptureRequest.Key with the same name and type as
     * VendorTagRequest.CONTROL_STREAM_FEATURE_HFPS_MODE. It can be set on a builder but cannot be
     * passed to CaptureResult.get, which takes a CaptureResult.Key.
     */
    public static final CaptureRequest.Key<int[]> CONTROL_STREAM_FEATURE_HFPS_MODE =
            (CaptureRequest.Key<int[]>) CameraHelper.getCaptureRequestKey("com.mediatek.streamingfeature.hfpsMode",
                    int[].class);
}
