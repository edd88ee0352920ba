/*
 * Parses a string of semicolon-separated "longitude,latitude" pairs into Tencent map LatLng
 * points, and both public methods run the same steps, so they give the same list for the same
 * input.
 */
package com.open.face2facestudent.business.sign;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SignMapUtil {

    /**
     * 字符串转换成LatLng的List集合
     *
     * @param geoStr 字符串
     * @return List<LatLng>
     */
    public static List<LatLng> toAMapGeoFenceList(String geoStr) {
        // The result is never null; null or empty input returns this empty list.
        List<LatLng> arr = new ArrayList<>();
        if (geoStr == null || geoStr.equals(""))
            return arr;
        String[] geofences = geoStr.split(";");
        for (int i = 0; i < geofences.length; i++) {
            // split keeps leading and inner empty pieces, such as the one from ";;", so they are
            // skipped here.
            if (geofences[i] == null || geofences[i].equals(""))
                continue;
            String[] locations = geofences[i].split(",");
            try {
                // Only pieces with exactly two fields are used; "1,2,3" or "1" is dropped without
                // a message.
                if (locations.length == 2) {
                    // The input puts longitude first, so the fields are swapped: "116.3,39.9"
                    // becomes LatLng(39.9, 116.3).
                    double latitude = Double
                            .parseDouble(locations[1]);
                    double longitude = Double
                            .parseDouble(locations[0]);
                    arr.add(new LatLng( latitude, longitude));
                }
            } catch (NumberFormatException e) {
                // A piece with a bad number is skipped, and the pairs before and after it are
                // still returned.
                e.printStackTrace();
            }
        }
        return arr;
    }

    /**
     * 字符串转换成LatLng的List集合
     *
     * @param geoStr 字符串
     * @return List<LatLng>
     */
    public static List<LatLng> toAMapList(String geoStr) {
        List<LatLng> arr = new ArrayList<>();
        if (geoStr == null || geoStr.equals(""))
            return arr;
        String[] geofences = geoStr.split(";");
        for (int i = 0; i < geofences.length; i++) {
            if (geofences[i] == null || geofences[i].equals(""))
                continue;
            String[] locations = geofences[i].split(",");
            try {
                if (locations.length == 2) {
                    double latitude = Double
                            .parseDouble(locations[1]);
                    double longitude = Double
                            .parseDouble(locations[0]);
                    arr.add(new LatLng( latitude, longitude));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }
}
