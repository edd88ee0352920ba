/*
 * Builds a log record for live-class events and turns it into JSON nested under a "logData" key.
 * Callers make a Builder, chain its setters, then call create(). The Builder reads the device type
 * from the app settings when it is made. create() checks for a key and fills in a missing time.
 * The record's constructor copies each builder field once, and toJsonData wraps Gson's tree of
 * those fields in an outer object.
 */
package com.open.live.util

import com.renlarel.base.BaseApplication
import com.renlarel.utils.Config
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.Serializable

/**
 * The constructor is private, so Builder.create() is the only way to make a record.
 */
class LivingLogDataBean private constructor(builder: Builder) : Serializable {
    companion object{

    }
    class Builder {
        /**
         * 事件关键字
         * 网络的中断、恢复、以及各项建连参数
         * 网络清晰度
         * 选择上麦下麦
         * 切摄像头
         */
        private var key :String?=null
        private var status:String?=null
        /**
         * 异常信息
         */
        private var exceptionMsg: String?=null
        /**
         * 具体值，
         */
        private var value:String?=null
        /**
         * 事件类型 seg 普通事件  err异常事件
         */
        private var type: String?=null
        /**
         * 角色
         */
        private var role:String?=null
        /**
         * 时间 服务器时间
         */
        private var time:String?=null
        /**
         * 设备类型 android_manager安卓管理端，android_student安卓学生端
         */
        private var deviceType: String?=null

        /**
         * These getters exist so the record's init block can read the builder's private state.
         */
        fun getDeviceType(): String? {
            return deviceType
        }

        /**
         * Runs when each Builder is made: a student app gives "android_student", any other gives
         * "android_manager". No setter exists for deviceType, so callers cannot override it.
         */
        init {
            val appSettingOption = BaseApplication.getInstance().appSettingOption

            this.deviceType = if ( appSettingOption.isStudentApp) "android_student" else "android_manager"
        }

        fun setKey(key: String): Builder {
            this.key = key
            return this
        }
        fun getKey( ): String? {
            return this.key
        }

        fun setStatus(status: String): Builder {
            this.status = status
            return this
        }

        fun getStatus(): String? {
            return this.status
        }

        fun setExceptionMsg(exceptionMsg: String): Builder {
            this.exceptionMsg = exceptionMsg
            return this
        }

        fun getExceptionMsg(): String? {
            return this.exceptionMsg
        }

        fun setValue(value: String): Builder {
            this.value = value
            return this
        }

        fun getValue(): String? {
            return this.value
        }

        fun setType(type: String): Builder {
            this.type = type
            return this
        }

        fun getType( ): String? {
            return type
        }

        fun setRole(role: String): Builder {
            this.role = role
            return this
        }

        fun getRole( ): String? {
            return role
        }

        fun setTime(time: String): Builder {
            this.time = time
            return this
        }

        fun getTime( ): String? {
            return time
        }


        /**
         * Throws NullPointerException if setKey was never called, though an empty key still
         * passes. A null or empty time is replaced by the current server time as a string, so a
         * record built without setTime still gets a time.
         */
        fun create(): LivingLogDataBean {
            if (key == null) {
                throw NullPointerException("key is null")
            }
            if (null == time || time!!.isEmpty()) {
                time = Config.getCurrentServerTime().toString()
            }
            return LivingLogDataBean(this)
        }
    }

    private var key :String?=null
    private  var status:String?=null
    private var exceptionMsg:String?=null
    private var value:String?=null
    private var type:String?=null
    private var role:String?=null
    private var time:String?=null
    private var deviceType:String?=null
    /**
     * Takes a snapshot of the builder's values. The record has no setters, so these fields do not
     * change after create().
     */
    init {
        this.key=builder.getKey()
        this.status=builder.getStatus()
        this.exceptionMsg=builder.getExceptionMsg()
        this.value=builder.getValue()
        this.type=builder.getType()
        this.role=builder.getRole()
        this.time=builder.getTime()
        this.deviceType=builder.getDeviceType()
    }

    /**
     * Gson reads this object's private fields by reflection. Under Gson's default settings null
     * fields are dropped, so a record with only a key set gives
     * {"logData":{"key":…,"time":…,"deviceType":…}}.
     */
    fun toJsonData(gson: Gson): String {
        val obj = JsonObject()
        val tree = gson.toJsonTree(this)
        obj.add("logData", tree)
        return obj.toString()
    }
}
