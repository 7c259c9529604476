/*
 * Draws the about screen's title bar, with a back button beside the bold, localized screen title.
 * An instance is itself a composable function taking a RowScope, so it can be passed wherever such
 * content is expected. Its context and navigation controller come through the constructor.
 */
package com.evtebex.weezing.ui.about

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R

internal class AboutTopBar(
    private val context: Context, private val navHostController: NavHostController
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // popBackStack returns to the previous destination, and its Boolean result is ignored.
            IconButton({ navHostController.popBackStack() }, content = AboutScreenComposableSingletons.backIcon)
            Text(
                context.getString(R.string.about), color = MaterialTheme.colors.onPrimary,
                fontSize = 24.sp, fontWeight = FontWeight.Bold
            )
        }
    }
}
