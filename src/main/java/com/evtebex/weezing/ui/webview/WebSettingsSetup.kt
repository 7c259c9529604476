/*
 * Turns on JavaScript and disables caching in a WebView's settings.
 */
package com.evtebex.weezing.ui.webview

import android.webkit.WebSettings

internal object WebSettingsSetup : (WebSettings?) -> Unit {
    override fun invoke(settings: WebSettings?) {
        // A null settings object is left untouched.
        if (settings != null) {
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }
}
