/*
 * Turns accelerometer readings into two callbacks for a subclass: a screen orientation in degrees,
 * and the device's tilt. enable registers an inner listener at the chosen rate and disable
 * unregisters it; on a device with no accelerometer both only log. Each event recomputes both
 * values and fires a callback only when the value differs from the last one stored.
 */
package com.syronix.android.concentration.jni;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationListener;

public abstract class OrientationDetectListener {
    private static final String TAG = "OriListener";
    private static final boolean DEBUG = false;
    private static final boolean localLOGV = DEBUG;

    /**
     * Last reported values, used to suppress repeat callbacks. Orientation starts as
     * ORIENTATION_UNKNOWN, so the first readable event fires.
     */
    private int mOrientation = ORIENTATION_UNKNOWN;
    private int mInclination = 90;
    public static final int ORIENTATION_UNKNOWN = -1;
    private SensorManager mSensorManager;
    private boolean mEnabled = false;
    private Sensor mSensor;
    private int mRate;
    private SensorEventListener mSensorEventListener;
    private OrientationListener mOldListener;

    public OrientationDetectListener(Context context, int rate) {
        mSensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mRate = rate;
        // With no accelerometer, mSensor and mSensorEventListener stay null, and
        // canDetectOrientation returns false.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mSensor != null) {
            mSensorEventListener = new SensorEventListenerImpl();
        }
    }

    public OrientationDetectListener(Context context) {
        this(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void registerListener(OrientationListener listener) {
        mOldListener = listener;
    }

    public void enable() {
        if (mSensor == null) {
            Log.w(TAG, "Cannot detect sensors. Not enabled");
            return;
        }
        // mEnabled keeps repeated enable or disable calls from registering or unregistering twice.
        if (!mEnabled) {
            mSensorManager.registerListener(
                    mSensorEventListener, mSensor, mRate);
            mEnabled = true;
        }
    }

    public void disable() {
        if (mSensor == null) {
            Log.w(TAG, "Cannot detect sensors. Invalid disable");
            return;
        }
        if (mEnabled) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mEnabled = false;
        }
    }

    public boolean canDetectOrientation() {
        return mSensor != null;
    }

    public abstract void onOrientationChanged(int orientation);

    public abstract void onDeviceFlat(int inclination);

    class SensorEventListenerImpl implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            // The check below needs the horizontal part to be at least half of abs(Z), which means
            // tilting about 26.6 degrees from flat; below that, orientation stays
            // ORIENTATION_UNKNOWN.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                // Example: upright values (0, 9.8, 0) give atan2(9.8, 0) = 90 and orientation 0,
                // while (9.8, 0, 0) gives atan2(0, -9.8) = 180 and orientation -90, which is
                // normalized to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (mOldListener != null) {
                mOldListener.onSensorChanged(1, event.values);
            }
            // Angle between the vector and the Z axis: upright (0, 9.8, 0) gives acos(0) = 90, and
            // face up (0, 0, 9.8) gives acos(-1) = 180.
            int inclination =
                    (int) Math.round(Math.toDegrees(Math.acos(Z / (float) Math.sqrt(magnitude + Z * Z))));
            if (mInclination != inclination) {
                mInclination = inclination;
                onDeviceFlat(inclination);
            }
            if (orientation != mOrientation) {
                mOrientation = orientation;
                onOrientationChanged(orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    ;
}
