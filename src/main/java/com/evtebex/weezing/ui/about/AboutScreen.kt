/*
 * Builds the About page as a Compose screen: a top bar, a fixed-height header with the launcher
 * icon, app name and installed version, three tappable rows, a logout button and a credits row
 * held at the bottom. Navigation and logout behaviour come from the values returned by calls that
 * take the view model, controller or context, and each value is used as a click handler. The icon
 * bitmap and package info are built again on every recomposition, since nothing is wrapped in
 * remember.
 */
package com.evtebex.weezing.ui.about

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.compose.GradientButton

@Composable
fun AboutScreen(viewModel: AboutViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // Flag 0 asks for basic package info only; just its versionName is read for the header.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    Scaffold(topBar = {
        TopAppBar(
            modifier = Modifier.fillMaxWidth(), backgroundColor = MaterialTheme.colors.background,
            content = { AboutTopBar(context, navHostController)(this) }
        )
    }, content = {
        Column(
            modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header has a fixed height of 256dp, and its children are centred vertically
            // inside it, so the icon and text float in the middle of that band.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(256.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Render the launcher icon into a bitmap so it can be shown as an image
                ResourcesCompat.getDrawable(
                    LocalContext.current.resources,
                    R.mipmap.ic_launcher,
                    LocalContext.current.theme
                )?.let {
                    // The bitmap matches the drawable's intrinsic pixel size, and Image then
                    // scales it to 128dp square, so a 192x192 icon is drawn at 128dp whatever the
                    // screen density.
                    val bitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // A drawable paints only inside its bounds, which start empty, so without this
                    // call nothing would reach the canvas.
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        modifier = Modifier
                            .width(128.dp)
                            .height(128.dp),
                        contentDescription = "logo"
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = context.getString(R.string.app_name),
                    fontSize = 24.sp,
                    color = MaterialTheme.colors.onPrimary
                )
                Text(
                    text = "V ${packageInfo.versionName}",
                    fontSize = 10.sp,
                    color = MaterialTheme.colors.onSecondary
                )
            }
            // Each cell's click handler is the value returned by the call, and that call runs
            // during composition, not when the row is tapped.
            cell(
                title = context.getString(R.string.user_protocol),
                onClicked = OpenUserProtocol(navHostController, context)
            )
            cell(
                title = context.getString(R.string.privacy_protocol),
                onClicked = OpenPrivacyProtocol(navHostController, context)
            )
            cell(
                title = context.getString(R.string.user_help),
                onClicked = OpenUserHelp(navHostController, context)
            )
            Spacer(modifier = Modifier.height(48.dp))
            GradientButton(
                onClick = LogoutAction(viewModel, navHostController),
                modifier = Modifier
                    .width(300.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(10.dp)),
                text = context.getString(R.string.logout)
            )

            // A weighted spacer in the outer Column takes all leftover height, which pushes the
            // credits row to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Most Icon made by", fontSize = 12.sp)
                // As with the cells, the handler is built from the view model and context when the
                // screen composes.
                TextButton(
                    onClick = OpenFreepik(viewModel, context)
                ) {
                    Text(text = "Alex Moreno", fontSize = 12.sp)
                }
                Text(text = "from", fontSize = 12.sp)
                TextButton(
                    onClick = OpenFlaticon(viewModel, context)
                ) {
                    Text(text = "https://www.flaticon.com/", fontSize = 12.sp)
                }
            }
        }
    })
}

/**
 * Draws one settings-style row: the title at the start and a chevron at the far end. A tap
 * anywhere inside the padded area calls onClicked.
 */
@Composable
private fun cell(title: String, onClicked: () -> Unit) {
    // The padding comes before height and clickable, so the 44dp height and the touch target cover
    // only the inner area, not the 8dp and 16dp margins.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp)
            .height(44.dp)
            .clickable { onClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title)
        // The weighted spacer takes the width the title leaves free, so the chevron lines up at
        // the row's end whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))
        Icon(imageVector = Icons.Rounded.ChevronRight, contentDescription = "ChevronRight")
    }
}
