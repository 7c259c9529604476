/*
 * Request body that unbinds the device with serial number devSn through the unbind endpoint.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request

@JsonClass(generateAdapter = true)
class UnbindDeviceRequest(
    val devSn: String
) : Request {
    override fun path(): String = "/api/deviceinfo/unbind"
}
