/*
 * Shows the about screen for a navigation destination with a Hilt-provided view model and the
 * navigation controller.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.about.AboutScreen
import com.evtebex.weezing.ui.about.AboutViewModel

class AboutNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Scoped to the current view model store owner, which inside a nav host is this back stack
        // entry.
        val aboutViewModel: AboutViewModel = hiltViewModel()
        AboutScreen(aboutViewModel, nav)
    }
}
