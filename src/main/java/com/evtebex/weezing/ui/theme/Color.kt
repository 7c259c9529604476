/*
 * A fixed palette, exposed as getter extensions on Color.Companion so each read evaluates its
 * constant afresh.
 */
package com.evtebex.weezing.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * These are ARGB values; the leading FF makes each color fully opaque.
 */
val Color.Companion.PrimaryColor get() = Color(0xFF32D74B)

val Color.Companion.PrimaryVariantsColor get() = Color(0xFF34C759)

val Color.Companion.BackgroundColor get() = Color(0xFF121212)

/**
 * The only entry that reuses the library's predefined white instead of an ARGB literal.
 */
val Color.Companion.onPrimaryColor get() = Color.White

/**
 * An extension on Color.Companion, separate from the theme palette's onSecondary slot of the same
 * name.
 */
val Color.Companion.onSecondary get() = Color(0xFF606060)

val Color.Companion.SecondaryColor get() = Color(0xFF3F3F3F)

val Color.Companion.systemBlue get() = Color(0xFF0A7AFF)

val Color.Companion.gradientStart get() = Color(0xFFF65F54)

val Color.Companion.gradientEnd get() = Color(0xFFDF3278)

val Color.Companion.AlertBackground get() = Color(0xFFFFE58F)

val Color.Companion.Orange get() = Color(0xFFFF9F0A)
