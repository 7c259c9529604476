/*
 * Returns the records route's content lambda, which takes a RecordViewModel from Hilt and passes
 * it, model first, with the navigation controller to RecordScreen.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.reocrds.RecordScreen
import com.evtebex.weezing.ui.reocrds.RecordViewModel

internal fun RecordDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val model: RecordViewModel = hiltViewModel()
    RecordScreen(model, nav)
}
