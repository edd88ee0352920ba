/*
 * Read-only serializable record of the newest version offered. It holds a display version string
 * beside an int version number, a download address, a description, and type, device and platform
 * fields, all read through getters.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * The newest app version the server offers.
 */
public class VersionInfo implements Serializable {

    private String version;
    /**
     * Integer companion of the version string, read through getiVersion.
     */
    private int iVersion;
    private String downloadUrl;
    private String description;
    private String type;
    private String device;
    private String platform;

    public String getVersion() {
        return version;
    }

    public int getiVersion() {
        return iVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getDevice() {
        return device;
    }

    public String getPlatform() {
        return platform;
    }

}
