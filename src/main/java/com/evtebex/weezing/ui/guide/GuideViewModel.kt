/*
 * Drives the first-run guide. A pager state and scope attached from outside let it scroll from
 * page 0 to page 1, either on skip or on resume once notification access is enabled. Until both
 * are attached, those calls do nothing. done marks the guide as seen in Profile and moves to the
 * device list.
 */
package com.evtebex.weezing.ui.guide

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.evtebex.weezing.Profile
import com.evtebex.weezing.Weezing
import com.evtebex.weezing.extension.isNotificationServiceEnable
import com.evtebex.weezing.extension.toNotificationSetting
import com.evtebex.weezing.ui.screen.Screen
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class GuideViewModel @Inject constructor() : ViewModel(), LifecycleObserver {
    var p = 0
    var pageState: PagerState? = null
    var scope: CoroutineScope? = null
    private val _goToPage = MutableLiveData(0)
    val goToPage: LiveData<Int> get() = _goToPage

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Once notification access is granted on the first page, move on to page 1
        pageState?.takeIf { it.currentPage == 0 }
            ?.takeIf { isNotificationServiceEnable(Weezing.instance) }
            ?.takeIf { scope != null }
            ?.apply {
                scope!!.launch {
                    pageState?.animateScrollToPage(1)
                }
            }
    }

    fun toGrantNotificationPermission(context: Context) {
        toNotificationSetting(context)
    }

    fun skip() {
        scope?.launch {
            pageState?.animateScrollToPage(1)
        }
    }

    fun done(nav: NavHostController) {
        Profile.isGuide = true
        nav.navigate(Screen.DeviceList.path) {
            // The inclusive pop also removes Guide itself, so going back from the device list does
            // not return to the guide. launchSingleTop avoids stacking a second DeviceList.
            popUpTo(Screen.Guide.path) { inclusive = true }
            launchSingleTop = true
        }
    }
}
