/*
 * Forwards each entered phone string unchanged to the view model's setPhone.
 */
package com.evtebex.weezing.ui.login

internal class PhoneSetter(private val viewModel: LoginViewModel) : Function1<String, Unit> {
  override fun invoke(it: String) = viewModel.setPhone(it)
}
