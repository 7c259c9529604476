/*
 * Feeds WeezingService notifications as the system would post them, then checks what reaches the
 * backend and the local record store. post builds a Notification whose title and text extras carry
 * the payment. records reads the store for this test's serial, and announced reads the backend's
 * announcements for it. announced is sorted by numeric amount, since pushes finish on other
 * threads in any order. Each test signs in, points Profile.currentDeviceSN at its own serial, and
 * waits with waitFor because pushing and storing complete asynchronously.
 */
package com.evtebex.weezing

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.SharedDatabase
import com.evtebex.weezing.service.WeezingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentNotificationTest {
    private val backend = TestBackend.backend
    /**
     * A fresh serial per test instance keeps rows and announcements from other tests out of the
     * assertions.
     */
    private val sn = newSerial()
    private val alipay = WeezingService.ALIPAY_PACKAGE_NAME
    private val wechat = WeezingService.WECHAT_PACKAGE_NAME

    /** The service as the system creates it once notification access is granted. */
    private fun service(): WeezingService = Robolectric.buildService(WeezingService::class.java).create().get()

    private fun WeezingService.post(pkg: String, title: String? = null, text: String? = null) {
        val notification = Notification().apply {
            extras.putString("android.title", title)
            extras.putString("android.text", text)
        }
        // Only the package and the notification's extras vary here; the other fields are fixed.
        onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0))
    }

    private fun records() = runBlocking { SharedDatabase.database.recordDao().queryAll(sn) }

    /** What the backend had the speaker announce, largest amount first. */
    private fun announced() = backend.announcements.filter { it.devSn == sn }.map { it.payType to it.amount }
        .sortedByDescending { it.second.toDouble() }

    /**
     * Counts the posted notifications whose text is the login-expired warning.
     */
    private fun warnings() = shadowOf(Weezing.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.filter { it.extras.getString("android.text") == "Your login has expired, please log in again" }

    @Test
    fun alipayAndWechatPaymentsArePushedOnceSignedAndStored() {
        TestBackend.signIn(sn)
        Profile.currentDeviceSN = sn
        service().apply {
            // The Alipay amount is read from the title or from the text, so a title-only post
            // counts as a payment too.
            post(alipay, title = "成功收款12.50元", text = "张三向你付款12.50元")
            post(alipay, title = "成功收款3.20元")
            // WeChat's amount is read from its text.
            post(wechat, text = "微信支付收款7.00元")
        }
        waitFor { records().size == 3 }
        // The backend receives Alipay as "02" and WeChat as "01". Sorting by numeric amount puts
        // "12.50" above "7.00", which plain string order would not.
        assertEquals(listOf("02" to "12.50", "01" to "7.00", "02" to "3.20"), announced())
        assertEquals(listOf(12.5, 7.0, 3.2), records().map { it.amount }.sortedDescending())
        assertEquals(listOf(Record.Type.ALIPAY.value, Record.Type.WECHAT.value, Record.Type.ALIPAY.value),
            records().sortedByDescending { it.amount }.map { it.type })
        // Each record the backend accepted is stored marked as pushed.
        assertTrue(records().all { it.isPushed })
    }

    @Test
    fun switchedOffAppAndMissingDeviceOrTokenNeitherPushNorStore() {
        TestBackend.signIn(sn)
        Profile.currentDeviceSN = sn
        // With Alipay switched off, its payment is dropped, and only the WeChat one is pushed and
        // stored.
        Profile.isEnableAlipay = false
        val service = service()
        service.post(alipay, text = "向你付款1.00元")
        service.post(wechat, text = "微信支付收款2.00元")
        waitFor { records().size == 1 }
        assertEquals(listOf("01" to "2.00"), announced())

        Profile.isEnableAlipay = true
        // With no device and then no token, neither payment is stored or pushed. Since no change
        // is awaited, one idle of the main looper is enough before checking.
        Profile.currentDeviceSN = null
        service.post(alipay, text = "向你付款3.00元")
        Profile.currentDeviceSN = sn
        Profile.token = null
        service.post(alipay, text = "向你付款4.00元")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, records().size)
        assertEquals(listOf("01" to "2.00"), announced())
    }

    @Test
    fun otherAppsAndTextsWithoutAnAmountAreIgnored() {
        TestBackend.signIn(sn)
        Profile.currentDeviceSN = sn
        service().apply {
            post("com.example.chat", text = "向你付款5.00元")
            // Other packages are ignored, as are texts without an amount. A WeChat amount given
            // only in the title is not read.
            post(alipay, title = "收款提醒", text = "向你付款了")
            post(wechat, text = "微信支付收款")
            post(wechat, title = "微信支付收款6.00元")
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), records())
        assertEquals(emptyList<Any>(), announced())
    }

    @Test
    fun withTheBackendDownThePaymentIsStoredAsNotPushed() {
        TestBackend.signIn(sn)
        Profile.currentDeviceSN = sn
        val service = service()
        // finally restarts the backend even if the wait fails, because later tests share it.
        backend.stop()
        try {
            service.post(wechat, text = "微信支付收款8.80元")
            waitFor { records().isNotEmpty() }
        } finally {
            backend.start()
        }
        // The payment is kept locally with isPushed false.
        assertEquals(listOf(8.8 to false), records().map { it.amount to it.isPushed })
    }

    @Test
    fun serviceShowsItsNotificationAndWarnsOfAnUnknownTokenOnCreateAndOnPush() {
        // A token the backend does not know: creating the service posts its foreground
        // notification and one expiry warning.
        Profile.token = "expired"
        Profile.currentDeviceSN = sn
        val service = service()
        assertEquals("Weezing is announcing payments",
            shadowOf(service).lastForegroundNotification.extras.getString("android.text"))
        waitFor { warnings().size == 1 }

        (Weezing.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // The notifications were cleared just before, so the next wait counts only the warning
        // raised by this push.
        service.post(alipay, text = "向你付款9.90元")
        waitFor { warnings().size == 1 && records().size == 1 }
        // The refused push still stores the payment unpushed, and nothing is announced.
        assertEquals(listOf(9.9 to false), records().map { it.amount to it.isPushed })
        assertEquals(emptyList<Any>(), announced())
    }
}
