/*
 * Returns the login route's content lambda, pairing the navigation controller with a Hilt-provided
 * LoginViewModel for LoginScreen; nothing is read from the back stack entry.
 */
package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evtebex.weezing.ui.login.LoginScreen
import com.evtebex.weezing.ui.login.LoginViewModel

internal fun LoginDestination(nav: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val loginViewModel: LoginViewModel = hiltViewModel()
    LoginScreen(nav, loginViewModel)
}
