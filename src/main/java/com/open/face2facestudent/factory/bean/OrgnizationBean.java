package com.open.face2facestudent.factory.bean;

import java.io.Serializable;

/**
 * An organization, project, class or live introduction: id, name and logo URL.
 */
public class OrgnizationBean implements Serializable {
    public long identification;
    public String name;
    public String logo;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
