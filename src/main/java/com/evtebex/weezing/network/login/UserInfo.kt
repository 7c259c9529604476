package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonClass

/**
 * The user part of a login answer; read and written by UserInfoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    val userId: String
)
