/*
 * Hands a pager state and coroutine scope to GuideViewModel so that skip and onResume can scroll
 * its pages.
 */
package com.evtebex.weezing.ui.guide

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class AttachPager(private val vm: GuideViewModel, private val ps: PagerState, private val cs: CoroutineScope) : () -> Unit {
    override fun invoke() {
        vm.pageState = ps
        vm.scope = cs
    }
}
