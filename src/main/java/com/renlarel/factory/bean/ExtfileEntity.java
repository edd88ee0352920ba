/*
 * Read-only serializable record of an attached file: id, type, name and link. These are exposed
 * through getters only, with no setters or constructor to fill them.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * An attached file: its id, type, name and download address.
 */
public class ExtfileEntity implements Serializable {

    private long identification;
    private String type;
    private String name;
    private String linkUrl;

    public long getIdentification() {
        return identification;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

}
