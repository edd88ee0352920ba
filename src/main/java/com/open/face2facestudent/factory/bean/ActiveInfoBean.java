package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An activity's note as the group-note and theme screens show it: title, text and pictures.
 */
public class ActiveInfoBean implements Serializable {
    private String title;
    private String content;
    private List<ImageInfo> pictureList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }
}
