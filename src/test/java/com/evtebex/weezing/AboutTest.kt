/*
 * Robolectric UI tests for the About screen. Each test signs in through TestBackend, launches
 * MainActivity and reaches About from the account menu. One test checks the app info, checks that
 * each cell opens a WebView loading the expected page, and checks that the credit links start view
 * intents. The other checks that logging out clears the stored token, lands on login, and leaves
 * no screen beneath it.
 */
package com.evtebex.weezing

import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * An empty rule, because ActivityScenario launches the activity rather than the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens About through the device list's account menu. */
    private fun openAbout(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        // Nothing is clicked until the device list has rendered its "Help" text.
        compose.waitFor { compose.shows("Help") }
        // The account button has no text of its own, so it is found as the clickable sibling of
        // "Help" that is not "Help" itself.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Help")) and !hasText("Help")).performClick()
        compose.onNodeWithText("About").performClick()
        compose.waitForIdle()
    }

    @Test
    fun aboutShowsTheAppAndOpensItsPages() {
        TestBackend.signIn()
        openAbout().use {
            compose.onNodeWithContentDescription("logo").assertExists()
            compose.onNodeWithText("Weezing").assertExists()
            compose.onNodeWithText("V 1.0").assertExists()
            // Each pair maps a cell label to the route fragment expected at the end of the loaded
            // url.
            for ((cell, url) in listOf("User Agreement" to "UserProtocol", "Privacy Policy" to "PrivacyProtocol", "Help" to "UserHelper")) {
                compose.onNodeWithText(cell).performClick()
                compose.waitForIdle()
                // After the click the label is expected again, as the web screen's title.
                compose.onNodeWithText(cell).assertExists()
                // The url is read from the shadow of the WebView found under the window's decor
                // view.
                assertEquals("https://app.example:2025/#/$url", it.read { a -> shadowOf(a.window.decorView.find<WebView>()).lastLoadedUrl })
                // With no page history, Back pops the web screen and returns to About for the next
                // cell.
                it.pressBack()
            }
            for ((credit, url) in listOf("Alex Moreno" to "https://www.flaticon.com/authors/freepik", "https://www.flaticon.com/" to "http://www.flaticon.com/")) {
                compose.onNodeWithText(credit).performClick()
                // nextStartedActivity consumes the recorded intent, so each credit checks its own
                // launch.
                val started = it.read { a -> shadowOf(a).nextStartedActivity }
                assertEquals(Intent.ACTION_VIEW to url, started.action to started.dataString)
            }
        }
    }

    @Test
    fun logoutForgetsTheLoginAndLeavesNothingBehindLogin() {
        TestBackend.signIn()
        openAbout().use {
            compose.onNodeWithText("Log out").performClick()
            compose.waitForIdle()
            // Logout must clear the stored token.
            assertNull(Profile.token)
            // "Send code" being visible shows the login screen is up.
            compose.onNodeWithText("Send code").assertExists()
            it.pressBack()
            // Back finishing the activity shows that the list and About were popped, not left
            // beneath login.
            it.onActivity { a -> assertTrue(a.isFinishing) }
        }
    }
}
