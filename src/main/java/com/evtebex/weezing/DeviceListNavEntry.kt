/*
 * Composes the device list destination, giving the screen the navigation controller and a
 * Hilt-provided view model.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.device.DeviceListScreen
import com.evtebex.weezing.ui.device.DeviceListViewModel

/**
 * Because the class is a composable function type, an instance can be passed wherever entry
 * content is expected.
 */
class DeviceListNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        val viewModel: DeviceListViewModel = hiltViewModel()
        DeviceListScreen(nav, viewModel)
    }
}
