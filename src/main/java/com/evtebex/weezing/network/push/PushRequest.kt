package com.evtebex.weezing.network.push

import com.squareup.moshi.JsonClass
import com.evtebex.weezing.network.Request
import java.security.MessageDigest

/**
 * Asks the backend to announce a payment on the user's speaker. payType is a Record.Type pay code
 * ("01" WeChat, "02" Alipay, "03" the test announcement) and amount the yuan as text. signature()
 * must run before sending: the backend refuses a request whose sign does not match its fields.
 */
@JsonClass(generateAdapter = true)
class PushRequest(
    val payType: String,
    val amount: String,
    val token: String,
    var timestamp: Long = 0,
    var sign: String = ""
) : Request {
    override fun path(): String = "/api/push/play"

    override fun token(): String? = token

    /**
     * Stamps the current time and signs: sign is the hex SHA-256 of the fields joined as
     * "amount=..&payType=..&timestamp=..&token=..".
     */
    fun signature() {
        timestamp = System.currentTimeMillis()
        val text = "amount=$amount&payType=$payType&timestamp=$timestamp&token=$token"
        sign = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
