/*
 * Converts UnbindDeviceRequest to and from a JSON object holding one string key, devSn. Reading
 * walks the object's keys, keeps devSn and skips any others, then builds the request. Writing
 * emits that single key. The string adapter is fetched once from the Moshi instance and reused in
 * both directions.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnbindDeviceRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnbindDeviceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devSn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "devSn"
    )

    override fun fromJson(reader: JsonReader): UnbindDeviceRequest {
        var devSn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"devSn":"A1","x":5} gives 0 for devSn, which stores "A1", then -1 for x,
            // whose name and value are skipped. A repeated devSn key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> devSn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("devSn", "devSn", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnbindDeviceRequest(devSn ?: throw Util.missingProperty("devSn", "devSn", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UnbindDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devSn")
        stringAdapter.toJson(writer, value_.devSn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnbindDeviceRequest)"
}
