/*
 * Carries one final message string set once by the constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//模板列表回调eventbus

public class TemplateBackBus {
    public final String message;

    public TemplateBackBus(String message) {
        this.message = message;
    }
}
