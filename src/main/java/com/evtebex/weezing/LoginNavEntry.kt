/*
 * Composes the login destination with the navigation controller and a Hilt-provided login view
 * model.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evtebex.weezing.ui.login.LoginScreen
import com.evtebex.weezing.ui.login.LoginViewModel

class LoginNavEntry(private val nav: NavHostController) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // The same instance is returned across recompositions while this entry stays on the back
        // stack.
        val viewModel: LoginViewModel = hiltViewModel()
        LoginScreen(nav, viewModel)
    }
}
