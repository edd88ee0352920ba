/*
 * Retrofit interface with one POST endpoint that sends a signed form body and returns a call for
 * the home task list wrapped in OpenResponse.
 */
package com.open.face2facestudent.helpers.network

import com.renlarel.factory.bean.OpenResponse
import com.open.face2facestudent.business.main.HomeHolderTask
import okhttp3.FormBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeApi {
    /**
     * 获取首页任务列表
     */
    @POST("/v530studentIndexAllItem.json")
    fun getHolderTaskList(
            @Body request: FormBody
    ): Call<OpenResponse<List<HomeHolderTask>>>
}
