package com.evtebex.weezing.ui.device

// Action that does nothing.
internal object DeviceListScreenDeviceListScreenClosure3x4 : () -> Unit {
    /**
     * Singleton object since it captures no state.
     */
    override fun invoke() {}
}
