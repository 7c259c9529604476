/*
 * Opens Help from the device list and checks its WebView through Robolectric's shadow. The checks
 * are the URL it loads, and that Back first steps back through the page's history before leaving
 * for the list.
 */
package com.evtebex.weezing

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun webPageShowsItsTitleAndGoesBackThroughItsHistoryThenLeaves() {
        TestBackend.signIn()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Help").performClick()
            compose.onNodeWithText("Help").assertExists()
            var web: WebView? = null
            scenario.onActivity { web = it.window.decorView.find<WebView>() }
            assertEquals("https://help.example:2025/#/UserHelper", shadowOf(web).lastLoadedUrl)

            // the user follows a link on the page
            shadowOf(web).pushEntryToHistory("https://help.example:2025/#/UserHelper")
            shadowOf(web).pushEntryToHistory("https://help.example:2025/#/UserHelper/Speaker")
            // With two history entries the page can go back, so Back calls goBack on the WebView
            // instead of leaving.
            scenario.pressBack()
            compose.waitForIdle()
            // Exactly one goBack happened, and the Help page is still open.
            assertEquals(1, shadowOf(web).goBackInvocations)
            compose.onNodeWithText("Devices").assertDoesNotExist()

            // With one entry left the page cannot go back, so this Back returns to the device
            // list.
            scenario.pressBack()
            compose.waitForIdle()
            compose.onNodeWithText("Devices").assertExists()
        }
    }
}
