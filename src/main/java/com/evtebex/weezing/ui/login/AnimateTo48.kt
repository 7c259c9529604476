/*
 * Suspends the caller while animating the given float value linearly to 48 over 200 milliseconds,
 * returning once the animation stops.
 */
package com.evtebex.weezing.ui.login

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun animateTo48(animatable: Animatable<Float, AnimationVector1D>) {
  animatable.animateTo(
    targetValue = 48f,
    animationSpec = tween(
      durationMillis = 200,
      easing = LinearEasing
    )
  )
}
