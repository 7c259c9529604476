package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonClass
import com.evtebex.weezing.model.Device

@JsonClass(generateAdapter = true)
data class DeviceData(
    val devId: String,
    val devSn: String
) {
    /**
     * Every device gets the same fixed model. The serial number is kept, and devId is not carried
     * over.
     */
    fun toDevice(): Device = Device(
        model = "WNS-30",
        sn = devSn
    )
}
