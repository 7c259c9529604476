/*
 * Watches notifications posted by the Alipay and WeChat apps, pulls a payment amount out of their
 * text, pushes it to the server and stores a local record. Incoming notifications go from
 * onNotificationPosted through findAmount to play, which sends a signed PushRequest and then
 * writes a RecordItem through dao. Profile holds the token, the current device SN and the per-app
 * switches that decide whether anything is sent. A 401 from either the startup device query or a
 * push raises the token-invalid alert built by showNotify.
 */
package com.evtebex.weezing.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import com.evtebex.weezing.MainActivity
import com.evtebex.weezing.Profile
import com.evtebex.weezing.R
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.RecordItem
import com.evtebex.weezing.model.database.SharedDatabase
import com.evtebex.weezing.model.getPayType
import com.evtebex.weezing.network.NetworkAPI
import com.evtebex.weezing.network.device.QueryDeviceListRequest
import com.evtebex.weezing.network.push.PushRequest
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class WeezingService : NotificationListenerService() {

    companion object {
        /**
         * 0b11110010 is 242 and ERROR_NOTIFY_ID is 243, so the service notification and the error
         * notification never replace each other.
         */
        const val NOTIFY_ID = 0b11110010
        const val ERROR_NOTIFY_ID = 0b11110011
        const val CHANNEL_ID = "com.winsdom.WeezingService.notify"
        const val ERROR_CHANNEL_ID = "com.winsdom.WeezingService.notify.error"
        const val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"
        const val WECHAT_PACKAGE_NAME = "com.tencent.mm"
        /**
         * The amount pattern allows optional minus signs and an optional literal dollar sign
         * before digits, one character, and more digits.
         */
        const val REG_EXP = "((-)?(\\\$)?(-)?\\d+.\\d+)"
    }

    /**
     * Coroutines launched here run on the main thread, so the database write in play starts there.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    val dao = SharedDatabase.database.recordDao()

    private val backThread = HandlerThread("backThread")

    /**
     * Reading handler for the first time starts backThread before the Handler binds to its looper.
     */
    @get:RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    private val handler: Handler by lazy {
        backThread.start()
        Handler(backThread.looper)
    }

    override fun onCreate() {
        super.onCreate()
        // The foreground notification is built only from API 26 on, because buildServiceNotify
        // creates a NotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFY_ID, buildServiceNotify())
        }
        if (Profile.token == null) {
            return
        }

        // With a saved token, a device list query checks it at startup. A null error gives null,
        // which is not 401, so only a real 401 raises the alert.
        NetworkAPI.request(QueryDeviceListRequest()) { response, error ->
            val invalid = error?.networkResponse?.statusCode == 401
            if (invalid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotify()
            }
        }
    }

    private fun buildServiceNotify(): Notification {
        val name = getString(R.string.service_notify_channel)
        val notificationChannel = NotificationChannel(
            CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_weezing)
            .setContentText(getString(R.string.service_tip))
            .setAutoCancel(true)
            .build()
    }


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)

        sbn ?: return
        if (sbn.packageName == ALIPAY_PACKAGE_NAME) {
            val title = sbn.notification.extras["android.title"] as? String
            val text = sbn.notification.extras["android.text"] as? String

            if (text != null) {
                // Matching takes two passes. For text ending "向你付款12.50元", the first pass returns
                // that whole phrase and the second returns "12.50" from it. The phrase holds no
                // digits, so the second pass always finds the number and first() has an element.
                val yuanList = findAmount("向你付款${REG_EXP}元", text)
                val amount = yuanList.firstOrNull()
                if (amount != null) {
                    val payAmount = findAmount(REG_EXP, amount)
                    play(Record.Type.ALIPAY, payAmount.first())
                    // Returning here stops the title from being checked as well, so one
                    // notification pushes at most one payment.
                    return
                }
            }
            // When the text gives no amount, the title is searched for a different fixed phrase
            // instead.
            if (title != null) {
                val payAmount = findAmount("成功收款${REG_EXP}元", title)
                val yuan = payAmount.firstOrNull()
                if (yuan != null) {
                    val amountStr = findAmount(REG_EXP, yuan)
                    play(Record.Type.ALIPAY, amountStr.first())
                }
            }
        } else if (sbn.packageName == WECHAT_PACKAGE_NAME) {
            //text即提示受到多少钱
            val text = sbn.notification.extras["android.text"] as? String
            if (text == null) {
                return
            }
            val yuanList = findAmount("微信支付收款${REG_EXP}元", text)
            val amount = yuanList.firstOrNull()

            if (amount != null) {
                val payAmount = findAmount(REG_EXP, amount)
                play(Record.Type.WECHAT, payAmount.first())
            }

        }
    }

    private fun play(type: Record.Type, amount: String) {
        // Nothing is sent or stored without a current device SN and a token. The amount is also
        // dropped when the switch for its app is off.
        val deviceSN = Profile.currentDeviceSN ?: return
        val token = Profile.token ?: return

        if (!(Profile.isEnableAlipay && type == Record.Type.ALIPAY
                    || Profile.isEnableWechat && type == Record.Type.WECHAT)
        ) {
            return
        }

        val request = PushRequest(type.getPayType(), amount, token)
        // The request is signed before it is handed to selfRequest.
        request.signature()
        NetworkAPI.selfRequest(request) { _, error ->
            val invalid = error?.networkResponse?.statusCode == 401
            if (invalid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotify()
            }
            // A record is stored whether or not the push failed; isPushed is false for the failed
            // ones.
            scope.launch {
                // The matched string is parsed here, so "12.50" is stored as 12.5 with the current
                // time and device SN.
                val record = RecordItem(
                    type = type.value,
                    amount = amount.toDouble(),
                    date = Date(),
                    sn = deviceSN,
                    isPushed = error == null
                )

                dao.add(arrayOf(record))
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun showNotify() {
        // Creating the channel on every call is allowed, because an existing channel with the same
        // id is reused.
        val name = getString(R.string.service_notify_channel_error)
        val notificationChannel = NotificationChannel(
            ERROR_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        val resultIntent = Intent(this, MainActivity::class.java)
        resultIntent.flags = 0b0
        // Tapping the alert opens MainActivity with its parent stack, through an immutable
        // PendingIntent.
        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(resultIntent)
            getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = Notification.Builder(this, ERROR_CHANNEL_ID)
            .setContentIntent(resultPendingIntent)
            .setSmallIcon(R.drawable.ic_stat_weezing)
            .setContentText(getString(R.string.token_invalid))
            .setAutoCancel(true)
            .build()
        // Reusing ERROR_NOTIFY_ID replaces any earlier token alert instead of stacking a new one.
        notificationManager.notify(ERROR_NOTIFY_ID, notification)
    }

    /**
     * Returns every non-overlapping match of regExp in from, in order, as full matched text. The
     * list is empty when nothing matches, which is why callers use firstOrNull.
     */
    private fun findAmount(regExp: String, from: String): ArrayList<String> {
        val matcher = Pattern.compile(regExp).matcher(from)
        val result = ArrayList<String>()
        while (matcher.find()) {
            result.add(matcher.group())
        }
        return result
    }
}
