/*
 * Holds a single final message string passed to the constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//作业布置成功后，刷新作业列表eventbus
public class WorkSuccessBus {
    public final String message;

    public WorkSuccessBus(String message) {
        this.message = message;
    }
}
