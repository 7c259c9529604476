/*
 * Keeps the login, the current device serial and the announcement switches in one private
 * SharedPreferences file named "profile". Each property reads or writes that file directly, so the
 * values last across launches.
 */
package com.evtebex.weezing

import android.content.Context
import androidx.core.content.edit

/**
 * The app's saved settings: the login, the bound device and the announcement switches.
 */
object Profile {
    /**
     * This is a getter, not a stored field, so preferences are looked up on every access. It needs
     * Weezing.instance, which is set in the application's onCreate.
     */
    private val prefs get() = Weezing.instance.getSharedPreferences("profile", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit { putString("token", value) }

    var userId: String?
        get() = prefs.getString("userId", null)
        set(value) = prefs.edit { putString("userId", value) }

    var currentDeviceSN: String?
        get() = prefs.getString("currentDeviceSN", null)
        set(value) = prefs.edit { putString("currentDeviceSN", value) }

    /**
     * Both payment switches read as true until they are first written, so announcements start
     * switched on.
     */
    var isEnableAlipay: Boolean
        get() = prefs.getBoolean("isEnableAlipay", true)
        set(value) = prefs.edit { putBoolean("isEnableAlipay", value) }

    var isEnableWechat: Boolean
        get() = prefs.getBoolean("isEnableWechat", true)
        set(value) = prefs.edit { putBoolean("isEnableWechat", value) }

    /** True once the first-run guide has been completed. */
    var isGuide: Boolean
        get() = prefs.getBoolean("isGuide", false)
        set(value) = prefs.edit { putBoolean("isGuide", value) }
}
