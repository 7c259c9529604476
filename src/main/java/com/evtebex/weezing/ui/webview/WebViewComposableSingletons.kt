package com.evtebex.weezing.ui.webview

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the non-capturing composable lambdas of WebView.kt
object WebViewComposableSingletons {
    /**
     * Rounded back-arrow icon tinted with the theme's onPrimary color.
     */
    internal var backIcon: @Composable () -> Unit =
        composableLambdaInstance(-985532896, false, @Composable {
            // The string "arrowBack" is the icon's content description, read by accessibility
            // services; onPrimary keeps the arrow legible on a primary-colored bar.
            Icon(Icons.Rounded.ArrowBack, "arrowBack", tint = MaterialTheme.colors.onPrimary)
        }) as @Composable () -> Unit
}
