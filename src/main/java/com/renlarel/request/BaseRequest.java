package com.renlarel.request;

/**
 * Base of the JSON request bodies; params carries an optional payload object.
 */
public class BaseRequest {

    private Object params;

    public void setParams(Object params) {
        this.params = params;
    }
}
