/*
 * Callback that confirms the unbind alert.
 */
package com.evtebex.weezing.ui.device

import androidx.navigation.NavHostController

internal class UnbindConfirmAction(
    private val viewModel: DeviceListViewModel,
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The controller is handed to unbindDevice, and the alert is closed only after that call
        // returns.
        viewModel.unbindDevice(nav)
        viewModel.closeAlert()
    }
}
