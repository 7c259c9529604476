/*
 * Domain model of one payment record.
 */
package com.evtebex.weezing.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Record(
    val sn: String,
    val type: Type,
    val amount: Double,
    val time: Date
) {
    enum class Type(val value: Int) {
        ALIPAY(0),
        WECHAT(1)
    }

    /**
     * Builds a new formatter on each call, formatting in the device's default locale.
     */
    fun dateTime(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(time)
    }
}
