/*
 * Row content that renders the localized more-record text. It is a function object, so it can fill
 * a composable RowScope slot.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.evtebex.weezing.R

// Label of the "more record" button.
internal class MoreRecordLabel(
    private val ctx: Context,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // This label uses the theme's primary color, while the cancel label uses onPrimary.
        Text(
            text = ctx.getString(R.string.more_record),
            color = MaterialTheme.colors.primary,
        )
    }
}
