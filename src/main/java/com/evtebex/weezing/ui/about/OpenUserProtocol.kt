/*
 * A no-argument callback that opens the user protocol page in the in-app web screen. It uses
 * navigation rather than the view model's openUrl, unlike the attribution openers.
 */
package com.evtebex.weezing.ui.about

import android.content.Context
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open

internal class OpenUserProtocol(
    private val navHostController: NavHostController, private val context: Context
) : () -> Unit {
    override fun invoke() = navHostController.navigate(
        Screen.Web.open(
            "https://app.example:2025/#/UserProtocol",
            context.getString(R.string.user_protocol)
        )
    )
}
