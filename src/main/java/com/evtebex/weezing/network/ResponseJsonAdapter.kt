/*
 * Converts between JSON objects and Response<T> through Moshi, with the fields code, msg,
 * timestamp and data. The constructor takes the single type argument for T and builds one child
 * adapter per field. The data adapter comes from that argument, so a Response<List<X>> decodes its
 * payload with Moshi's adapter for List<X>. fromJson collects fields into locals in any key order
 * and builds the Response only after the object closes, while toJson writes the four keys in a
 * fixed order.
 */
package com.evtebex.weezing.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<Response<T>>() {
    init {
        // Exactly one type argument is required; any other count throws IllegalArgumentException
        // before any child adapter is created.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting " + 1 + " type for generic type variables [" +
                    "T" + "], but received " + types.size
        }
    }

    /**
     * selectName returns the index of the matched name in this list, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "timestamp",
        "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "msg")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
        "data")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Response").append(')') }

    override fun fromJson(reader: JsonReader): Response<T> = reader.run {
        beginObject()
        var code: Int? = null
        var msg: String? = null
        var timestamp: Long? = null
        var data: T? = null
        while (hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys return -1 and are
            // skipped.
            when (selectName(options)) {
                0 -> code = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code",
                        this)
                1 -> msg = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("msg", "msg",
                        this)
                2 -> timestamp = longAdapter.fromJson(this) ?: throw
                        Util.unexpectedNull("timestamp", "timestamp", this)
                // Unlike the other three fields, an explicit JSON null or a missing data key is
                // accepted and leaves data as null.
                3 -> data = nullableTNullableAnyAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // If code, msg or timestamp never appeared, the thrown JsonDataException names that field,
        // after the whole object has been consumed.
        return Response<T>(
            code = code ?: throw Util.missingProperty("code", "code", this),
            msg = msg ?: throw Util.missingProperty("msg", "msg", this),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", this),
            data = data as T
        )
    }

    override fun toJson(writer: JsonWriter, value_: Response<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
