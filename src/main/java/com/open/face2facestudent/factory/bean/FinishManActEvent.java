/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.open.face2facestudent.factory.bean;

public class FinishManActEvent {
    public FinishManActEvent() {
    }
}
