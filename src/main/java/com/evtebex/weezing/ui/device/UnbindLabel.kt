/*
 * Row content that shows the localized unbind text in a fixed red that ignores the theme colors.
 * It is a function object for a composable RowScope slot.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evtebex.weezing.R

internal class UnbindLabel(
    private val ctx: Context,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = ctx.getString(R.string.unbind),
            color = Color.Red,
        )
    }
}
