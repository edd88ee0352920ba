/*
 * Wraps a single long identification, set through the constructor or the setter; the no-argument
 * constructor leaves it at 0.
 */
package com.open.face2facestudent.factory.bean;

public class IdentificationOnly {
    long identification;

    public IdentificationOnly(long identification) {
        this.identification = identification;
    }

    public IdentificationOnly() {
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }
}
