/*
 * Generic reply envelope; code 0 marks success, data carries the payload.
 */
package com.evtebex.weezing.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response<T>(
    val code: Int,
    val msg: String,
    val timestamp: Long,
    val data: T
) {
    fun isSuccess() = code == 0
}
