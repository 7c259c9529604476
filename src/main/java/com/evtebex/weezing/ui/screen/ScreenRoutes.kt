/*
 * Builds navigation routes with query arguments for the web view and pairing screens.
 */
package com.evtebex.weezing.ui.screen

import android.net.Uri
import java.net.URLEncoder
import kotlin.text.Charsets

fun Screen.Web.open(url: String, title: String): String {
    // The URL is percent-encoded so its own ?, & and = characters cannot break this route's query
    // string.
    val navUrl = URLEncoder.encode(url, Charsets.UTF_8.displayName())
    return "$path?url=$navUrl&title=${Uri.encode(title)}"
}

fun Screen.Pair.open(url: String): String {
    val navUrl = URLEncoder.encode(url, Charsets.UTF_8.displayName())
    // The pairing URL travels as the code argument.
    return "$path?code=$navUrl"
}
