/*
 * Maps each record type to a drawable, a title string and a pay-type code.
 */
package com.evtebex.weezing.model

import com.evtebex.weezing.R

val Record.icon: Int
    get() {
        // Exhaustive when: adding a Type value breaks compilation until all three mappings here
        // handle it.
        return when (type) {
            Record.Type.ALIPAY -> R.drawable.ic_alipay
            Record.Type.WECHAT -> R.drawable.ic_wechat
        }
    }

val Record.title: Int
    get() {
        return when (type) {
            Record.Type.ALIPAY -> R.string.alipay_income
            Record.Type.WECHAT -> R.string.wechat_income
        }
    }

fun Record.Type.getPayType(): String {
    return when (this) {
        Record.Type.ALIPAY -> "02"
        Record.Type.WECHAT -> "01"
    }
}
