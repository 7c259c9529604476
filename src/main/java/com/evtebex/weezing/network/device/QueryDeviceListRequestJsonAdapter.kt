/*
 * Serializes QueryDeviceListRequest, which has no properties, as an empty JSON object and reads it
 * back from any object. options holds no names, so selectName returns -1 for every key, and
 * fromJson skips them all before returning a new instance.
 */
package com.evtebex.weezing.network.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QueryDeviceListRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueryDeviceListRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("QueryDeviceListRequest").append(')') }

    override fun fromJson(reader: JsonReader): QueryDeviceListRequest = reader.run {
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return QueryDeviceListRequest()
    }

    override fun toJson(writer: JsonWriter, value_: QueryDeviceListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every non-null value is written as {}, and a null value throws NullPointerException.
        writer.beginObject()
        writer.endObject()
    }
}
