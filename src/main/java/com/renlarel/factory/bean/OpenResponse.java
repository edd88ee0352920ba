package com.renlarel.factory.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Envelope of every server answer: status (200 ok, 700 signed in elsewhere, 99999 maintenance,
 * others are errors described by message), the payload and the server time.
 */
public class OpenResponse<T> implements Serializable {

    private int status;
    private String message;
    private T data;
    private String time;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    /** The payload read as the given type; for responses read without one (such as from the cache). */
    public Object parseBean(Class<?> clazz) {
        if (data == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), clazz);
    }
}
