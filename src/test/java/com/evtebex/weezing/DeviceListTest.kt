/*
 * Robolectric UI tests for the device list, run against TestBackend's stub server. Each test signs
 * in, optionally with this test's serial bound, seeds records with store, launches MainActivity
 * and waits until a given text shows. The tests cover record order and refresh on resume, the
 * empty and error views, an unknown token, notification access, the two persisted switches, the
 * test announcement, unbinding, and the pages the tiles and the top bar open. Outages are
 * simulated by stopping the stub, and each test that stops it restarts it in a finally block so
 * later tests still reach it.
 */
package com.evtebex.weezing

import android.provider.Settings
import android.webkit.WebView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import stubs.Backend

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The shared stub server; tests stop and start it to simulate outages and inspect what it
     * received.
     */
    private val backend = TestBackend.backend
    /**
     * This test's own device serial, also the text launch waits for by default.
     */
    private val sn = newSerial()

    /**
     * Only the most recent toast's text is returned, so checks must follow the toast they expect.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Launches the app as the launcher does and waits for the device list to load. */
    private fun launch(loaded: String = sn): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { compose.waitFor { compose.shows(loaded) } }

    /**
     * Dropping to STARTED and back to RESUMED drives onPause then onResume, the path the tests
     * below use to trigger a refresh.
     */
    private fun ActivityScenario<MainActivity>.resume() {
        moveToState(Lifecycle.State.STARTED)
        moveToState(Lifecycle.State.RESUMED)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one launch.
     */
    private fun ActivityScenario<MainActivity>.started() = read { shadowOf(it).nextStartedActivity }

    private fun ActivityScenario<MainActivity>.webUrl() = read { shadowOf(it.window.decorView.find<WebView>()).lastLoadedUrl }

    /**
     * The vertical position in the root, used to compare the on-screen order of rows.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun boundDeviceShowsWithItsFiveNewestRecordsNewestFirst() {
        TestBackend.signIn(sn)
        // Record n of 1..6 is worth n.0 and made 10 - n minutes ago, so 6.0 is newest (4 minutes)
        // and 1.0 oldest (9 minutes); one more record belongs to another serial.
        store(*(1..6).map { record(sn, it.toDouble(), minutesAgo = 10 - it) }.toTypedArray(), record(newSerial(), 99.0))
        launch().use {
            compose.onNodeWithText("WNS-30").assertExists()
            compose.waitFor { compose.shows("+6.0 yuan") }
            // Only the five newest show, so 1.0 drops off, and the other device's 99.0 must not
            // appear at all.
            compose.onNodeWithText("+1.0 yuan").assertDoesNotExist()
            compose.onNodeWithText("+99.0 yuan").assertDoesNotExist()
            // The tops run from 6.0 down to 2.0; if they are already sorted, newer rows sit higher
            // on screen.
            val tops = (6 downTo 2).map { top("+$it.0 yuan") }
            assertEquals(tops.sorted(), tops)
        }
    }

    @Test
    fun recordsComeBackOnResume() {
        TestBackend.signIn(sn)
        launch().use {
            // Stored after the list has loaded, so only a reload on resume can show it.
            store(record(sn, 7.5))
            it.resume()
            compose.waitFor { compose.shows("+7.5 yuan") }
        }
    }

    @Test
    fun withoutDeviceTheEmptyViewOpensScan() {
        TestBackend.signIn()
        launch("No speaker is bound yet").use {
            compose.onNodeWithText("Scan a speaker").performClick()
            // The scan screen is recognised by its camera access prompt.
            compose.onNodeWithText("Camera access needed").assertExists()
        }
    }

    @Test
    fun backendDownShowsTheErrorViewAndRetryLoadsOnceItAnswers() {
        TestBackend.signIn(sn)
        // Stopped before launch, so the first load fails and launch waits for the error view.
        backend.stop()
        try {
            launch("Network error, please try again").use {
                backend.start()
                compose.onNodeWithText("Retry").performClick()
                compose.waitFor { compose.shows(sn) }
                compose.onNodeWithText("Network error, please try again").assertDoesNotExist()
            }
        } finally {
            // Wrapped in runCatching because start has normally already run inside the try.
            runCatching { backend.start() }
        }
    }

    @Test
    fun listAnsweredWithAPageThatIsNoJsonShowsTheEmptyView() {
        TestBackend.signIn(sn)
        // For the block, the stub answers with an HTML body; a list reply that is not JSON must
        // give the empty view, not the error view.
        TestBackend.answering("<html>Bad gateway</html>", "text/html") {
            launch("No speaker is bound yet").close()
        }
    }

    @Test
    fun tokenTheBackendDoesNotKnowGoesToLoginWithTheListGone() {
        // A token the stub never issued; launch waits for the login screen instead of the list.
        Profile.token = "not-issued"
        launch("Send code").use { scenario ->
            scenario.pressBack()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun notificationPromptShowsWithoutAccessAndOpensItsSettings() {
        // Access is denied before launch, so the prompt shows from the first frame.
        grantNotificationAccess(false)
        TestBackend.signIn()
        launch("No speaker is bound yet").use {
            compose.onNodeWithText("Allow notification access").performClick()
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, it.started().action)
            // Access is granted while the settings screen is notionally open; the resume that
            // follows must hide the prompt.
            grantNotificationAccess(true)
            it.resume()
            compose.onNodeWithText("Allow notification access").assertDoesNotExist()
        }
    }

    @Test
    fun switchesAreKeptAcrossReloads() {
        TestBackend.signIn(sn)
        // The lookups are lambdas so each use searches afresh, and they match the toggleable node
        // with that label rather than plain text.
        val alipay = { compose.onNode(hasText("Alipay") and isToggleable()) }
        val wechat = { compose.onNode(hasText("WeChat") and isToggleable()) }
        launch().use {
            // The first switch starts on and is turned off; the second is flipped twice and ends
            // on.
            alipay().assertIsOn().performClick().assertIsOff()
            wechat().performClick().assertIsOff().performClick().assertIsOn()
        }
        // After the activity closes, Profile must hold the final switch values.
        assertFalse(Profile.isEnableAlipay)
        assertTrue(Profile.isEnableWechat)
        // A second launch must read the persisted values back into the switches.
        launch().use {
            alipay().assertIsOff()
            wechat().assertIsOn()
        }
    }

    @Test
    fun testAnnouncementIsPushedOrItsErrorShown() {
        TestBackend.signIn(sn)
        launch().use {
            compose.onNodeWithText("Test announcement").performClick()
            compose.waitFor { toast() == "Test announcement sent" }
            // The stub records each announcement; the last one must carry this serial with the
            // fixed arguments "03" and "1".
            assertEquals(Backend.Announcement(sn, "03", "1"), backend.announcements.last())
            backend.stop()
            try {
                compose.onNodeWithText("Test announcement").performClick()
                // The second toast is the failure, and its text carries the connection error.
                compose.waitFor { ShadowToast.shownToastCount() == 2 }
                assertTrue(toast()!!.contains("Connection refused"))
            } finally {
                backend.start()
            }
        }
    }

    private fun unbind(confirm: String) {
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Unbind").performClick()
        compose.onNodeWithText("Unbind this speaker?").assertExists()
        // Clicking the menu item collapses the dropdown, so only the alert's button carries the
        // confirm text when it is clicked.
        compose.onNodeWithText(confirm).performClick()
    }

    @Test
    fun unbindAsksFirstThenEmptiesTheList() {
        TestBackend.signIn(sn)
        launch().use {
            // Cancel must close the alert and leave the device listed.
            unbind("Cancel")
            compose.onNodeWithText("Unbind this speaker?").assertDoesNotExist()
            compose.onNodeWithText(sn).assertExists()
            unbind("Unbind")
            compose.waitFor { compose.shows("No speaker is bound yet") }
            assertEquals("Speaker unbound", toast())
        }
        // A fresh launch showing the empty view proves the binding was removed on the server.
        launch("No speaker is bound yet").close()
    }

    @Test
    fun refusedUnbindShowsTheServersMessage() {
        TestBackend.signIn(sn)
        launch().use {
            // Under the backend's lock, the device is unbound on the stub directly, so the app's
            // own unbind request is refused.
            synchronized(backend) { backend.unbind(Profile.userId!!, mapOf("devSn" to sn)) }
            unbind("Unbind")
            compose.waitFor { toast() == "This speaker is not bound to you" }
            // The refused unbind must leave the device in the list.
            compose.onNodeWithText(sn).assertExists()
        }
    }

    @Test
    fun permissionTilesOpenAppDetailsAndTheirArrowsHelpPages() {
        TestBackend.signIn(sn)
        launch().use {
            // Each permission tile must open the app details settings for its package.
            for ((tile, pkg) in listOf("WeChat permissions" to "com.tencent.mm", "Alipay permissions" to "com.eg.android.AlipayGphone")) {
                compose.onNodeWithText(tile).performScrollTo().performClick()
                val started = it.started()
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
                assertEquals("package:$pkg", started.dataString)
            }
            // The help arrows share one content description; index 1 is clicked in place, while
            // index 0 needs scrolling into view first.
            compose.onAllNodesWithContentDescription("Localized description")[1].performClick()
            compose.waitForIdle()
            assertEquals("https://zhinan.sogou.com/guide/detail/?id=316512877662", it.webUrl())
            // Back returns from the help page to the list before the other arrow is tried.
            it.pressBack()
            compose.onAllNodesWithContentDescription("Localized description")[0].performScrollTo().performClick()
            compose.waitForIdle()
            assertEquals("https://kf.qq.com/touch/faq/1208117b2mai141113vQzqUJ.html", it.webUrl())
        }
    }

    @Test
    fun topBarOpensHelpWithThePhoneMakerAndTheAccountMenuOpensAbout() {
        // The faked manufacturer must appear in lower case as the help url's type parameter.
        ShadowBuild.setManufacturer("Xiaomi")
        TestBackend.signIn()
        launch("No speaker is bound yet").use {
            compose.onNodeWithText("Help").performClick()
            compose.waitForIdle()
            assertEquals("https://help.example:2025/#/UserHelper?type=xiaomi", it.webUrl())
            it.pressBack()
            // The same textless account button next to "Help" opens the menu that leads to About.
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Help")) and !hasText("Help")).performClick()
            compose.onNodeWithText("About").performClick()
            compose.onNodeWithText("V 1.0").assertExists()
        }
    }
}
