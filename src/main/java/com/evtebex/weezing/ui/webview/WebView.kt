/*
 * Hosts a web page in a Compose screen. The Scaffold's top bar gets WebTopBar's content, and the
 * body creates a platform WebView through AndroidView. The created view goes into a remembered
 * AtomicReference, so the system back handler can later pass it to the back action from a
 * coroutine. The same view is also handed to the view model through setUpdateView.
 */
package com.evtebex.weezing.ui.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * A web page under a top bar with its title; Back walks the page's history, then leaves.
 */
@Composable
fun WebViewScreen(url: String, title: String, viewModel: WebViewModel, nav: NavHostController) {
    Scaffold(topBar = {
        TopAppBar(modifier = Modifier.fillMaxWidth(), backgroundColor = MaterialTheme.colors.background) {
            // WebTopBar is a function object: it is built here and then invoked with the
            // TopAppBar's RowScope as its argument.
            WebTopBar(title, nav)(this)
        }
    }) { padding ->
        MyWebView(url, Modifier.padding(padding), viewModel, WebBackAction(nav))
    }
}

@Composable
private fun MyWebView(url: String, modifier: Modifier, viewModel: WebViewModel, onBack: (WebView?) -> Unit) {
    // remember keeps one reference across recompositions; it holds null until the factory below
    // runs.
    val webView = remember { AtomicReference<WebView?>(null) }
    val scope = rememberCoroutineScope()
    // While this is in composition, BackHandler takes the system back press, so leaving the screen
    // depends on onBack popping the stack.
    BackHandler {
        scope.launch(block = BackWithWebView(onBack, webView))
    }
    // factory runs only when the view is first created, so the url is loaded once, and a later url
    // passed here does not reload the page.
    AndroidView(modifier = modifier.fillMaxSize(), factory = { context ->
        WebView(context).apply {
            WebSettingsSetup(settings)
            webViewClient = WebViewClient()
            loadUrl(url)
            // The view is published only after loadUrl, so Back sees null before then and falls
            // back to leaving the screen.
            webView.set(this)
            viewModel.setUpdateView(this)
        }
    })
}
