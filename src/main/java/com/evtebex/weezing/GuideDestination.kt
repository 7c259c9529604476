/*
 * Returns the guide route's content lambda, which resolves a GuideViewModel through Hilt and
 * passes it with the navigation controller to GuideScreen, ignoring the entry.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.guide.GuideScreen
import com.evtebex.weezing.ui.guide.GuideViewModel

internal fun GuideDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val guideViewModel: GuideViewModel = hiltViewModel()
    GuideScreen(nav, guideViewModel)
}
