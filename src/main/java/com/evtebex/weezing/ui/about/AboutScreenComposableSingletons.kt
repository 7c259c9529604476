/*
 * The composable lambdas live as fields of one object, so every caller and every recomposition
 * reuses the same instances.
 */
package com.evtebex.weezing.ui.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

// Shared composable content of the about screen: back icon and the attribution link labels.
internal object AboutScreenComposableSingletons {

    /**
     * Used as the content of the top bar's IconButton; the string is the icon's content
     * description.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.ArrowBack, "back")
    }

    /**
     * The RowScope receiver lets both labels fill a Row-scoped content slot, such as a button's.
     */
    val freepikLabel: @Composable RowScope.() -> Unit = {
        Text("Freepik", color = Color(0xFF73D09A), fontSize = 12.sp)
    }

    val flaticonLabel: @Composable RowScope.() -> Unit = {
        Text("www.flaticon.com", color = Color(0xFF73D09A), fontSize = 12.sp)
    }

}
