/*
 * Holds data for one face: a bounding rectangle, landmark coordinates packed as interleaved
 * floats, and integer and float attributes. getPointsArray turns the packed floats back into
 * PointF objects, using pointsNum as the count. The rectangle is either set directly or, while its
 * width is zero, derived from the first 95 landmark pairs and then cached. setPointsArray does not
 * touch pointsNum, so callers keep the two in step.
 */
package com.syronix.android.util;

import android.graphics.PointF;
import android.graphics.Rect;

public class FaceInfo {

    public Rect faceRect = new Rect();
    /**
     * Interleaved layout: x of point i sits at index 2i and y at 2i+1, so 200 floats hold 100
     * points.
     */
    public float[] points = new float[200];
    public int id = 0;
    public int pointsNum = 0;
    public float[] attrs_3D = new float[6];
    public int isHeadLR = -1;
    public int isHeadUD = -1;
    public int isMouthOpen = -1;
    public int isEyebrowUp = -1;
    public int isEyeBlink = -1;
    public int openMouth = -1;
    public int age;//年龄
    public int gender;//性别
    public int glass;//眼镜类型
    public float probMale;//男性概率
    public float probFemale;//女性概率
    public int smile;
    public int look;


    public PointF[] getPointsArray() {
        PointF[] retPointArray = new PointF[pointsNum];

        // Reads pointsNum pairs. For example, pointsNum 3 reads indices 0 to 5, giving (points[0],
        // points[1]) through (points[4], points[5]).
        for (int i = 0; i < pointsNum; i++) {
            retPointArray[i] = new PointF();
            retPointArray[i].x = points[i + i];
            retPointArray[i].y = points[i + i + 1];
        }

        return retPointArray;
    }

    public void setPointsArray(float[] pointArr) {
        // Null or empty input leaves the current array in place.
        if (pointArr != null && pointArr.length > 0) {
            points = new float[pointArr.length];
            System.arraycopy(pointArr, 0, points, 0, pointArr.length);
        }
    }

    public void setFaceRect(int x, int y, int width, int height) {
        if (faceRect == null)
            faceRect = new Rect();
        faceRect.set(x, y, x + width, y + height);
    }

    public Rect getFaceRect() {

        // A zero width triggers computing the bounds from points and storing them in faceRect for
        // later calls.
        if (faceRect.width() == 0) {
            faceRect = getFaceRect(points);
        }
        return faceRect;
    }

    /**
     * @param pointsArr 面部的 95 个关键点
     * @return 面部轮廓
     */
    public Rect getFaceRect(float[] pointsArr) {
        Rect retRect = new Rect();
        float left = 0, top = 0, right = 0, bottom = 0;
        // Always scans 95 pairs, so pointsArr needs at least 190 floats. The i == 0 checks seed
        // all four bounds from the first point.
        for (int i = 0; i < 95; i++) {
            if (i == 0 || left > pointsArr[i * 2]) {
                left = pointsArr[i * 2];
            }
            if (i == 0 || top > pointsArr[i * 2 + 1]) {
                top = pointsArr[i * 2 + 1];
            }
            if (i == 0 || right < pointsArr[i * 2]) {
                right = pointsArr[i * 2];
            }
            if (i == 0 || bottom < pointsArr[i * 2 + 1]) {
                bottom = pointsArr[i * 2 + 1];
            }
        }

        // The int casts truncate the float bounds toward zero.
        retRect.top = (int) top;
        retRect.bottom = (int) bottom;
        retRect.left = (int) left;
        retRect.right = (int) right;

        return retRect;
    }

}
