/*
 * Splits users into those who have made a selection and those who have not. The class is not
 * Serializable, unlike the other course beans in this package.
 */
package com.open.face2facecommon.factory.course;

import java.util.List;

public class SelectingCourseUserRootBean {

    /**
     * Both lists start as null and are only filled by their setters.
     */
    private List<SelectingCourseUserItemBean> selectedUserList;
    private List<SelectingCourseUserItemBean> notSelectUserList;


    public List<SelectingCourseUserItemBean> getSelectedUserList() {
        return selectedUserList;
    }

    public void setSelectedUserList(List<SelectingCourseUserItemBean> selectedUserList) {
        this.selectedUserList = selectedUserList;
    }

    public List<SelectingCourseUserItemBean> getNotSelectUserList() {
        return notSelectUserList;
    }

    public void setNotSelectUserList(List<SelectingCourseUserItemBean> notSelectUserList) {
        this.notSelectUserList = notSelectUserList;
    }
}
