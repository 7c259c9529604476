/*
 * Reads and writes BindDeviceRequest as a JSON object with one string field, devSn. fromJson
 * accepts that key anywhere in the object and skips every other key. It throws JsonDataException
 * if devSn is absent or null, and toJson writes only that one key.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BindDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindDeviceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devSn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "devSn")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("BindDeviceRequest").append(')') }

    override fun fromJson(reader: JsonReader): BindDeviceRequest = reader.run {
        beginObject()
        var devSn: String? = null
        while (hasNext()) {
            // options holds one name, so selectName gives 0 for devSn and -1 for anything else,
            // and a repeated devSn keeps the last value read.
            when (selectName(options)) {
                0 -> devSn = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("devSn",
                        "devSn", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The check for a missing key runs only after endObject, so the whole object is consumed
        // before it can fail.
        return BindDeviceRequest(
            devSn = devSn ?: throw Util.missingProperty("devSn", "devSn", this)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BindDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devSn")
        stringAdapter.toJson(writer, value_.devSn)
        writer.endObject()
    }
}
