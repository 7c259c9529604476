/*
 * Composes the records destination, passing a Hilt-provided view model and the navigation
 * controller to the screen.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.reocrds.RecordScreen
import com.evtebex.weezing.ui.reocrds.RecordViewModel

class RecordNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        val viewModel: RecordViewModel = hiltViewModel()
        // The view model comes before the controller here, as in the about entry.
        RecordScreen(viewModel, nav)
    }
}
