/*
 * Composes the guide destination, pairing the navigation controller with a Hilt-provided guide
 * view model.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.guide.GuideScreen
import com.evtebex.weezing.ui.guide.GuideViewModel

class GuideNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Nothing is read from entry, so the view model and the controller are the screen's only
        // inputs.
        val viewModel: GuideViewModel = hiltViewModel()
        GuideScreen(nav, viewModel)
    }
}
