/*
 * Login body carrying a phone number and SMS code for /api/app/login; it supplies no token.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request

@JsonClass(generateAdapter = true)
class LoginRequest(
    val userPhone: String,
    val smsCode: String
) : Request {
    override fun path(): String = "/api/app/login"
    override fun token(): String? = null
}
