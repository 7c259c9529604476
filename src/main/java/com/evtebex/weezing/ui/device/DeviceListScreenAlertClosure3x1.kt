package com.evtebex.weezing.ui.device

/**
 * Dismiss action of the unbind alert; closes it without unbinding.
 */
internal class DeviceListScreenAlertClosure3x1(
    private val viewModel: DeviceListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeAlert()
    }
}
