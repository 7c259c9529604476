/*
 * Checks which screen MainActivity opens first: Login without a stored token, and the device list
 * once TestBackend.signIn has saved one.
 */
package com.evtebex.weezing

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun withoutTokenOpensLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Send code").assertExists()
            compose.onNodeWithText("Devices").assertDoesNotExist()
        }
    }

    @Test
    fun withTokenOpensDeviceList() {
        TestBackend.signIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Devices").assertExists()
            compose.onNodeWithText("Send code").assertDoesNotExist()
            // This user has no speaker bound, so the list ends up empty; waitFor covers the
            // backend's answer.
            compose.waitFor { compose.shows("No speaker is bound yet") }
        }
    }
}
