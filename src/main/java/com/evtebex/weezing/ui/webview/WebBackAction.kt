package com.evtebex.weezing.ui.webview

import android.webkit.WebView

import androidx.navigation.NavHostController

// Goes back in the WebView history if possible, otherwise leaves the screen.
internal class WebBackAction(
    private val navHostController: NavHostController
) : (WebView?) -> Unit {
    override fun invoke(view: WebView?) {
        // A null view means no page exists yet, so it falls through to leaving the screen.
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            navHostController.popBackStack()
        }
    }
}
