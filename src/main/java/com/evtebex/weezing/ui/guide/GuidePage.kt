/*
 * Picks the content for each guide page by index: page 0 shows RequestNotificationPermission, page
 * 1 shows RequestLockPermission with the nav controller, and any other index shows empty Text.
 */
package com.evtebex.weezing.ui.guide

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@OptIn(ExperimentalPagerApi::class)
internal class GuidePage(private val vm: GuideViewModel, private val nav: NavHostController) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) = when(page) {
        0 -> RequestNotificationPermission(vm)
        1 -> RequestLockPermission(nav, vm)
        else -> Text("")
    }
}
