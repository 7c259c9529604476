package com.evtebex.weezing

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.RecordItem
import com.evtebex.weezing.model.database.SharedDatabase
import com.evtebex.weezing.service.WeezingService
import java.net.InetSocketAddress
import java.net.URI
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import stubs.Backend

/** The backend replacement, started once for the whole test run on the address weezing.server names. */
object TestBackend {
    val backend: Backend by lazy { Backend.start() }
    private var users = 0

    /** A phone number no test has used yet. */
    fun newPhone(): String = "1380000%04d".format(++users)

    /**
     * Signs a new user in at the backend, saves the login as the app does after its login, with the
     * guide seen, and binds the speaker sn to them when given. Returns the token.
     */
    fun signIn(sn: String? = null): String = synchronized(backend) {
        val phone = newPhone()
        backend.sendSms(mapOf("userPhone" to phone))
        val data = backend.login(mapOf("userPhone" to phone, "smsCode" to backend.lastCode(phone)))
        val userId = (data["userinfo"] as Map<*, *>)["userId"] as String
        if (sn != null) backend.bind(userId, mapOf("devSn" to sn))
        Profile.isGuide = true
        Profile.userId = userId
        (data["accessToken"] as String).also { Profile.token = it }
    }

    /**
     * Runs block while something in front of the backend answers every call with body, of the
     * content type given, then brings the backend back.
     */
    fun answering(body: String, contentType: String, block: () -> Unit) {
        backend.stop()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(System.getProperty("weezing.server")).port), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", contentType)
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        server.start()
        try {
            block()
        } finally {
            server.stop(0)
            backend.start()
        }
    }
}

/** Whether the screen shows text (or, with substring, a text holding it). */
fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

/** The user presses Back. */
fun ActivityScenario<MainActivity>.pressBack() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

/** What get reads off the activity, on its thread. */
fun <T> ActivityScenario<MainActivity>.read(get: (MainActivity) -> T): T {
    var value: T? = null
    onActivity { value = get(it) }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/** The first view of type T in the hierarchy under this view. */
inline fun <reified T : View> View.find(): T? = findView(this, T::class.java)

fun <T : View> findView(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
    else -> null
}

/**
 * Waits, at most 5 s, until condition holds: the backend answers on Volley's threads, and its answer
 * is handled once the main looper runs, so the looper and then Compose are idled in between.
 */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = idleUntil(this, condition)

/** The same without a screen (the service's tests). */
fun waitFor(condition: () -> Boolean) = idleUntil(null, condition)

private fun idleUntil(compose: ComposeTestRule?, condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        compose?.waitForIdle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("still waiting after 5 s")
}

/** Grants or takes back the notification access of WeezingService (the setting outlives a test). */
fun grantNotificationAccess(granted: Boolean) {
    val app = Weezing.instance
    Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        if (granted) ComponentName(app, WeezingService::class.java).flattenToString() else "")
}

/** A speaker serial no test has used yet. */
fun newSerial(): String = "WNS" + UUID.randomUUID().toString().take(8)

/** A payment of amount yuan for speaker sn, minutesAgo minutes ago. */
fun record(sn: String, amount: Double, minutesAgo: Int = 0, type: Record.Type = Record.Type.ALIPAY, isPushed: Boolean = true) =
    RecordItem(type = type.value, amount = amount, date = Date(System.currentTimeMillis() - minutesAgo * 60_000L), sn = sn, isPushed = isPushed)

/** Stores the records in the app's local store. */
fun store(vararg records: RecordItem) = runBlocking { SharedDatabase.database.recordDao().add(arrayOf(*records)) }
