/*
 * Sets launchSingleTop for the terms page, so a destination already on top is reused, not
 * duplicated.
 */
package com.evtebex.weezing.ui.login

import androidx.navigation.NavOptionsBuilder

internal object TermsOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(options: NavOptionsBuilder) {
    options.launchSingleTop = true
  }
}
