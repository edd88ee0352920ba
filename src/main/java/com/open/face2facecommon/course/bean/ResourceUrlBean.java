/*
 * Wraps one read-only url string, null until filled in.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 资源的访问地址
 */
public class ResourceUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }}
