/*
 * Draws the top bar content as one row: a back button that pops the navigation back stack, then
 * the title in bold using the theme's onPrimary colour.
 */
package com.evtebex.weezing.ui.webview

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController

import com.evtebex.weezing.R

// Top bar content: a back button followed by the bold title.
internal class WebTopBar(
    private val title: String,
    private val navHostController: NavHostController
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Centres the icon and the title vertically so the text lines up with the button.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Unlike WebBackAction, this button does not check WebView history and leaves the
            // screen straight away.
            IconButton(onClick = { navHostController.popBackStack() }) {
                // The localised back label becomes the icon's description for screen readers.
                Icon(
                    painter = painterResource(
                        R.drawable.ic_baseline_arrow_back_24
                    ),
                    contentDescription = stringResource(R.string.back)
                )
            }
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onPrimary
            )
        }
    }
}
