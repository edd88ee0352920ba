/*
 * Holds one detected person's data: a tracking id, an action code, a box Rect and flat arrays of
 * key-point coordinates, key-point scores and attribute values. Setters copy incoming arrays and
 * ignore null or empty input, which leaves the previous array in place. getPointsArray turns the
 * flat x,y list into PointF objects.
 */
package com.syronix.android.concentration.jni;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * <p>
 * 描述：人体属性
 */
class BodyPointInfo {
    /**
     * 人体的序号，ID标识符，当一个图像中包括多个人时，需要进行跟踪，这个ID值可以帮助跟踪
     */
    public int id = 0;
    /**
     * 动作信息
     */
    public int action = 0;
    /**
     * 人脸位置
     */
    public Rect box = new Rect();
    /**
     * 人脸关键点设置
     */
    public float points[];
    /**
     * 人脸关键分数
     */
    public float scores[];
    /**
     * 人脸属性分数
     */
    public int attrs[];

    /**
     * 关键点数组
     */
    public PointF[] getPointsArray() {
        if (points != null && points.length > 0) {
            // Points are stored as interleaved x,y pairs, so a length of 6 gives 3 PointF; an odd
            // trailing value is dropped by the integer division.
            int l = points.length / 2;
            PointF[] pointFS = new PointF[l];
            for (int i = 0; i < l; i++) {
                pointFS[i] = new PointF();
                pointFS[i].x = points[2 * i];
                pointFS[i].y = points[2 * i + 1];
            }
            return pointFS;
        } else {
            return null;
        }
    }

    /**
     * 人脸关键点设置
     */
    public void setPointsArray(float[] pointsArray) {
        if (pointsArray != null && pointsArray.length > 0) {
            points = new float[pointsArray.length];
            // The array is copied, so later changes to the caller's array do not reach this
            // object.
            System.arraycopy(pointsArray, 0, points, 0, points.length);
        }
    }

    /**
     * 人脸关键分数
     */
    public float[] getScoresArray() {
        if (scores != null && scores.length > 0) {
            // Unlike the setter, this returns the stored array itself, so a caller's writes to it
            // change this object.
            return scores;
        } else {
            return null;
        }
    }

    /**
     * 人脸关键分数
     */
    public void setScoresArray(float[] scoresArray) {
        if (scoresArray != null && scoresArray.length > 0) {
            scores = new float[scoresArray.length];
            System.arraycopy(scoresArray, 0, scores, 0, scores.length);
        }
    }

    /**
     * 人脸属性分数
     */
    public void setAttrs(int[] attrsStr) {
        if (attrsStr != null && attrsStr.length > 0) {
            attrs = new int[attrsStr.length];
            System.arraycopy(attrsStr, 0, attrs, 0, attrs.length);
        }
    }

    /**
     * 人脸属性分数
     */
    public int[] getAttrs() {
        return attrs;
    }

    /*
     * 设置人脸位置Rect box
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void setFaceRect(int x, int y, int w, int h) {

        if (box == null) {
            box = new Rect();
        }
        // Rect takes right and bottom edges, so width and height are added: x=10, y=20, w=30, h=40
        // gives left 10, top 20, right 40, bottom 60.
        box.set(x, y, x + w, y + h);
    }

    /*
     * 取得人脸位置Rect box
     */
    public Rect getFaceRect() {
        return box;
    }
}
