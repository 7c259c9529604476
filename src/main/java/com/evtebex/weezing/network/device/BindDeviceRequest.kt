/*
 * Request body that binds the device with serial number devSn through the bind endpoint.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request

@JsonClass(generateAdapter = true)
class BindDeviceRequest(
    val devSn: String
) : Request {
    override fun path(): String = "/api/deviceinfo/bind"
}
