/*
 * Receives broadcasts with the geofence action and reads the entering flag, the fence id and the
 * latitude and longitude from the intent extras, using true and 0.0 as defaults.
 */
package com.open.face2facestudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收围栏触发的广播
 */
public class SignMapGeofenceEventReceiver extends BroadcastReceiver {

    /**
     * 围栏触发时的动作广播
     **/
    static final String ACTION_RECEIVE_GEOFENCE = "com.location.apis.geofencedemo.broadcast";
    /**
     * 当前触发的围栏的ID
     **/
    static final String KEY_GEOFENCE_ID = "KEY_GEOFENCE_ID";
    /**
     * 触发围栏时的纬度
     **/
    static final String KEY_GEOFENCE_LAT = "KEY_GEOFENCE_LAT";
    /**
     * 触发围栏时的经度
     **/
    static final String KEY_GEOFENCE_LNG = "KEY_GEOFENCE_LNG";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent or any other action is ignored.
        if (intent != null && ACTION_RECEIVE_GEOFENCE.equals(intent.getAction())) {
            intent.getBooleanExtra("entering", true); // 是否为进入围栏
            intent.getStringExtra(KEY_GEOFENCE_ID); // 当前触发的围栏ID
            // 获取当前围栏的经纬度
            intent.getDoubleExtra(KEY_GEOFENCE_LAT, 0.0);
            intent.getDoubleExtra(KEY_GEOFENCE_LNG, 0.0);


        }
    }
}
