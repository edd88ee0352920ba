/*
 * Groups four small immutable event types, each holding one final value fixed by its constructor;
 * two expose a public field and two expose a getter.
 */
package com.open.face2facecommon.factory.eventbus;

import com.renlarel.factory.bean.ClassEntity;

/**
 * EventBus上传递的事件
 */
public class EventBusEvents {

    /** 一个布尔值的通知 */
    public static class BooleanEvent {
        /**
         * A public final field that subscribers read directly; there is no getter.
         */
        public final boolean value;

        public BooleanEvent(boolean value) {
            this.value = value;
        }
    }

    /** 新版本安装包下载完成 */
    public static class UpdateAPKEvent {
        public final boolean done;

        public UpdateAPKEvent(boolean done) {
            this.done = done;
        }
    }

    /** 学员切换了班级 */
    public static class UpdateStuClassInfoEvent {
        /**
         * Stored as passed, so a null ClassEntity reaches subscribers unchanged.
         */
        private final ClassEntity info;

        public UpdateStuClassInfoEvent(ClassEntity info) {
            this.info = info;
        }

        public ClassEntity getInfo() {
            return info;
        }
    }

    /** 学员修改了姓名 */
    public static class UpdateStuNameEvent {
        private final String name;

        public UpdateStuNameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
