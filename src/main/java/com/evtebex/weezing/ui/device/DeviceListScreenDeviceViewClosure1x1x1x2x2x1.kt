package com.evtebex.weezing.ui.device

import androidx.compose.runtime.MutableState

/**
 * Menu item action: opens the unbind alert and collapses the dropdown.
 */
internal class DeviceListScreenDeviceViewClosure1x1x1x2x2x1(
    private val viewModel: DeviceListViewModel,
    private val expandedDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The alert is shown first, then the menu state is set to false in the same click.
        viewModel.showAlert()
        // Collapse the dropdown menu.
        expandedDelegate.value = false
    }
}
