/*
 * Login reply pairing a required access token with required user info.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val accessToken: String,
    val userinfo: UserInfo
)
