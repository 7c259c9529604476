/*
 * Compose building blocks for the device list screen. They cover two permission-help cards, the
 * bound device's card, a notification-access banner, the error and empty states and the unbind
 * confirmation dialog. Each piece reads its text from string resources through LocalContext. State
 * comes from DeviceListViewModel LiveData turned into Compose state with observeAsState, and user
 * actions go back to the view model or to the NavHostController. The unbind flow spans two
 * composables: the device card's menu item gets its click action from ShowUnbindAlert, while alert
 * shows the dialog only while showUnbindAlert is true.
 */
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Switch
import androidx.compose.material.TextButton
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import com.evtebex.weezing.extension.toNotificationSetting
import com.evtebex.weezing.model.Device
import com.evtebex.weezing.ui.compose.GradientButton
import com.evtebex.weezing.ui.theme.AlertBackground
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
 * Two equally weighted square cards side by side. Tapping a card's body calls toSettings with a
 * package name. The arrow button is a separate tap target that opens Screen.Web with a help page
 * and a localized title. For example, on a 360dp row each card gets (360 - 16) / 2 = 172dp; its
 * 20dp outer padding leaves a 152dp coloured square.
 */
@Composable
internal fun permissionManagerView(controller: NavHostController) {
    // Read once and captured by both the getString calls and the click lambdas.
    val context = LocalContext.current

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before clip, background and clickable, so the margin stays uncoloured and
        // untappable. The colour and the press ripple both follow the 20dp rounded corners.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(1f)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colors.secondary)
                .clickable {
                    // The whole card body is the target. The arrow IconButton below consumes its
                    // own taps, so they do not reach this handler.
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
            // Takes all leftover height in the square, pushing the arrow row to the bottom edge.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Pushes the IconButton to the trailing edge of the card.
                Spacer(Modifier.weight(1f))

                // The title is read at click time, and the route is whatever Screen.Web.open
                // builds from this url and title.
                IconButton(onClick = {
                    val title = context.getString(R.string.wechat)
                    controller.navigate(
                        Screen.Web.open(
                            url = "https://kf.qq.com/touch/faq/1208117b2mai141113vQzqUJ.html",
                            title = title
                        )
                    )
                }, modifier = Modifier.padding(horizontal = 8.dp)) {
                    // The arrow is only decoration for the button; the click is handled by
                    // IconButton.
                    Icon(
                        imageVector = Icons.Outlined.ArrowForwardIos,
                        contentDescription = "Localized description"
                    )
                }
            }
        }
        // This 16dp gap is subtracted before the two weighted cards split the remaining width.
        Spacer(Modifier.width(16.dp))
        // Mirrors the first card, but with end padding instead of start, so the outer margins on
        // both sides of the row match.
        Column(
            modifier = Modifier
                .padding(end = 20.dp)
                .weight(1f)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colors.secondary)
                .clickable {
                    // The same toSettings call as the first card, with this card's package name.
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
                // Like the first card's arrow, this opens Screen.Web with this card's own help
                // page and title.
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

/**
 * The bound device's card: model and serial, a menu whose item asks to unbind, the Alipay and
 * WeChat announcement switches and the test announcement.
 */
@Composable
internal fun deviceView(device: Device, viewModel: DeviceListViewModel, nav: NavHostController) {
    val context = LocalContext.current
    // Menu open state lives only in this composition, not in the view model, so it resets whenever
    // the card leaves the screen.
    val expanded = remember { mutableStateOf(false) }
    // The initial value true means both switches render as on until the LiveData delivers its
    // first value.
    val enableAlipay by viewModel.enableAlipayNotification.observeAsState(true)
    val enableWechat by viewModel.enableWechatNotification.observeAsState(true)
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colors.secondary)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // Model above serial; the weighted column keeps long text from pushing the menu
                // button off the row.
                Text(text = device.model, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(text = device.sn, fontSize = 12.sp, color = MaterialTheme.colors.onSecondary)
            }
            Box {
                IconButton(onClick = { expanded.value = true }) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = "menu")
                }
                // Any tap outside the menu, or back, sets expanded to false and closes it.
                DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                    // The click action is the value returned by ShowUnbindAlert for this view
                    // model and expanded state. The label is built by UnbindMenuLabel and invoked
                    // with the menu item's row scope as receiver.
                    DropdownMenuItem(onClick = ShowUnbindAlert(viewModel, expanded)) {
                        UnbindMenuLabel(context)(this)
                    }
                }
            }
        }
        // A bound method reference, so the row's new checked value goes straight to the view
        // model. The switch then shows whatever the LiveData reports afterwards.
        switchRow(context.getString(R.string.alipay), enableAlipay, viewModel::enableAlipayNotification)
        switchRow(context.getString(R.string.wechat), enableWechat, viewModel::enableWechatNotification)
        // The NavHostController is handed to the view model, which decides what playTest does with
        // it.
        TextButton(onClick = { viewModel.playTest(nav) }) {
            Text(text = context.getString(R.string.play_test), color = MaterialTheme.colors.primary)
        }
    }
}

