/*
 * Reads and writes LoginRequest as a JSON object with two required string keys, userPhone and
 * smsCode. fromJson loops over the keys, matches them against a fixed option list and fills two
 * nullable locals. It builds the request only after endObject. toJson writes both keys in that
 * order.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userPhone", "smsCode")

    /**
     * One string adapter serves both fields, since neither carries qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userPhone"
    )

    override fun fromJson(reader: JsonReader): LoginRequest {
        var userPhone: String? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order given to Options.of: 0 is userPhone and 1 is smsCode.
            when (reader.selectName(options)) {
                0 -> userPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userPhone", "userPhone", reader)
                1 -> smsCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("smsCode", "smsCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was absent leaves its local null, so missingProperty is thrown. An explicit
        // JSON null was already rejected inside the loop by unexpectedNull.
        return LoginRequest(userPhone ?: throw Util.missingProperty("userPhone", "userPhone", reader),
                smsCode ?: throw Util.missingProperty("smsCode", "smsCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userPhone")
        stringAdapter.toJson(writer, value_.userPhone)
        writer.name("smsCode")
        stringAdapter.toJson(writer, value_.smsCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginRequest)"
}
