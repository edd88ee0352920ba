/*
 * Holds an instant-messaging payload: a list of message bodies, plus extension attributes kept
 * both as a JSON string in ext and as a string map in extMap. An accessor that finds the map empty
 * first fills it from ext, so attributes set later merge with those already in ext. buildJson
 * writes the map back into ext, then serializes the whole bean with Gson.
 */
package com.renlarel.base.im

import com.google.gson.Gson
import org.json.JSONObject
import java.io.Serializable

/**
 * 功能描述: 即时通讯扩展实体类
 */
class TImActivityBean : Serializable{
    data class Body (
            val action: String,
            val addr: String,
            val filename: String,
            val lat: String,
            val length: String,
            val lng: String,
            val msg: String,
            val secret: String,
            val type: String,
            val url: String
    )

    var extMap:HashMap<String,String> = hashMapOf()
    var ext:String? = null
    var bodies:ArrayList<Body>? = null

    //获取IM消息
    fun getMessage():String?{
        bodies?.let {
            val body = it[0]
            body?.let {
                return it.msg
            }
        }
        return null
    }
    //设置IM消息
    fun setMessage(msg:String){
        // Only msg is filled and the other nine fields are empty strings; any earlier bodies are
        // replaced by this single one.
        val body = Body("","","","","","",msg,"","","")
        bodies = arrayListOf()
        bodies?.add(body)
    }
    /**
     * 设置扩展属性
     */
    fun setAttribute(key:String, value:Any){
        if(extMap.isEmpty()){ ext?.let { parseMap(it) } }
        // Values are stored through toString, so setAttribute("k", 5) puts "k" -> "5" in the map
        // and "k":"5" in ext after buildJson.
        extMap.put(key,value.toString())
    }
    /**
     * 通过属性名 获取属性值（由扩展属性HashMap转化获取
     */
    fun getValueByAttr(key: String):String?{
        if(extMap.isEmpty()){
            ext?.let { parseMap(it) }
        }
        // A missing key returns null, so callers fall back to their default.
        return extMap[key]
    }
    /**
     * 构建TImActivityBean JSON值
     */
    fun buildJson():String{
        val gson = Gson()
        if(extMap.isEmpty()){ ext?.let { parseMap(it) } }
        ext = gson.toJson(extMap)
        return gson.toJson(this)
    }
    /**
     * 将String转化为HashMap
     */
    @Throws(Exception::class)
    private fun parseMap(extStr: String?) {
        extStr?.let{
            val jo = JSONObject(ext)
            val iterator = jo.keys()
            var key = ""
            var value = ""
            while (iterator.hasNext()) {
                key = iterator.next() as String
                value = jo.getString(key)
                extMap.put(key, value)
            }
        }
    }
}
