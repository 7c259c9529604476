/*
 * Helpers that open the system notification-listener settings and check whether this app is an
 * enabled listener.
 */
package com.evtebex.weezing.extension

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel

fun ViewModel.toNotificationSetting(context: Context) {
    val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
    // NEW_TASK is needed because the given context may not be an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

fun ViewModel.isNotificationServiceEnable(context: Context): Boolean {
    val pkgNames: Set<String> = NotificationManagerCompat.getEnabledListenerPackages(context)
    return pkgNames.contains(context.packageName)
}
