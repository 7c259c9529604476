/*
 * Asks the view model to send a code when the button is clicked.
 */
package com.evtebex.weezing.ui.login

internal class SendCodeAction(private val viewModel: LoginViewModel) : Function0<Unit> {
  override fun invoke() = viewModel.sendCode()
}
