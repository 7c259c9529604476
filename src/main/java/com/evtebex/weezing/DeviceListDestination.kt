/*
 * Returns the device-list route's content lambda; hiltViewModel() inside a NavHost is scoped to
 * the back stack entry, so the model survives recomposition of DeviceListScreen.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.device.DeviceListScreen
import com.evtebex.weezing.ui.device.DeviceListViewModel

internal fun DeviceListDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val deviceListViewModel: DeviceListViewModel = hiltViewModel()
    DeviceListScreen(nav, deviceListViewModel)
}
