/*
 * Builds one shared Retrofit instance with Gson conversion and an OkHttp client from HttpMethods.
 * The base URL comes from the face2face.server system property, or the default. create returns
 * service implementations from it.
 */
package com.open.face2facecommon.network

import com.open.face2facecommon.basecommon.HttpMethods

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {

    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(System.getProperty("face2face.server", "https://api.example/"))
        .client(HttpMethods.getInstance().createOkHttpBuilder(false).build())
        .addConverterFactory(GsonConverterFactory.create())

    private val retrofit = builder.build()

    fun<T> create(serviceClass:Class<T>):T = retrofit.create(serviceClass)
}
