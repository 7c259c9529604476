/*
 * Returns the About route's content lambda, which obtains an AboutViewModel through Hilt and hands
 * it with the navigation controller to AboutScreen.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.about.AboutScreen
import com.evtebex.weezing.ui.about.AboutViewModel

internal fun AboutDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val model: AboutViewModel = hiltViewModel()
    AboutScreen(model, nav)
}
