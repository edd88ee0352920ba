/*
 * Holds a chat payload: a list of Body entries and string attributes in extMap, which are
 * serialized into ext. Writers call setMessage and setAttribute, then buildJson. buildJson first
 * encodes extMap into ext and then serializes the whole object with Gson. Readers take msg from
 * the first body, and attribute lookups fill extMap from ext on demand.
 */
package com.open.face2facecommon.im.parse

import com.google.gson.Gson
import org.json.JSONObject
import java.io.Serializable

class TImActivityBean : Serializable {
    var bodies: ArrayList<Body>? = null
    var extMap = HashMap<String,String>()
    var ext: String? = null

    // 简化会话添加消息类型
    fun setMessage(msg: String) {
        bodies = ArrayList()
        // Only msg is set; every other Body field is an empty string.
        val body = Body("", "", "", "", "", "", msg, "", "", "")
        if (bodies!=null)bodies!!.add(body)
    }

    // 获取简化会话消息内容
    val message: String?
        get() {
            if (bodies!=null){
                val body = bodies!!.firstOrNull()
                return body?.msg
            }
            return null
        }


    // 设置属性
    fun setAttribute(key: String, value: Any) {
        // Values are stored through toString, so the number 3 is read back as "3".
        this.extMap[key] = value.toString()
    }

    // 获取属性
    fun getValueByAttr(key: String): String? {
        val valueMap = this.extMap
        // An empty map is filled from ext on first lookup; a key that is still absent returns
        // null.
        if (valueMap.isEmpty()) parseMap(ext)
        return this.extMap[key]
    }

    // 构建json
    fun buildJson(): String {
        val gson = Gson()
        // ext is refreshed before the object is serialized so the JSON carries the current
        // attributes.
        ext = gson.toJson(extMap)
        val jsonValue = gson.toJson(this)
        return jsonValue
    }

    // 解析json
    private fun parseMap(ext: String?) {
        if (ext == null) return
        // If ext is not valid JSON, the JSONException propagates out of getValueByAttr.
        val json = JSONObject(this.ext)
        val iterator = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = json.getString(key)
            this.extMap.put(key, value)
        }
    }

    data class Body(val action: String, val addr: String, val filename: String, val lat: String, val length: String, val lng: String, val msg: String, val secret: String, val type: String, val url: String
    )
}
