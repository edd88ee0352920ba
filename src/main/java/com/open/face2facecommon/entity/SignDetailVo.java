/*
 * Holds read-only sign-in details: one point given by coordinates and a distance, plus an optional
 * list of per-group points that are also read-only.
 */
package com.open.face2facecommon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 位置签到的详情：签到点、范围及分组签到点
 */
public class SignDetailVo implements Serializable {
    private String id;
    private String signType;
    private String position;
    private String signPosition;
    /**
     * The coordinates are doubles that read 0.0 when absent, which cannot be told apart from a
     * real zero.
     */
    private double longitude;
    private double latitude;
    /**
     * An int with no unit stated here; it reads 0 when absent.
     */
    private int distance;
    /**
     * Null when no group list was filled in, so callers check before iterating.
     */
    private List<SignGroupVo> signGroupVoList;

    public String getId() {
        return id;
    }

    public String getSignType() {
        return signType;
    }

    public String getPosition() {
        return position;
    }

    public String getSignPosition() {
        return signPosition;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getDistance() {
        return distance;
    }

    public List<SignGroupVo> getSignGroupVoList() {
        return signGroupVoList;
    }

    /** 分组签到时本组的签到点 */
    public static class SignGroupVo implements Serializable {
        /**
         * The nested type must itself be Serializable, or serializing the outer object with a
         * non-empty list throws NotSerializableException.
         */
        private String name;
        private String position;
        private double longitude;
        private double latitude;

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
