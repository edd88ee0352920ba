/*
 * Immutable holder of one message string supplied at construction.
 */
package com.open.face2facecommon.factory.eventbus;

//动态回调eventbus

public class DynamicBackBus {
    public final String message;

    public DynamicBackBus(String message) {
        this.message = message;
    }
}
