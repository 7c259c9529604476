/*
 * Adapts logout to a no-argument callback that hands the stored navigation controller to the view
 * model.
 */
package com.evtebex.weezing.ui.about

import androidx.navigation.NavHostController

internal class LogoutAction(
    private val viewModel: AboutViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.logout(navHostController)
    }
}
