/*
 * Wraps one activity's photo directory: a public activity id, title, photo list and total count,
 * with courseName kept private behind accessors.
 */
package com.open.face2facecommon.factory.picturewall;

import java.util.List;

public class PhotoDirectoryRoot  {
    public int activityId;

   public  List<PhotoDirectoryItem>  photos;
    public  int totalElements;
    public String title;
    private  String courseName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
