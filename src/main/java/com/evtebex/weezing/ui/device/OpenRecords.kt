/*
 * Callback that sends the given navigation controller to the record route.
 */
package com.evtebex.weezing.ui.device

import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.screen.Screen

// Opens the full record screen.
internal class OpenRecords(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The route string comes from Screen.Record.path.
        nav.navigate(Screen.Record.path)
    }
}
