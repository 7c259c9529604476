/*
 * Builds the device list screen and a helper that opens the system app-details settings page.
 * DeviceListScreen registers the view model as a lifecycle observer, asks it to load data, and
 * re-renders from its LiveData streams: devices, records, error text, loading text and the
 * notification-permission flag. An error replaces the device content. Otherwise the devices, the
 * permission entry, records and a link to all records are shown, or an empty view. A dimmed
 * loading overlay is drawn over everything whenever loading text is present.
 */
package com.evtebex.weezing.ui.device

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.BuildConfig
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.reocrds.RecordCell

@Composable
fun DeviceListScreen(
	nav: NavHostController,
	viewModel: DeviceListViewModel
) {
	val context = LocalContext.current
	val lifecycleOwner = LocalLifecycleOwner.current

	// Keyed on viewModel, so this runs once per view model instance. Registration comes before
	// loadData, so the view model is already observing the lifecycle when loading starts. A new
	// instance restarts the effect with the same nav.
	LaunchedEffect(viewModel) {
		lifecycleOwner.lifecycle.addObserver(viewModel)
		viewModel.loadData(nav)
	}

	// Keyed on Unit, so disposal happens only when the screen leaves composition. This undoes the
	// observer registration above, so the lifecycle stops holding the view model after the screen
	// is gone.
	DisposableEffect(Unit) {
		onDispose {
			lifecycleOwner.lifecycle.removeObserver(viewModel)
		}
	}

	// observeAsState starts at null until the LiveData emits. Every check below therefore treats
	// null as absent or not granted.
	val device = viewModel.device.observeAsState()
	val isGranted = viewModel.isGrantedNotificationPermission.observeAsState()
	val recordList = viewModel.record.observeAsState()
	val errorTips = viewModel.errorTips.observeAsState()
	val isLoading = viewModel.isLoading.observeAsState()

	// Controls the account menu; set true by the icon button, false on dismiss or an item click.
	val isShowMenu = remember { mutableStateOf(false) }

	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.Center
	) {
		Scaffold(
			topBar = {
				TopAppBar(
					modifier = Modifier.fillMaxWidth(),
					backgroundColor = MaterialTheme.colors.background,
					contentPadding = PaddingValues(horizontal = 20.dp),
					content = { TopBarActions(context, isShowMenu, nav, viewModel) },
				)
			},
		) { innerPadding ->
			Column(
				modifier = Modifier.fillMaxSize(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// Comparing with true means the notice shows both when permission is false and
				// before the first emission (null).
				if (isGranted.value != true) {
					notificationView(viewModel)
				}

				when {
					// An error takes precedence over all device content. Its retry callback calls
					// loadData again with the same nav.
					errorTips.value != null -> errorView(errorTips.value!!, viewModel.errorImage) {
						viewModel.loadData(nav)
					}
					else -> {
						// A null list and an empty list both fall through to emptyView.
						if (device.value.isNullOrEmpty().not()) {
							Column(
								modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
								verticalArrangement = Arrangement.Top,
								horizontalAlignment = Alignment.CenterHorizontally
							) {
								Log.e("TAG", device.value?.size.toString())
								device.value?.forEach {
									deviceView(it, viewModel, nav)
								}
								Spacer(Modifier.height(16.dp))
								permissionManagerView(nav)
								// The record section appears only with at least one record. It
								// shows a heading, then each record followed by a divider, then a
								// button leading to the full list.
								if (recordList.value.isNullOrEmpty().not()) {
									Text(
										text = context.getString(R.string.record),
										modifier = Modifier.fillMaxWidth().padding(20.dp, 16.dp),
										fontSize = 24.sp,
										fontWeight = FontWeight.Bold
									)
									recordList.value?.forEach {
										RecordCell(it)
										Divider(modifier = Modifier.fillMaxWidth())
									}
									TextButton(
										modifier = Modifier.padding(vertical = 16.dp),
										onClick = OpenRecords(nav)) {
										Row(verticalAlignment = Alignment.CenterVertically) {
											Icon(imageVector = Icons.Filled.History, contentDescription = "", tint = Color.Unspecified)
											Spacer(modifier = Modifier.width(8.dp))
											Text(context.getString(R.string.transfer_record))
										}
									}
								}
							}
						} else {
							emptyView(nav)
						}
					}
				}
				// Composed after the when block, so alert appears in the error, device and empty
				// cases alike.
				alert(viewModel, nav)
			}
		}
		// isLoading carries the label text rather than a flag: any non-null string shows the
		// overlay. It is declared after the Scaffold inside the Box, so it is drawn on top.
		if (isLoading.value != null) {
			// Dimmed overlay that swallows touches while loading
			Box(
				modifier = Modifier
					.fillMaxSize()
					.background(Color(0xC0000000))
					.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null
					) {},
				contentAlignment = Alignment.Center
			) {
				Column(
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally,
					modifier = Modifier
						.width(150.dp)
						.height(150.dp)
						.clip(RoundedCornerShape(16.dp))
						.background(Color(0xFF000000))
				) {
					CircularProgressIndicator(
						modifier = Modifier
							.width(48.dp)
							.height(48.dp)
					)
					// Guarded by the non-null check at the overlay condition, so the same state
					// value is read as a String here.
					Text(
						text = isLoading.value!!,
						modifier = Modifier
							.fillMaxWidth()
							.padding(top = 8.dp),
						textAlign = TextAlign.Center
					)
				}
			}
		}
	}
}

/**
 * Uri.fromParts with the "package" scheme yields data of the form package:<pkg>, which the
 * details-settings action uses to pick the app. FLAG_ACTIVITY_NEW_TASK lets startActivity work
 * when ctx is not an Activity, such as an application context.
 */
fun toSettings(ctx: Context, pkg: String) {
	val i = Intent()
	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
	i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
	i.data = Uri.fromParts("package", pkg, null)
	ctx.startActivity(i)
}
