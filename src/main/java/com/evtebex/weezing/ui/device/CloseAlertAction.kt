/*
 * Callback that dismisses the device-list alert through the view model.
 */
package com.evtebex.weezing.ui.device

internal class CloseAlertAction(
    private val viewModel: DeviceListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeAlert()
    }
}
