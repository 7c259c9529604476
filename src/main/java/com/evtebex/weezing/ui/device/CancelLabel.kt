/*
 * Row content that shows the localized cancel text in the theme's onPrimary color. It is a
 * function object, so it can be passed wherever a composable RowScope lambda is expected.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.evtebex.weezing.R

internal class CancelLabel(
    private val ctx: Context,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = ctx.getString(R.string.cancel),
            color = MaterialTheme.colors.onPrimary,
        )
    }
}
