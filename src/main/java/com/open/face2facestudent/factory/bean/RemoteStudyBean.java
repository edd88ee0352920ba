/*
 * Holds five public String fields, each null until assigned, and implements Serializable so
 * instances can pass through Java serialization.
 */
package com.open.face2facestudent.factory.bean;

import java.io.Serializable;

public class RemoteStudyBean implements Serializable {

    public String remoteStudyStatus;
    public String password;
    public String plainPassword;
    public String username;
    public String tongxueAppDownloadUrl;

}
