/*
 * Handles the login tap. It starts login through the view model with the context and navigation
 * controller, then clears input focus.
 */
package com.evtebex.weezing.ui.login

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController

internal class LoginClick(
  private val viewModel: LoginViewModel,
  private val ctx: Context,
  private val nav: NavHostController,
  private val focusManager: FocusManager
) : Function0<Unit> {
  override fun invoke() {
    viewModel.login(ctx = ctx, nav = nav)
    focusManager.clearFocus()
  }
}
