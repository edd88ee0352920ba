/*
 * Reports one user's media state in a live session, with camera and mic as int flags where 1 means
 * on, plus the user id. A fresh instance reads 0 for both flags, so it starts as off.
 */
package com.open.face2facecommon.factory.live;

//        "camera": 0, //(integer,optional):是否开启摄像头1:开启);
//        "mic": 1, //(integer,optional):是否开启话筒(1:开启);
//        "userId": "string", //(string,optional):用户id,
public class LivingOnlineStatus {
    private int  camera;

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    private  String userId;
    private  int  mic;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMic() {
        return mic;
    }

    public void setMic(int mic) {
        this.mic = mic;
    }
}
