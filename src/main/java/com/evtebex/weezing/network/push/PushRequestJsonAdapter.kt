/*
 * Converts PushRequest to and from JSON. fromJson accepts the keys in any order, ignores unknown
 * keys, and fails on a JSON null or a missing key. toJson always writes the five fields in the
 * same fixed order. The when branches in fromJson depend on the order of names in options.
 */
package com.evtebex.weezing.network.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes PushRequest as a JSON object with the string keys "payType", "amount", "token",
 * "sign" and the number "timestamp"; all are required.
 */
class PushRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PushRequest>() {
    /**
     * The order of names here sets the indexes selectName returns: payType 0, amount 1, token 2,
     * timestamp 3, sign 4. Reordering this list means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("payType", "amount", "token", "timestamp", "sign")

    /**
     * One String adapter serves all four string fields; the field name passed here only appears in
     * Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "payType"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "timestamp"
    )

    override fun fromJson(reader: JsonReader): PushRequest {
        // The nullable locals record which keys have been seen; any that is still null after the
        // loop was missing.
        var payType: String? = null
        var amount: String? = null
        var token: String? = null
        var timestamp: Long? = null
        var sign: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a known key fails at once with unexpectedNull, before the rest
                // of the object is read.
                0 -> payType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payType", "payType", reader)
                1 -> amount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                3 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                4 -> sign = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sign", "sign", reader)
                -1 -> {
                    // selectName returns -1 for a name that is not in options, and both that name
                    // and its value are skipped. For example, an "extra":1 entry is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in constructor order, so if both token and sign are absent,
        // the error names token.
        return PushRequest(
            payType ?: throw Util.missingProperty("payType", "payType", reader),
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            token ?: throw Util.missingProperty("token", "token", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            sign ?: throw Util.missingProperty("sign", "sign", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushRequest?) {
        // Writing a null needs nullSafe(); this adapter accepts only a real PushRequest.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // timestamp and sign are written exactly as they stand, so a request that was never signed
        // goes out with timestamp 0 and an empty sign.
        writer.beginObject()
        writer.name("payType")
        stringAdapter.toJson(writer, value_.payType)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PushRequest)"
}
