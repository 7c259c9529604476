package com.evtebex.weezing.ui.login

import androidx.navigation.NavOptionsBuilder

internal object TermsOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(p1: NavOptionsBuilder) {
    // Avoids stacking a second terms page when the link is tapped twice.
    p1.launchSingleTop = true
  }
}
