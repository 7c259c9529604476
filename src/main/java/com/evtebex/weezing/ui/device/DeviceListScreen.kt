package com.evtebex.weezing.ui.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open

/**
 * Two square tiles side by side. Tapping a tile opens settings for the package id it passes. Its
 * arrow button instead opens a help page inside the app's web screen.
 */
@Composable
private fun permissionManagerView(controller: NavHostController) {
    // Captured once so the click lambdas can read strings and start settings without reading the
    // composition local again.
    val context = LocalContext.current

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight() is available here only because this Column sits directly in a Row. aspectRatio
        // runs after weight, so the height matches the width the weight gives and the tile stays
        // square at any screen width.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(1f)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colors.secondary)
                .clickable {
                    toSettings(context, "com.tencent.mm")
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_wechat),
                    contentDescription = "",
                    modifier = Modifier
                        .height(32.dp)
                        .width(32.dp)
                )
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = context.getString(R.string.wechat_permission_title),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = context.getString(R.string.setting_wechat_permission),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.onSecondary
                    )
                }
            }
            // This spacer fills the height left by the header, pushing the arrow row to the bottom
            // of the tile. It needs the fixed height that aspectRatio gives the Column.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Pushes the arrow button to the trailing edge of the tile.
                Spacer(Modifier.weight(1f))

                // The IconButton handles its own taps, so pressing the arrow navigates here and
                // does not also start the tile's settings click.
                IconButton(onClick = {
                    val title = context.getString(R.string.wechat)
                    controller.navigate(
                        Screen.Web.open(
                            url = "https://kf.qq.com/touch/faq/1208117b2mai141113vQzqUJ.html",
                            title = title
                        )
                    )
                }, modifier = Modifier.padding(horizontal = 8.dp)) {
                    Icon(
                        imageVector = Icons.Outlined.ArrowForwardIos,
                        contentDescription = "Localized description"
                    )
                }
            }
        }
        // The outer padding is split between the tiles: 20dp at the start of the left tile, 20dp
        // at the end of the right tile, and this 16dp gap. The equal weights then share the
        // remaining width evenly.
        Spacer(Modifier.width(16.dp))
        // Same layout as the first tile, with only the package id, icon, strings and help page
        // changed. Layout edits need to be made in both tiles to keep them matching.
        Column(
            modifier = Modifier
                .padding(end = 20.dp)
                .weight(1f)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colors.secondary)
                .clickable {
                    toSettings(context, "com.eg.android.AlipayGphone")
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_alipay),
                    contentDescription = "",
                    modifier = Modifier
                        .height(32.dp)
                        .width(32.dp)
                )
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = context.getString(R.string.alipay_permission_title),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = context.getString(R.string.setting_alipay_permission),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.onSecondary
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(Modifier.weight(1f))
                IconButton(onClick = {
                    val title = context.getString(R.string.alipay)
                    controller.navigate(
                        Screen.Web.open(
                            url = "https://zhinan.sogou.com/guide/detail/?id=316512877662",
                            title = title
                        )
                    )
                }, modifier = Modifier.padding(horizontal = 8.dp)) {
                    Icon(
                        imageVector = Icons.Outlined.ArrowForwardIos,
                        contentDescription = "Localized description"
                    )
                }
            }
        }
    }
}
