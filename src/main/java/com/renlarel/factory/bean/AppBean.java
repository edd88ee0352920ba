package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A record of the last app failure kept for the about screen: when, in which version, and the error.
 */
public class AppBean implements Serializable {

    public String time;
    public String version;
    public String throwable;

    @Override
    public String toString() {
        return time + "\n" + version + "\n" + throwable;
    }
}
