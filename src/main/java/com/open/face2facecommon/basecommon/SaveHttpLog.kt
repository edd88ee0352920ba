/*
 * A process-wide singleton that holds shared state for HTTP request logging. That state is a model
 * wrapping a nullable list of entries, a mutable map of entries keyed by string, and one shared
 * Gson and JsonParser. Each entry records a request's url, method and params as nullable strings.
 */
package com.open.face2facecommon.basecommon

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.Request

object SaveHttpLog {

    private val isWriterLog2SDCard = false

    var logModel = SaveHttpLogModel()

    var logMap = mutableMapOf<String, SaveHttpLogModel.SaveHttpLogBean>()

    val gson = GsonBuilder()
            .disableHtmlEscaping()// 禁用HTML编码
            .create()

    var jsonParser = JsonParser()

    class SaveHttpLogModel {
        var logList: ArrayList<SaveHttpLogBean>? = null

        class SaveHttpLogBean {
            var url: String? = null

            var method: String? = null

            var params: String? = null

            override fun toString(): String {
                // Null fields print as the text "null", so an entry with only its method set to
                // GET gives "url = null ----- method = GET ----- params = null".
                return "url = $url ----- method = $method ----- params = $params"
            }
        }
    }

    @Synchronized
    private fun saveLog(mContext: Context) {

    }

    fun addLog(request: Request) {

    }

    fun saveHttpLog(mContext: Context) {


    }


}
