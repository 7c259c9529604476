/*
 * Parses and serializes LoginResponse, a JSON object with a string accessToken and a nested
 * userinfo object. Each key is matched by index against a fixed option list. The token goes
 * through a string adapter, and the nested object goes through whatever adapter the Moshi instance
 * supplies for UserInfo. Both values must be present and non-null, or reading fails.
 */
package com.evtebex.weezing.network.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoginResponse>() {
    /**
     * The JSON key is the lowercase userinfo, while the local in fromJson is spelled userInfo;
     * only this key string decides matching.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "userinfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "accessToken"
    )

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(
        UserInfo::class.java,
        emptySet(), "userinfo"
    )

    override fun fromJson(reader: JsonReader): LoginResponse {
        var accessToken: String? = null
        var userInfo: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> userInfo = userInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userinfo", "userinfo", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponse(accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                userInfo ?: throw Util.missingProperty("userinfo", "userinfo", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("userinfo")
        userInfoAdapter.toJson(writer, value_.userinfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"
}
