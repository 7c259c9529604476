/*
 * Returns the web route's content lambda, which reads url and title from the back stack entry and
 * shows them in WebViewScreen with a Hilt-provided WebViewModel.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.webview.WebViewScreen
import com.evtebex.weezing.ui.webview.WebViewModel
import java.net.URLDecoder
import kotlin.text.Charsets

internal fun WebDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    // The url argument is passed URL-encoded in the route.
    val url = URLDecoder.decode(it.arguments?.getString("url") ?: "", Charsets.UTF_8.displayName()) ?: ""
    val title = it.arguments?.getString("title") ?: ""
    val webViewModel: WebViewModel = hiltViewModel()
    WebViewScreen(url, title, webViewModel, nav)
}
