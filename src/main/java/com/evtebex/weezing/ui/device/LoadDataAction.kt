/*
 * Wraps viewModel.loadData(nav) as a no-argument function value, so it can be passed as a
 * callback.
 */
package com.evtebex.weezing.ui.device

import androidx.navigation.NavHostController

private class LoadDataAction(
    private val viewModel: DeviceListViewModel,
    private val nav: NavHostController
) :
    () -> Unit {
    override fun invoke() {
        viewModel.loadData(nav)
    }
}
