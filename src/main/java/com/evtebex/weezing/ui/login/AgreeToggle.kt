/*
 * Toggles agreement through the view model; a null flag counts as false, so it becomes true.
 */
package com.evtebex.weezing.ui.login

import androidx.compose.runtime.State

internal class AgreeToggle(
  private val viewModel: LoginViewModel,
  private val isAgree: State<Boolean?>
) : Function0<Unit> {
  override fun invoke() = viewModel.accept(
      !(isAgree.value == true)
  )
}
