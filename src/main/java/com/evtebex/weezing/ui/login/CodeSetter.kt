/*
 * Forwards each entered code string unchanged to the view model's setCode.
 */
package com.evtebex.weezing.ui.login

internal class CodeSetter(private val viewModel: LoginViewModel) : Function1<String, Unit> {
  override fun invoke(it: String) = viewModel.setCode(it)
}
