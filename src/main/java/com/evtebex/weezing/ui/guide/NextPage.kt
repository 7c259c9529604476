/*
 * Runs as a coroutine block that animates the pager to the page after its current one, for example
 * from page 0 to page 1.
 */
package com.evtebex.weezing.ui.guide

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
internal class NextPage(private val pager: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pager.animateScrollToPage(pager.currentPage.plus(1))
    }
}
