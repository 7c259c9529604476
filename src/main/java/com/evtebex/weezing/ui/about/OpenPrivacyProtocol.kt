/*
 * A no-argument callback that stays inside the app by navigating to the web screen for the privacy
 * protocol page. The page title is read from resources each time it is invoked.
 */
package com.evtebex.weezing.ui.about

import android.content.Context
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open

internal class OpenPrivacyProtocol(
    private val navHostController: NavHostController, private val context: Context
) : () -> Unit {
    override fun invoke() = navHostController.navigate(
        Screen.Web.open(
            "https://app.example:2025/#/PrivacyProtocol",
            context.getString(R.string.privacy_protocol)
        )
    )
}
