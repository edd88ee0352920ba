/*
 * Holds one set of blur, beauty and face-detection parameters as plain mutable fields, filled
 * through setters and read back through getters. No setter checks its argument or links one field
 * to another, so the values are stored exactly as given. Every getter except getFacePoint writes
 * the value it returns to the debug log under TAG before returning it.
 */
package android.util;

public class BlurInfo {
    
    public static final String TAG = "BlurInfo";
    
    private int mBlurType;

    private float mBlurLevel;

    private int mBeautyEnable;

    private float mBeautyLevel;

    private int mFaceNumber;

    /**
     * Stays null until setFacePoint is called, and its length is never checked against
     * mFaceNumber.
     */
    private float mFacePoints[];

    private int mFaceOrientation;

    private int mFaceWidth;

    private int mFaceHeight;

    /**
     * Leaves every int at 0, every float at 0.0f and the face-point array null until the matching
     * setter runs.
     */
    public BlurInfo() {
    }

    public void setBlurType(int blurType) {
        mBlurType = blurType;
    }

    /**
     * Each call writes one debug log line, so reading a value repeatedly logs it repeatedly.
     */
    public int getBlurType() {
        Log.d(TAG, "mBlurType = " + mBlurType);
        return mBlurType;
    }

    public void setBlurLevel(float blurLevel) {
        this.mBlurLevel = blurLevel;
    }

    public float getBlurLevel() {
        Log.d(TAG, "mBlurLevel = " + mBlurLevel);
        return mBlurLevel;
    }

    public void setBeautyEnable(int beautyEnable) {
        this.mBeautyEnable = beautyEnable;
    }

    public int getBeautyEnable() {
        Log.d(TAG, "mBeautyEnable = " + mBeautyEnable);
        return mBeautyEnable;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.mBeautyLevel = beautyLevel;
    }

    public float getBeautyLevel() {
        Log.d(TAG, "mBeautyLevel = " + mBeautyLevel);
        return mBeautyLevel;
    }

    public void setFaceNumber(int faceNumber) {
        this.mFaceNumber = faceNumber;
    }

    public int getFaceNumber() {
        Log.d(TAG, "mFaceNumber = " + this.mFaceNumber);
        return this.mFaceNumber;
    }

    /**
     * Stores the caller's array reference itself, so later writes to that array show through
     * getFacePoint.
     */
    public void setFacePoint(float facePoints[]) {
        this.mFacePoints = facePoints;
    }

    /**
     * Does not log, and returns null if setFacePoint has not been called.
     */
    public float[] getFacePoint() {
        return this.mFacePoints;
    }

    public void setFaceOrientation(int faceOrientation) {
        this.mFaceOrientation = faceOrientation;
    }

    public int getFaceOrientation() {
        Log.d(TAG, "mFaceOrientation = " + this.mFaceOrientation);
        return this.mFaceOrientation;
    }

    public void setFaceWidth(int faceWidth){
        this.mFaceWidth = faceWidth;
    }

    public int getFaceWidth(){
        Log.d(TAG, "mFaceWidth = " + this.mFaceWidth);
        return this.mFaceWidth;
    }

    public void setFaceHeight(int faceHeight){
        this.mFaceHeight = faceHeight;
    }

    public int getFaceHeight(){
        Log.d(TAG, "mFaceHeight = " + this.mFaceHeight);
        return this.mFaceHeight;
    }
}
