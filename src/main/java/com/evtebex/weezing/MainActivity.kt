/*
 * Hilt-injected activity that picks the first navigation route from whether a login token is
 * stored and hands it to the Compose content. The choice is made once per onCreate, so a later
 * token change does not move the start route.
 */
package com.evtebex.weezing

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import com.evtebex.weezing.ui.screen.Screen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @ExperimentalAnimationApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged-in users start at the device list, everyone else at the login screen.
        val startRoute = if (Profile.token != null) Screen.DeviceList.path else Screen.Login.path
        setContent(content = MainActivityContent(startRoute))
    }
}
