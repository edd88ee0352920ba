/*
 * Wraps a list of IntegralDetailBean entries in one content field, read and written through a
 * plain getter and setter.
 */
package com.open.face2facecommon.factory.integral;

import java.util.List;

public class IntegralDetailBeanList {

    private List<IntegralDetailBean> content;

    public List<IntegralDetailBean> getContent() {
        return content;
    }

    public void setContent(List<IntegralDetailBean> content) {
        this.content = content;
    }
}
