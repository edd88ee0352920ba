/*
 * Wraps a list of HomeworkBean as content; the getter and setter pass the same list reference
 * through, and it is null until set.
 */
package com.open.face2facecommon.factory;

import com.renlarel.factory.bean.HomeworkBean;

import java.io.Serializable;
import java.util.List;

public class HomeworkList implements Serializable {
    private List<HomeworkBean> content;

    public List<HomeworkBean> getContent() {
        return content;
    }

    public void setContent(List<HomeworkBean> content) {
        this.content = content;
    }
}
