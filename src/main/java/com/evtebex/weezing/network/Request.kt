/*
 * Describes an outgoing call. Each implementing object is serialized as its own JSON body and sent
 * to BuildConfig.SERVER_URL plus path(), by POST unless overridden.
 */
package com.evtebex.weezing.network

import android.util.Log
import com.android.volley.Request.Method
import com.squareup.moshi.Moshi
import com.evtebex.weezing.BuildConfig
import com.evtebex.weezing.Profile

interface Request {
    fun path(): String = ""
    fun method() = Method.POST
    fun url(): String {
        return BuildConfig.SERVER_URL + path()
    }


    fun token(): String? = Profile.token

    val bytes: ByteArray
        get() {
            // Serializes the runtime class, so the implementing object's own properties form the
            // body.
            val json = Moshi.Builder().build().adapter(this.javaClass).toJson(this)
            Log.e("SEND", json)
            return json.toByteArray()
        }
}
