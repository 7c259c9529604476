/*
 * Unregisters the guide view model from the owner's lifecycle when the disposable effect is
 * disposed.
 */
package com.evtebex.weezing.ui.guide

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class RemoveGuideObserver(private val owner: LifecycleOwner, private val vm: GuideViewModel) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(vm)
    }
}