@Composable
private fun switchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is one toggleable target with the Switch role, so a tap anywhere calls
    // onChange with the opposite of checked. Accessibility services announce the row as a switch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f))
        // With onCheckedChange null the Switch takes no input of its own and only displays state.
        // This avoids a second handler competing with the row's toggleable.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * Shown while the app lacks notification access; a tap opens the system's access settings.
 */
@Composable
internal fun notificationView(viewModel: DeviceListViewModel) {
    val context = LocalContext.current
    // Clickable sits between clip and the inner 12dp padding. The tap area and colour therefore
    // cover the padded text, with rounded 10dp corners.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.AlertBackground)
            .clickable { viewModel.toNotificationSetting(context) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets a long message wrap, while the bold go-settings text keeps its natural
        // width at the end.
        Text(
            text = context.getString(R.string.grant_access_notification_permission),
            color = Color.Black,
            modifier = Modifier.weight(1f)
        )
        Text(text = context.getString(R.string.go_settings), color = Color.Black, fontWeight = FontWeight.Bold)
    }
}

/**
 * The load failed: the image and tips of the failure and a retry.
 */
@Composable
internal fun errorView(tips: String, image: Int, retry: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image parameter is a drawable resource id, given directly to painterResource and
        // capped at 200dp tall.
        Image(painter = painterResource(id = image), contentDescription = "error", modifier = Modifier.height(200.dp))
        Spacer(Modifier.height(16.dp))
        Text(text = tips)
        // Each tap calls the caller's retry lambda; this view keeps no state of its own.
        TextButton(onClick = retry) {
            Text(text = context.getString(R.string.retry), color = MaterialTheme.colors.primary)
        }
    }
}

/**
 * No device is bound: the way to scan one.
 */
@Composable
internal fun emptyView(nav: NavHostController) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centred with the scan button in the middle of the full screen, inside a 20dp margin.
        Text(text = context.getString(R.string.no_device), fontSize = 20.sp)
        Spacer(Modifier.height(32.dp))
        // Navigates by the Scan screen's path string. Clip comes after the size, so the gradient
        // is rounded to the 40dp-tall, full-width shape.
        GradientButton(
            onClick = { nav.navigate(Screen.Scan.path) },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(10.dp)),
            text = context.getString(R.string.scan)
        )
    }
}

/**
 * Asks to confirm the unbinding while the view model shows the unbind alert.
 */
@Composable
internal fun alert(viewModel: DeviceListViewModel, nav: NavHostController) {
    val context = LocalContext.current
    // Starts at false, so no dialog appears before the LiveData emits. When it turns false again
    // the dialog leaves composition.
    val show by viewModel.showUnbindAlert.observeAsState(false)
    if (show) {
        // Dismissing outside the dialog and pressing cancel both use a CloseAlertAction for the
        // same view model. Only confirm gets the NavHostController, through UnbindConfirmAction.
        AlertDialog(
            onDismissRequest = CloseAlertAction(viewModel),
            text = { Text(text = context.getString(R.string.unbind_confirm)) },
            confirmButton = {
                TextButton(onClick = UnbindConfirmAction(viewModel, nav)) {
                    // Like the menu label, the button text comes from a factory invoked with the
                    // button's row scope as receiver.
                    UnbindLabel(context)(this)
                }
            },
            dismissButton = {
                TextButton(onClick = CloseAlertAction(viewModel)) {
                    CancelLabel(context)(this)
                }
            },
            backgroundColor = MaterialTheme.colors.secondary
        )
    }
}
