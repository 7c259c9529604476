package com.evtebex.weezing.ui.webview

import android.webkit.WebView

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

// Hands the current WebView to the back handler from within a coroutine.
internal class BackWithWebView(
    private val onBack: (WebView?) -> Unit,
    private val webView: AtomicReference<WebView?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads the reference at call time, not at construction, so the back handler gets whichever
     * WebView is current, or null if none is set yet.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onBack(webView.get())
    }
}
