/*
 * Composes the pairing destination from a URL-encoded code route argument and a Hilt-provided view
 * model.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.pair.PairScreen
import com.evtebex.weezing.ui.pair.PairViewModel

import java.net.URLDecoder

class PairNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        val args = entry.arguments
        // A missing bundle or a missing key falls back to an empty string, which decodes to empty.
        val qrCode = args?.getString("code") ?: ""
        // For example, "a%3Db+c" becomes "a=b c"; a malformed percent escape makes decode throw
        // IllegalArgumentException.
        val pair = URLDecoder.decode(qrCode, Charsets.UTF_8.displayName()) ?: ""
        val viewModel: PairViewModel = hiltViewModel()
        PairScreen(pair, nav, viewModel)
    }
}
