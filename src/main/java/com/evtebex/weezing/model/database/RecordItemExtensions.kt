/*
 * Converts a stored row into a Record, dropping uid and isPushed.
 */
package com.evtebex.weezing.model.database

import com.evtebex.weezing.model.Record

fun RecordItem.toRecord(): Record {
    // Unknown type codes, e.g. 7, fall back to ALIPAY.
    val recordType = when (type) {
        Record.Type.ALIPAY.value -> Record.Type.ALIPAY
        Record.Type.WECHAT.value -> Record.Type.WECHAT
        else -> Record.Type.ALIPAY
    }
    return Record(
        sn = sn,
        type = recordType,
        amount = amount,
        time = date
    )
}
