/*
 * Turns a JSON object with a required string userId into UserInfo and writes it back the same way.
 * Reading consumes the whole object and discards unknown keys. A containing adapter, such as the
 * one reading LoginResponse, can then go on with its next key after this returns.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userId"
    )

    /**
     * The reader must be positioned at an object; beginObject fails on any other token, such as a
     * bare string.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // userId is checked only after endObject, so a missing key is reported once the object has
        // been fully read.
        reader.endObject()
        return UserInfo(userId ?: throw Util.missingProperty("userId", "userId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserInfo)"
}
