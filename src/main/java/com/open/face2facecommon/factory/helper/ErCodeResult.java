/*
 * Plain holder for the manager and student QR code URLs returned by the server; ErCodeActivity
 * reads both getters to display and download the images.
 */
package com.open.face2facecommon.factory.helper;

public class ErCodeResult {
    private String ttManagerQrcodeUrl;
    private String ttStudentQrcodeUrl;

    public String getTtManagerQrcodeUrl() {
        return ttManagerQrcodeUrl;
    }

    public void setTtManagerQrcodeUrl(String ttManagerQrcodeUrl) {
        this.ttManagerQrcodeUrl = ttManagerQrcodeUrl;
    }

    public String getTtStudentQrcodeUrl() {
        return ttStudentQrcodeUrl;
    }

    public void setTtStudentQrcodeUrl(String ttStudentQrcodeUrl) {
        this.ttStudentQrcodeUrl = ttStudentQrcodeUrl;
    }
}
