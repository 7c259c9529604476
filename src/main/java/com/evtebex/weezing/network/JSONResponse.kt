package com.evtebex.weezing.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evtebex.weezing.Profile
import java.lang.reflect.ParameterizedType

data class JSONResponse(val json: String, val header: Map<String, String> = mapOf()) {

    /**
     * ce bidon, la encore, c'est pour que je puisse définit "type" qui va etre utilisé en runtime.
     */
    inline fun <reified T> resp(
        type: ParameterizedType = Types.newParameterizedType(Response::class.java, T::class.java)
    ): Response<T>? {
        if (header["Authorization"] != null) {
            Profile.token = header["Authorization"]!!
        }
        return Moshi.Builder().build().adapter<Response<T>>(type).let { runCatching { it.fromJson(json) }.getOrNull() }
    }

}
