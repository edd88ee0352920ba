package com.renlarel.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer; content holds the rows.
 */
public class OpenListBean<T> implements Serializable {

    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
