/*
 * Sets launchSingleTop for the privacy page, so a destination already on top is reused, not
 * duplicated.
 */
package com.evtebex.weezing.ui.login

import androidx.navigation.NavOptionsBuilder

internal object PrivacyOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(options: NavOptionsBuilder) {
    options.launchSingleTop = true
  }
}
