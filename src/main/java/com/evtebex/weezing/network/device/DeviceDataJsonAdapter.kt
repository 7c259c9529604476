/*
 * Maps DeviceData to and from a JSON object that holds two required strings, devId and devSn. Both
 * fields share one String adapter, and fromJson fills them in whatever order the keys appear, then
 * builds DeviceData after endObject.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devId", "devSn")

    /**
     * This single adapter also serves devSn, because both properties are plain non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "devId")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("DeviceData").append(')') }

    override fun fromJson(reader: JsonReader): DeviceData = reader.run {
        beginObject()
        var devId: String? = null
        var devSn: String? = null
        while (hasNext()) {
            // Index 0 is devId and 1 is devSn, following options. For example,
            // {"devSn":"A1","x":5,"devId":"7"} sets devSn, skips x, then sets devId.
            when (selectName(options)) {
                0 -> devId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("devId",
                        "devId", this)
                1 -> devSn = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("devSn",
                        "devSn", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // If either key never appeared, a JsonDataException names it, with devId checked first.
        return DeviceData(
            devId = devId ?: throw Util.missingProperty("devId", "devId", this),
            devSn = devSn ?: throw Util.missingProperty("devSn", "devSn", this)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written as devId then devSn, whatever order they were read in.
        writer.beginObject()
        writer.name("devId")
        stringAdapter.toJson(writer, value_.devId)
        writer.name("devSn")
        stringAdapter.toJson(writer, value_.devSn)
        writer.endObject()
    }
}
