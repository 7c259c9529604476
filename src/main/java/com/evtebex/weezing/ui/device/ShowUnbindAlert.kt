/*
 * Callback that asks the view model to show the unbind alert, then sets the shared expanded state
 * to false.
 */
package com.evtebex.weezing.ui.device

import androidx.compose.runtime.MutableState

internal class ShowUnbindAlert(
    private val viewModel: DeviceListViewModel,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.showAlert()
        // Collapse the dropdown menu.
        expanded.value = false
    }
}
