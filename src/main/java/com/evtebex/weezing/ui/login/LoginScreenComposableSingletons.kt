/*
 * Holds three shared composable lambdas, built once with the object, that draw small login
 * visuals: a phone icon and a verified-user icon, each padded 2dp at the end and tinted with the
 * theme's onSecondary color, and a circular progress indicator in the onPrimary color. The
 * progress lambda takes a BoxScope receiver, so it runs as content of a box. Each lambda reads
 * MaterialTheme when it runs, so colors follow the theme around the call.
 */
package com.evtebex.weezing.ui.login

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PhoneIphone
import androidx.compose.material.icons.rounded.VerifiedUser
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName", "ObjectPropertyNaming", "UNCHECKED_CAST")
object LoginScreenComposableSingletons {
  // Each lambda skips its body when its inputs are unchanged and the composer allows skipping.
  internal val phoneIcon: (Composer, Int) -> Unit = composableLambdaInstance(-985530461, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011 != 0b0010) || !composer.skipping) {
      Icon(
          imageVector = Icons.Rounded.PhoneIphone,
          contentDescription = "PhoneIphone",
          modifier = Modifier.padding(end = 2.dp),
          tint = MaterialTheme.colors.onSecondary
      )
    } else {
      // Reached only when (changed and 0b1011) equals 0b0010 and the composer is skipping; for
      // example, changed = 0b0110 masks to 0b0010, so the earlier output is kept.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
  internal val codeIcon: (Composer, Int) -> Unit = composableLambdaInstance(-985537162, false) { composer: Composer, changed: Int ->
    if ((changed and 0b1011 != 0b0010) || !composer.skipping) {
      Icon(
          imageVector = Icons.Rounded.VerifiedUser,
          contentDescription = "VerifiedUser",
          modifier = Modifier.padding(end = 2.dp),
          tint = MaterialTheme.colors.onSecondary
      )
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
  internal val loginProgress: (BoxScope, Composer, Int) -> Unit = composableLambdaInstance(-985540506, false) { it: BoxScope, composer: Composer, changed: Int ->
    if ((changed and 0b0101_0001 != 0b0001_0000) || !composer.skipping) {
      // Both sides are fixed at 24dp, so the indicator stays square whatever the box size.
      CircularProgressIndicator(
          modifier = Modifier.width(24.dp).height(24.dp),
          color = MaterialTheme.colors.onPrimary
      )
    } else {
      // changed = 0b0001_0000 masks to itself and may skip here, while 0b0001_0001 masks to
      // 0b0001_0001 and redraws.
      composer.skipToGroupEnd()
    }
  } as (BoxScope, Composer, Int) -> Unit
}
