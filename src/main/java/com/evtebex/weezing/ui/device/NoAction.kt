package com.evtebex.weezing.ui.device

// Action that does nothing.
internal object NoAction : () -> Unit {
    /**
     * Singleton object since it captures no state.
     */
    override fun invoke() {}
}
