/*
 * Holds one student's state in a live class: whether video input is on, whether the student is
 * visible, whether the phone camera is on, and the student's identity in the nested StuBean. All
 * three flags start false and stu starts null until a setter fills them.
 */
package com.open.face2facecommon.factory.live;

//"videoInput": true, //(boolean,optional):是否打开摄像头,
//        "visible": true, //(boolean,optional):是不是可以见,
//        "camerastate": true, //(boolean,optional):手机是否开启摄像头,
//        "stu": 学生信息

public class LivingCourClssStatusExt {

    private boolean videoInput;
    private boolean visible;
    private boolean camerastate;
    private LivingCourClssStatusExt.StuBean stu;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVideoInput() {
        return videoInput;
    }

    public void setVideoInput(boolean videoInput) {
        this.videoInput = videoInput;
    }

    public boolean isCamerastate() {
        return camerastate;
    }

    public void setCamerastate(boolean camerastate) {
        this.camerastate = camerastate;
    }

    public StuBean getStu() {
        return stu;
    }

    public void setStu(StuBean stu) {
        this.stu = stu;
    }

    /**
     * Minimal student identity, a name and an id, both kept as strings and both null until set.
     */
    public static class StuBean {
        private  String stuname;
        private  String stuId;

        public String getStuname() {
            return stuname;
        }
        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }
    }
}
