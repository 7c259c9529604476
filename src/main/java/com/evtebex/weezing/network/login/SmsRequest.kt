package com.evtebex.weezing.network.login

import com.android.volley.Request.Method
import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request

/**
 * Sends the SMS request without a token, so it can be used before login.
 */
@JsonClass(generateAdapter = true)
class SmsRequest(
    val userPhone: String
) : Request {
    override fun path(): String = "/api/sms/send"

    override fun token(): String? = null

    /**
     * Overrides the default request method with POST, the same as the Request interface.
     */
    override fun method(): Int = Method.POST
}
