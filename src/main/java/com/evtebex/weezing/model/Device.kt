/*
 * Serializable device description whose two notification flags both default to true.
 */
package com.evtebex.weezing.model

import java.io.Serializable

data class Device(
    val model: String,
    val sn: String,
    var enableAlipayNotification: Boolean = true,
    var enableWechatNotification: Boolean = true
) : Serializable
