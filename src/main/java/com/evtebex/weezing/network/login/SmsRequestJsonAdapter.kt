/*
 * Maps SmsRequest to a JSON object with one required string, userPhone, and back. fromJson reads
 * keys until the object ends and keeps only userPhone. toJson writes that single key, so the
 * class's path, token and method are not part of the JSON.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SmsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userPhone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userPhone"
    )

    override fun fromJson(reader: JsonReader): SmsRequest {
        var userPhone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userPhone", "userPhone", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves userPhone null and throws missingProperty. {"userPhone":null} fails
        // earlier at unexpectedNull. {"userPhone":"123"} builds the request.
        return SmsRequest(userPhone ?: throw Util.missingProperty("userPhone", "userPhone", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SmsRequest?) {
        if (value_ == null) {
            // A null value cannot be written here; callers that need null output must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userPhone")
        stringAdapter.toJson(writer, value_.userPhone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SmsRequest)"
}
