/*
 * Request for the device list, sent as an HTTP GET to the list path, with no fields of its own.
 */
package com.evtebex.weezing.network.device

import com.android.volley.Request.Method
import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request

@JsonClass(generateAdapter = true)
class QueryDeviceListRequest : Request {
    override fun path(): String = "/api/deviceinfo/list"

    override fun method(): Int = Method.GET
}
