package com.evtebex.weezing.ui.login

import androidx.navigation.NavOptionsBuilder

internal object PrivacyOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(p1: NavOptionsBuilder) {
    // Avoids stacking a second privacy page when the link is tapped twice.
    p1.launchSingleTop = true
  }
}
