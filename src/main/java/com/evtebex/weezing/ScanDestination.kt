/*
 * Returns the scan route's content lambda; ScanScreen receives only the navigation controller and
 * no view model.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.scan.ScanScreen

internal fun ScanDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    ScanScreen(nav)
}
