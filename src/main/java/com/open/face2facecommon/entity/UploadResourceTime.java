/*
 * Holds one int, continueFlag, behind a plain getter and setter; it reads 0 until set.
 */
package com.open.face2facecommon.entity;

public class UploadResourceTime {

    private int continueFlag;

    public int getContinueFlag() {
        return continueFlag;
    }

    public void setContinueFlag(int continueFlag) {
        this.continueFlag = continueFlag;
    }
}
