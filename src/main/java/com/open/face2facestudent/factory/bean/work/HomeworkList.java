/*
 * Serializable wrapper around a list of homework beans kept under the key content, so a homework
 * payload can be read as one object and passed along whole.
 */
package com.open.face2facestudent.factory.bean.work;

import com.renlarel.factory.bean.HomeworkBean;

import java.io.Serializable;
import java.util.List;

public class HomeworkList implements Serializable{
    private List<HomeworkBean> content;

    public List<HomeworkBean> getContent() {
        return content;
    }

    public void setContent(List<HomeworkBean> content) {
        this.content = content;
    }
}
