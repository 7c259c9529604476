/*
 * Renders the same output as UnbindLabel: the localized unbind text in fixed red. It is a separate
 * function object for a composable RowScope slot.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evtebex.weezing.R

internal class UnbindMenuLabel(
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
