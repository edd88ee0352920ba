/*
 * A write-only request; the answers list is kept by reference, so later changes to it show up in
 * the request.
 */
package com.open.face2facecommon.factory;

import java.util.List;

/**
 * 直播答题的请求体
 */
public class LiveAnswerRequest {
    private String id;
    private List<String> answers;

    public void setId(String id) {
        this.id = id;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }}
