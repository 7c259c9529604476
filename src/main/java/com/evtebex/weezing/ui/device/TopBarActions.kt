/*
 * Draws the device list's top-bar content as one row: a bold title, a flexible gap, a help button,
 * and an account icon that opens a drop-down menu. The caller owns the expanded flag. The icon
 * sets it to true, and both dismissing the menu and picking its About item set it back to false,
 * so the menu's visibility is read from that one shared state.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open

@Composable
internal fun RowScope.TopBarActions(
    ctx: Context,
    expanded: MutableState<Boolean>,
    nav: NavHostController,
    viewModel: DeviceListViewModel
) {
    androidx.compose.foundation.layout.Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = ctx.getString(R.string.device_list),
            color = MaterialTheme.colors.onPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // A weight of 1 takes all the leftover width in the row, which pushes the help and account
        // buttons to the far end while the title stays at the start.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            onClick = {
                val url = "https://help.example:2025/#/UserHelper" + viewModel.helperArg()
                nav.navigate(Screen.Web.open(url, ctx.getString(R.string.user_help)))
            }
        ) {
            Text(text = ctx.getString(R.string.user_help))
        }
        IconButton(
            onClick = { expanded.value = true },
            content = {
                Icon(
                    Icons.Default.AccountCircle,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onPrimary
                )
            }
        )
        // Wrapping the menu in a Box positions it against this spot next to the account icon.
        Box(contentAlignment = Alignment.TopStart) {
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                DropdownMenuItem(onClick = {
                    //open the About screen, then close the drop down menu
                    nav.navigate(Screen.About.path)
                    expanded.value = false
                }) {
                    Text(text = ctx.getString(R.string.about))
                }
            }
        }
    }
}
