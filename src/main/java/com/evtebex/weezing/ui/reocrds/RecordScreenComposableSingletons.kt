/*
 * Keeps one back-arrow icon lambda in an object whose val is built once, so every reader of
 * backIcon gets the same lambda instance.
 */
package com.evtebex.weezing.ui.reocrds

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable

internal object RecordScreenComposableSingletons {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = "back"
        )
    }
}
