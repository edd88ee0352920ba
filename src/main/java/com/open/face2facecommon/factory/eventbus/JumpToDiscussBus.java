/*
 * Holds one final message string set by the sole constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//作业页面加载完毕后，跳转作业讨论
public class JumpToDiscussBus {
    public final String message;

    public JumpToDiscussBus(String message) {
        this.message = message;
    }
}
