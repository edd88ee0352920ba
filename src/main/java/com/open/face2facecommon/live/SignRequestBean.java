/*
 * Holds a sign request's type and task id as public fields, set by the constructor.
 */
package com.open.face2facecommon.live;

public class SignRequestBean {
    public  String type;
    public  String taskId;

    public SignRequestBean(String type,String taskId){
        this.type=type;
        this.taskId=taskId;
    }
}
