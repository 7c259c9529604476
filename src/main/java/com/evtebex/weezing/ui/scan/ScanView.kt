/*
 * Shows the scanning screen behind a camera permission check. ScanScreen reads the camera
 * permission state. When the permission is granted, it shows CameraPreviewView, whose callback
 * receives a scanned value and navigates to the Pair screen with it. When the permission is
 * missing, PermissionRequired picks one of two tipView variants. Each variant explains the missing
 * permission and offers a button that either asks for the permission again or opens the system
 * settings page for this app.
 */
package com.evtebex.weezing.ui.scan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import com.evtebex.weezing.R
import com.evtebex.weezing.barcode.CameraPreviewView
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open
import com.evtebex.weezing.ui.theme.gradientEnd
import com.evtebex.weezing.ui.theme.gradientStart

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScanScreen(nav: NavHostController) {
    // rememberPermissionState keeps the state across recompositions, so once the user grants
    // access the screen recomposes and switches to the preview branch.
    val permissionState =
        rememberPermissionState(permission = Manifest.permission.CAMERA)
    if (permissionState.hasPermission) {
        CameraPreviewView {
            // Both preview branches open the Pair screen with the scanned value; this branch
            // passes BackToDeviceList as the navigation options, while the branch
            // behind the permission prompt pops back to the device list.
            nav.navigate(Screen.Pair.open(it), BackToDeviceList)
        }
    } else {
        // This branch is only reached without the permission. The library chooses which content to
        // show from the permission state: tipView gets false for the not-granted case and true for
        // the not-available case, and that flag changes what the button does.
        PermissionRequired(
            permissionState = permissionState,
            permissionNotGrantedContent = {
                tipView(permissionState, false)
            },
            permissionNotAvailableContent = {
                tipView(permissionState, true)
            },
        ) {
            CameraPreviewView { address ->
                nav.navigate(Screen.Pair.open(address)) {
                    // popUpTo removes the destinations above the device list from the back stack,
                    // so going back from Pair lands on the device list and not on this scanner.
                    popUpTo(Screen.DeviceList.path)
                }
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun tipView(permissionState: PermissionState, noCamera: Boolean) {
    // The context serves both the string lookups and the start of the settings activity.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_camera),
            contentDescription = "ic_empty",
            modifier = Modifier.height(250.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = context.getString(R.string.no_camera_permission),
            fontSize = 24.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = context.getString(R.string.no_camera_permission_tips),
            modifier = Modifier.padding(16.dp),
            fontSize = 14.sp,
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
        )
        // The Box draws the gradient behind the button. clip comes before background so that the
        // gradient takes the rounded shape; in the other order the corners would stay square.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color.gradientStart,
                            Color.gradientEnd
                        )
                    )
                )
        ) {
            // fillMaxSize on this button makes the whole gradient area clickable, not just the
            // text.
            TextButton(
                onClick = {
                    if (!noCamera) {
                        // The dialog's result updates permissionState, which recomposes
                        // ScanScreen.
                        permissionState.launchPermissionRequest()
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package scheme with this app's package name makes the settings
                        // screen open on this app's own details page.
                        val uri: Uri =
                            Uri.parse("package:" + context.getPackageName())
                        intent.setData(uri)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }, modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = context.getString(R.string.grant),
                    color = Color.White,
                )
            }
        }
    }
}
