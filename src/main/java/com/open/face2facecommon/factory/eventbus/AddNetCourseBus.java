/*
 * Carries a list position and a subject code; the no-argument constructor leaves the defaults -1
 * and an empty string in place.
 */
package com.open.face2facecommon.factory.eventbus;

//更新课程选择的标志eventbus
public class AddNetCourseBus {

    public int addSuccessPosition=-1;//标志-1 则表示取消时无搜索历史，则不刷新
    public String currentSubjectCode ="";

    public AddNetCourseBus(int addSuccessPosition,String currentSubjectCode) {
        this.addSuccessPosition = addSuccessPosition;
        this.currentSubjectCode = currentSubjectCode;
    }

    public AddNetCourseBus() {
    }
}
