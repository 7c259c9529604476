/*
 * Sets the app's Material color palettes and the theme composable that wraps content with a
 * palette, the shared Typography and Shapes.
 */
package com.evtebex.weezing.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only primary, primaryVariant and secondary are set (all white); every other slot keeps the
 * darkColors defaults.
 */
private val DarkColorPalette: Colors = darkColors(
    primary = Color.White,
    primaryVariant = Color.White,
    secondary = Color.White
)

/**
 * Background and surface share one color, and onBackground and onSurface reuse the onPrimary
 * color, so text contrasts the same on each.
 */
private val LightColorPalette: Colors = lightColors(
    primary = Color.PrimaryColor,
    primaryVariant = Color.PrimaryVariantsColor,
    secondary = Color.SecondaryColor,
    background = Color.BackgroundColor,
    surface = Color.BackgroundColor,
    error = Color.White,
    onPrimary = Color.onPrimaryColor,
    onSecondary = Color.onSecondary,
    onBackground = Color.onPrimaryColor,
    onSurface = Color.onPrimaryColor,
)

/**
 * darkTheme defaults to the system setting; everything composed in content reads these colors,
 * typography and shapes from MaterialTheme.
 */
@Composable
fun WeezingTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if(darkTheme) LightColorPalette else LightColorPalette

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
