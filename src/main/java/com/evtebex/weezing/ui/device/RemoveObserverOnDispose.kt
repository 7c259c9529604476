/*
 * Serves as the cleanup result of a DisposableEffect: when the effect is disposed, the view model
 * stops observing the owner's lifecycle.
 */
package com.evtebex.weezing.ui.device

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

private class RemoveObserverOnDispose(
    private val owner: LifecycleOwner,
    private val model: DeviceListViewModel
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(model)
    }
}
