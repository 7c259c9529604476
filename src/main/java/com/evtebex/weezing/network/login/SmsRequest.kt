package com.evtebex.weezing.network.login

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
     * Overrides the default request method with 1; its meaning is set by the Request interface.
     */
    override fun method(): Int = 1
}
