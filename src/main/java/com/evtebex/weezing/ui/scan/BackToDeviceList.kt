/*
 * Navigation option that pops the back stack down to the device list screen, which itself stays on
 * the stack.
 */
package com.evtebex.weezing.ui.scan

import androidx.navigation.NavOptionsBuilder
import com.evtebex.weezing.ui.screen.Screen

internal object BackToDeviceList : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Screen.DeviceList.path)
    }
}
